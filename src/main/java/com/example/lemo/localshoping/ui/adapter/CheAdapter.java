/*
 * Backs a list widget with car rows. getCount sets the row count. getView inflates item_che only
 * for rows that are not recycled, keeps that row's two TextViews in a ViewHolder stored as the
 * view's tag, and then fills in the plate and engine number for the position.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.qian.Che_beans;

import java.util.List;

/**
 * The user's registered cars: plate number and engine number.
 */
public class CheAdapter extends BaseAdapter {
    private Activity context;
    private List<Che_beans.DataBean> list;

    public CheAdapter(Activity context, List<Che_beans.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the widget shows no rows instead of failing.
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
        // Only a new row is inflated and searched for its views; a recycled convertView already
        // holds its ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_che, parent, false);
            holder = new ViewHolder();
            holder.no = (TextView) convertView.findViewById(R.id.che_no);
            holder.engine = (TextView) convertView.findViewById(R.id.che_engine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.no.setText(list.get(position).getCart_no());
        // The engine number gets a Chinese label in front of it, while the plate number is set
        // with no label.
        holder.engine.setText("发动机号：" + list.get(position).getEngine_no());
        return convertView;
    }

    class ViewHolder {
        TextView no;
        TextView engine;
    }
}
