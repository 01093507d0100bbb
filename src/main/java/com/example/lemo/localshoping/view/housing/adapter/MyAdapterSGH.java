/*
 * Feeds a RecyclerView with goods rows that show a name, a yuan-prefixed shop price and the
 * original image. One adapter instance listens for clicks on every row: onCreateViewHolder
 * attaches it to each row root, onBindViewHolder stores the bound position as the row's tag, and
 * onClick turns that tag back into a position for the registered listener. The row layout and the
 * flow are the same as in MyAdapterSG; only the goods type and the plain ImageView differ.
 */
package com.example.lemo.localshoping.view.housing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.housingBean.ShouYe;

import java.util.List;

public class MyAdapterSGH extends RecyclerView.Adapter<MyAdapterSGH.ViewHolder> implements View.OnClickListener {
    android.content.Context context;
    List<ShouYe.DataBean.GoodsBeanXXX.Goods3Bean.GoodsBeanXX> goods6;

    public MyAdapterSGH(List<ShouYe.DataBean.GoodsBeanXXX.Goods3Bean.GoodsBeanXX> goods6, android.content.Context context) {
        this.goods6 = goods6;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_ attributes are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.itme_hou, null);
        ViewHolder holder=new ViewHolder(view);
        // Each holder is wired to the adapter once, at creation, and keeps that listener through
        // every rebind.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The name is written into pass and the price into passs, so the passs text reads like
        // "¥8.8" for a price of 8.8.
        holder.pass.setText(goods6.get(position).getGoods_name());
        holder.passs.setText("¥"+goods6.get(position).getShop_price());
        Glide.with(context).load(goods6.get(position).getOriginal_img()).into(holder.img);
        // The tag has to be refreshed on each bind because a recycled holder still carries its old
        // position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return goods6 == null ? 0 : goods6.size();
    }
    /**
     * This field takes MyAdapterSY's listener interface, so any MyAdapterSY listener can be reused
     * here.
     */
    public MyAdapterSY.OnItemClickListener  itemClickListener;
    @Override
    public void onClick(View v) {
        // Clicks that happen before a listener is set are dropped.
        if(itemClickListener!=null){
            // The cast to Integer depends on onBindViewHolder having tagged this root view.
            itemClickListener.setOnItemClickListener(v,(Integer) v.getTag());
        }
    }
    public void setOnItemClickListener(MyAdapterSY.OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    /**
     * Declares the same callback shape as MyAdapterSY's, but the setter above accepts
     * MyAdapterSY's interface, not this one.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(View v, int position);
    }


    /**
     * Looks up the row's views once when the holder is created; text_name and name are cached but
     * not bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_name;
        private TextView name;
        private TextView pass;
        private TextView passs;
        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            text_name = itemView.findViewById(R.id.text_name);
            name = itemView.findViewById(R.id.name);
            pass = itemView.findViewById(R.id.pass);
           passs = itemView.findViewById(R.id.passs);
        }
    }
}
