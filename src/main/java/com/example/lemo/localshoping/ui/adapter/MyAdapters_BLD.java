/*
 * Shows goods as grid cells in item_goods_grid. The list holds LeibiaoBLD_bean items directly, not
 * nested data beans. getView caches three views per cell in a ViewHolder and fills in the picture
 * path through Glide, the name and the current price.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.xiaofang_bean.LeibiaoBLD_bean;

import java.util.List;

/**
 * Goods of the chosen counter category: picture, name and current price.
 */
public class MyAdapters_BLD extends BaseAdapter {
    private List<LeibiaoBLD_bean> list;
    private Context context;

    public MyAdapters_BLD(List<LeibiaoBLD_bean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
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
        // New cells are inflated and their views cached in the tag; recycled cells skip the
        // lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.goods_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The picture comes from getPath and is center-cropped into the cell's ImageView,
        // replacing any earlier image.
        Glide.with(context).load(list.get(position).getPath()).centerCrop().into(holder.img);
        holder.name.setText(list.get(position).getGoods_name());
        // The price shown is getNow_price with a yen sign in front. For example, 9.9 shows as
        // ¥9.9.
        holder.price.setText("¥" + list.get(position).getNow_price());
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
    }
}
