/*
 * Feeds a RecyclerView with goods rows that show a name, a yuan-prefixed shop price and the
 * original image. The adapter itself is the click listener for every row: onCreateViewHolder
 * attaches it to each row root, onBindViewHolder tags the row with its position, and onClick reads
 * that tag back and passes the view and position to the registered listener. A click therefore
 * reports the position from the row's most recent bind.
 */
package com.example.lemo.localshoping.view.housing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.housingBean.ShouYe;

import java.util.List;

public class MyAdapterSG extends RecyclerView.Adapter<MyAdapterSG.ViwHolder> implements View.OnClickListener {
    android.content.Context context;
    List<ShouYe.DataBean.GoodsBeanXXX.Goods2Bean.GoodsBeanX> goods5;

    public MyAdapterSG(List<ShouYe.DataBean.GoodsBeanXXX.Goods2Bean.GoodsBeanX> goods5, android.content.Context context) {
        this.goods5 = goods5;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return goods5 == null ? 0 : goods5.size();
    }

    @Override
    public ViwHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // resolved against a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.itme_hou, null);
        ViwHolder holder=new ViwHolder(view);
        // Registering the adapter here, once per holder, covers every later bind of that holder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViwHolder holder, int position) {
       // The goods name goes into the pass view and the price into passs; name and text_name are
       // looked up but not filled here.
       holder.pass.setText(goods5.get(position).getGoods_name());
        holder.passs.setText("¥"+goods5.get(position).getShop_price());
        Glide.with(context).load(goods5.get(position).getOriginal_img()).into(holder.img);
        // Holders are recycled, so the tag has to be set again on every bind; onClick casts it to
        // Integer.
        holder.itemView.setTag(position);
    }
    /**
     * This field takes MyAdapterSY's listener interface, so callers register the same kind of
     * listener they use for MyAdapterSY.
     */
    public MyAdapterSY.OnItemClickListener  itemClickListener;
    @Override
    public void onClick(View v) {
        // With no listener registered, a click is ignored.
        if(itemClickListener!=null){
            itemClickListener.setOnItemClickListener(v,(Integer) v.getTag());
        }
    }
    public void setOnItemClickListener(MyAdapterSY.OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    /**
     * Has the same single method as MyAdapterSY's listener, but setOnItemClickListener above takes
     * MyAdapterSY's interface, not this one.
     */
    public interface OnItemClickListener {
        void setOnItemClickListener(View v, int position);
    }


    /**
     * Caches the row's subviews once per created holder so binding avoids repeated findViewById
     * calls; img is a RoundImageView here.
     */
    public class ViwHolder extends RecyclerView.ViewHolder {
        private RoundImageView img;
        private TextView text_name;
        private TextView name;
        private TextView pass;
        private TextView passs;

        public ViwHolder(View view) {
            super(view);
             img = view.findViewById(R.id.img);
             text_name = view.findViewById(R.id.text_name);
             name = view.findViewById(R.id.name);
             pass = view.findViewById(R.id.pass);
            passs = view.findViewById(R.id.passs);
        }
    }
}
