/*
 * RecyclerView adapter for product cards built from the item_zw_xxs layout, whose views use the
 * ids ending in _x. Each card shows the name, the price with a ¥ prefix, and an image that Glide
 * loads from the item's image path. The list passed to the constructor is kept by reference. A tap
 * on the image passes the image view and the product id to the MM listener registered with HH, so
 * HH must be called before the list can be tapped.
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
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_xiuxian_bean;

import java.util.List;

public class Friday_xxAdapter extends RecyclerView.Adapter<Friday_xxAdapter.ViewHolder>{
    private Context context;
    private List<Friday_xiuxian_bean.DataBean.ProductInfoBean> product_info_xx;
    private MM listener;

    public Friday_xxAdapter(Friday_sy_Activity context, List<Friday_xiuxian_bean.DataBean.ProductInfoBean> product_info_xx) {
        this.context=context;
        this.product_info_xx = product_info_xx;

    }

    @Override
    public Friday_xxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent applies the item root's layout_ attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zw_xxs, parent, false);
        return new Friday_xxAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Friday_xxAdapter.ViewHolder holder, final int position) {

        holder.zwmy_tv1.setText(product_info_xx.get(position).getGoods_name());
        holder.zwmy_tv2.setText("¥"+product_info_xx.get(position).getGoods_price());
        // getImages() must be non-null for every item, because getPath is called on it with no
        // check.
        Glide.with(context).load(product_info_xx.get(position).getImages().getPath()).into(holder.zwmy_img1);
        holder.zwmy_img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If HH was never called, listener is null at this point and the tap throws.
                listener.MY(holder.zwmy_img1, product_info_xx.get(position).getId());
            }
        });
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        return product_info_xx.size();
    }
    //列表加载
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView zwmy_img1;
        private TextView zwmy_tv1;
        private TextView zwmy_tv2;
        public ViewHolder(View itemView) {
            super(itemView);
            // These ids have to exist in item_zw_xxs; if one is missing, findViewById returns null
            // and binding fails at setText or into.
            zwmy_img1 = (ImageView) itemView.findViewById(R.id.zwmy_img1_x);
            zwmy_tv1 = (TextView) itemView.findViewById(R.id.zwmy_tv1_x);
            zwmy_tv2 = (TextView) itemView.findViewById(R.id.zwmy_tv2_x);
        }
    }
    //对外的方法
    public interface MM {
        public void MY(View view, String id);
    }

    /**
     * Sets the single listener shared by all rows; a later call replaces it.
     */
    public void HH(MM listener) {
        this.listener = listener;
    }
}
