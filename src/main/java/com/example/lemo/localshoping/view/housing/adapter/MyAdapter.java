/*
 * Fills the category grid with one cell per entry: an icon loaded by Glide and a label, reusing
 * recycled cells.
 */
package com.example.lemo.localshoping.view.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.housingBean.ShouYeSQ;

import java.util.List;

/**
 * 社区店首页的分类格子: 图标和分类名
 */
public class MyAdapter extends BaseAdapter {
    private Context context;
    private List<ShouYeSQ.DataBean> data;

    /**
     * Takes the list first and the context second. The list is kept by reference, so edits show
     * after notifyDataSetChanged.
     */
    public MyAdapter(List<ShouYeSQ.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the adapter can be set before the data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sq_class, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.sq_class_img);
        TextView name = convertView.findViewById(R.id.sq_class_name);
        // The label comes from the entry's mobile_name field.
        name.setText(data.get(position).getMobile_name());
        // Glide ties the load to this view, so a reused cell's old load is replaced by the new
        // icon.
        Glide.with(context).load(data.get(position).getImage()).into(img);
        return convertView;
    }
}
