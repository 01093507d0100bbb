/*
 * RecyclerView adapter that shows product cards: the name, the price with a ¥ prefix, and an image
 * that Glide loads from the path in the item's images object. The adapter keeps the list passed to
 * its constructor, so later changes to that list show after a notify call. A tap on a card's image
 * passes the image view and the product id to the MM listener set through HH. HH must be called
 * before any image is tapped, because onClick calls the listener without a null check.
 */
package com.example.lemo.localshoping.view.ifriday_from.friday_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.view.ifriday_from.Friday_sy_Activity;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_my_bean;

import java.util.List;

public class Friday_myAdapter extends RecyclerView.Adapter<Friday_myAdapter.ViewHolder> {
    private Context context;
    private List<Friday_my_bean.DataBean.ProductInfoBean> product_info_my;
    private MM listener;


    /**
     * The list comes first and the context second here, unlike the other Friday adapters, which
     * take the context first.
     */
    public Friday_myAdapter(List<Friday_my_bean.DataBean.ProductInfoBean> product_info_my, Friday_sy_Activity context) {
        this.product_info_my=product_info_my;
        this.context=context;

    }

    @Override
    public Friday_myAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so layout_ attributes on the item root are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zw_xx, parent, false);
        return new Friday_myAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Friday_myAdapter.ViewHolder holder, final int position) {
        holder.zwmy_tv1.setText(product_info_my.get(position).getGoods_name());
        holder.zwmy_tv2.setText("¥"+product_info_my.get(position).getGoods_price());
        // Each item must have a non-null images object, because getPath is called on it directly.
        Glide.with(context).load(product_info_my.get(position).getImages().getPath()).into(holder.zwmy_img1);
        // The click handler captures the position from this bind, so the row is looked up again
        // when the click happens.
        holder.zwmy_img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.MY(holder.zwmy_img1,product_info_my.get(position).getId());
            }
        });
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        return product_info_my.size();
    }
    //列表加载
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView zwmy_img1;
        private TextView zwmy_tv1;
        private TextView zwmy_tv2;
        public ViewHolder(View itemView) {
            super(itemView);
            zwmy_img1 = (ImageView) itemView.findViewById(R.id.zwmy_img1);
            zwmy_tv1 = (TextView) itemView.findViewById(R.id.zwmy_tv1);
            zwmy_tv2 = (TextView) itemView.findViewById(R.id.zwmy_tv2);
        }
    }
    //对外的方法
    public interface MM {

        public void MY(View view, String id);
    }

    /**
     * Stores a single listener; calling HH again replaces the one before.
     */
    public void HH(MM listener) {
        this.listener = listener;
    }
}
