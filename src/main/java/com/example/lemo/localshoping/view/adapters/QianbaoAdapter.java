/*
 * Turns each followed item into a row of picture, name and info text, refilling recycled rows. The
 * fragments pass in their own row list and call notifyDataSetChanged after changing it.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.bean.QianbaoList_Bean;

import java.util.List;

/**
 * The rows of QianActivity's four tabs: picture, name, and price or shop.
 */
public class QianbaoAdapter extends BaseAdapter {
    private Context context;
    private List<QianbaoList_Bean.DataBean> list;

    public QianbaoAdapter(Context context, List<QianbaoList_Bean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            // A new row is inflated only when no recycled one is offered. A reused row keeps its
            // old views, and the three setters below overwrite them.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qianbao, parent, false);
        }
        QianbaoList_Bean.DataBean row = list.get(position);
        ((TextView) convertView.findViewById(R.id.qianbao_name)).setText(row.getName());
        ((TextView) convertView.findViewById(R.id.qianbao_info)).setText(row.getInfo());
        // Glide binds the load to this ImageView, so a later load into the same reused view
        // replaces this one.
        Glide.with(context).load(row.getImage()).into((ImageView) convertView.findViewById(R.id.qianbao_img));
        return convertView;
    }
}
