/*
 * Shows each entry's name as one text row in the popup list, reusing recycled rows.
 */
package com.example.lemo.localshoping.view.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.housingBean.DITU;

import java.util.List;

/**
 * 小区弹窗的列表: 每行一个小区名
 */
public class MYADapterDD extends BaseAdapter {
    private Context context;
    private List<DITU.DataBean> list;

    /**
     * Takes the list first and the context second. The list is kept by reference, so edits show
     * after notifyDataSetChanged.
     */
    public MYADapterDD(List<DITU.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing here.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dd_name, parent, false);
        }
        TextView name = convertView.findViewById(R.id.dd_name);
        // The name is the only field bound, so a reused row just gets its text replaced.
        name.setText(list.get(position).getName());
        return convertView;
    }
}
