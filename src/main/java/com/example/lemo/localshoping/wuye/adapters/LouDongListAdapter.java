/*
 * A vertical building list in which the index in defSelect is highlighted with colorlan text on
 * white, and all other rows use f_48 text on light grey. setDefSelect stores the index and rebinds
 * the list.
 */
package com.example.lemo.localshoping.wuye.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.weiyuan.LouDaoListBean;

import java.util.List;

/**
 * 楼层竖向列表, setDefSelect 标出选中的一行
 */
public class LouDongListAdapter extends BaseAdapter {

    private Context context;
    private List<LouDaoListBean.DataBean.BuildingInfoBean> list;
    /**
     * -1 means no row is highlighted, and so does any value outside 0..getCount()-1.
     */
    private int defSelect = -1;

    public LouDongListAdapter(Context context, List<LouDaoListBean.DataBean.BuildingInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setDefSelect(int position) {
        this.defSelect = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given and resets text, colour and background on every call, so a
        // recycled row never keeps another row's highlight.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_loudong, parent, false);
        TextView name = view.findViewById(R.id.loudong_name);
        name.setText(list.get(position).getName());
        boolean selected = position == defSelect;
        name.setTextColor(ContextCompat.getColor(context, selected ? R.color.colorlan : R.color.f_48));
        // Opaque white for the selected row, opaque light grey for the others.
        view.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFEEEEEE);
        return view;
    }
}
