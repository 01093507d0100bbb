/*
 * Shows recommended category names in a list. Each getView call inflates a new
 * layout_tuijianfl_item row and sets its text to the name at that position. getItem and getItemId
 * both return the position.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.beans.Tuijianfenlei_bean;

import java.util.List;

public class Tuijanfenlei_adapters extends BaseAdapter {
    private Context context;
    private List<Tuijianfenlei_bean.DataBean>data_tuijian;

    public Tuijanfenlei_adapters(Context context, List<Tuijianfenlei_bean.DataBean> data_tuijian) {
        this.context = context;
        this.data_tuijian = data_tuijian;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read without a check.
        return data_tuijian.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is overwritten, so no row is reused and every call inflates afresh.
        convertView=LayoutInflater.from(context).inflate(R.layout.layout_tuijianfl_item,null);
        TextView textView = convertView.findViewById(R.id.tuijian_tv);
         textView.setText(data_tuijian.get(position).getName());
        return convertView;
    }
}
