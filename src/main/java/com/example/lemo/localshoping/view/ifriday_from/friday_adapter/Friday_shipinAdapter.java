/*
 * RecyclerView adapter for product cards that uses the same item_zw_xx layout and view ids as
 * Friday_myAdapter. Each card shows the name, the price with a ¥ prefix, and an image that Glide
 * loads from the item's image path, cropped to fill the view. The list passed to the constructor
 * is kept by reference, and image taps go to the MM listener registered through HH. That listener
 * has to be set before the first tap, because the click handler calls it without a null check.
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
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_shipin_bean;

import java.util.List;

public class Friday_shipinAdapter extends RecyclerView.Adapter<Friday_shipinAdapter.ViewHolder>{
    private Context context;
    private List<Friday_shipin_bean.DataBean.ProductInfoBean> product_info_shipin;
    private MM listener;

    /**
     * The context comes first and the list second, the reverse of Friday_myAdapter's constructor.
     */
    public Friday_shipinAdapter(Friday_sy_Activity context, List<Friday_shipin_bean.DataBean.ProductInfoBean> product_info_shipin) {
        this.context=context;
        this.product_info_shipin = product_info_shipin;

    }

    @Override
    public Friday_shipinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent applies the item root's layout_ attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zw_xx, parent, false);
        return new Friday_shipinAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Friday_shipinAdapter.ViewHolder holder, final int position) {
        holder.zwmy_tv1.setText(product_info_shipin.get(position).getGoods_name());
        holder.zwmy_tv2.setText("¥"+product_info_shipin.get(position).getGoods_price());
        // centerCrop scales the image to fill the ImageView and cuts off the overflow; this is
        // what differs from the other two product adapters. getImages() must not be null for any
        // item.
        Glide.with(context).load(product_info_shipin.get(position).getImages().getPath()).centerCrop().into(holder.zwmy_img1);
        holder.zwmy_img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is called with the id of the item at the position captured when
                // this holder was bound.
                listener.MY(holder.zwmy_img1, product_info_shipin.get(position).getId());
            }
        });
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        return product_info_shipin.size();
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
     * Registers the one listener used for every row; a later call replaces it.
     */
    public void HH(MM listener) {
        this.listener = listener;
    }
}
