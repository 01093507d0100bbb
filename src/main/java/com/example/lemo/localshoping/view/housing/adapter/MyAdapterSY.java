/*
 * Feeds a RecyclerView with goods rows that show a name, a yuan-prefixed shop price and the
 * original image. It also declares the item-click interface that MyAdapterSG and MyAdapterSGH take
 * as well. Clicks go through the adapter: each row root gets the adapter as its listener when
 * created, its position tag when bound, and onClick hands view and position to the registered
 * callback.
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

public class MyAdapterSY extends RecyclerView.Adapter<MyAdapterSY.ViwHolder> implements View.OnClickListener{
    android.content.Context context;
    List<ShouYe.DataBean.GoodsBeanXXX.Goods1Bean.GoodsBean> goods4;
    public MyAdapterSY(List<ShouYe.DataBean.GoodsBeanXXX.Goods1Bean.GoodsBean> goods4, android.content.Context context) {
        this.goods4 = goods4;
        this.context = context;
    }

    @Override
    public ViwHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row uses the item_li layout, and with a null parent its root layout_ attributes are
        // not applied against the RecyclerView.
        View view =LayoutInflater.from(context).inflate(R.layout.item_li,null);
        ViwHolder holder=new ViwHolder(view);
        // Each created row is wired to the adapter once; later binds only change its tag.
        view.setOnClickListener(this);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViwHolder holder, int position) {
        // The goods name lands in pass and the price in passs; for example a price of 99 shows as
        // "¥99".
        holder.pass.setText(goods4.get(position).getGoods_name());
        holder.passs.setText("¥"+goods4.get(position).getShop_price());
        Glide.with(context).load(goods4.get(position).getOriginal_img()).into(holder.img);
        // Position is stored as the tag of the same root view that gets the click, so onClick can
        // recover it without a lookup.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding is never asked for.
        return goods4 ==null?0: goods4.size();
    }

    /**
     * Public and settable through the setter; it is null until a caller registers one.
     */
    public OnItemClickListener  itemClickListener;
    @Override
    public void onClick(View v) {
        // Without a registered listener, clicks do nothing.
        if(itemClickListener!=null){
            itemClickListener.setOnItemClickListener(v,(Integer) v.getTag());
        }
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    /**
     * The single callback receives the clicked row view and the position taken from its tag.
     */
    public interface OnItemClickListener {
       void setOnItemClickListener(View v, int position);

    }


    /**
     * Holds the row's views from one findViewById pass per holder so binding only sets text and
     * images.
     */
    public class ViwHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text_name;
        private TextView name;
        private TextView pass;
        private TextView passs;
        public ViwHolder(View view) {
            super(view);
             img = view.findViewById(R.id.img);
             text_name = view.findViewById(R.id.text_name);
            name=view.findViewById(R.id.name);
             pass = view.findViewById(R.id.pass);
             passs = view.findViewById(R.id.passs);
        }
    }
}
