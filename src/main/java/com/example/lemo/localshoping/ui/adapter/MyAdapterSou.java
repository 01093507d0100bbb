/*
 * Binds one goods line for each after-sale order. getView reads the order's order_goods bean and
 * puts its spec image, name, price and count into item_order_goods. New rows get a ViewHolder in
 * their tag, and recycled rows read it back.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.xiaofang_bean.Sou;

import java.util.List;

/**
 * Orders in after-sale: the goods' picture, name, price and count.
 */
public class MyAdapterSou extends BaseAdapter {
    private List<Sou.DataBean> list;
    private Activity context;

    public MyAdapterSou(List<Sou.DataBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only for new rows, so scrolling reuses the cached views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.order_img);
            holder.name = (TextView) convertView.findViewById(R.id.order_name);
            holder.price = (TextView) convertView.findViewById(R.id.order_price);
            holder.num = (TextView) convertView.findViewById(R.id.order_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four shown values come from this one goods bean of the order.
        Sou.DataBean.OrderGoodsBean goods = list.get(position).getOrder_goods();
        // The image URL lives in the spec, so a row without a spec has nothing to load.
        if (goods.getSpec() != null) {
            Glide.with(context).load(goods.getSpec().getImage()).centerCrop().into(holder.img);
        } else {
            // A null load still binds to this ImageView and replaces the picture a recycled row
            // showed for another order.
            Glide.with(context).load((String) null).into(holder.img);
        }
        holder.name.setText(goods.getGoods_name());
        // Price and count are shown as they are, with prefixes. For example, price 30 and count 1
        // show as ¥30 and x1.
        holder.price.setText("¥" + goods.getGoods_price());
        holder.num.setText("x" + goods.getGoods_num());
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
        TextView num;
    }
}
