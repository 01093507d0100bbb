/*
 * Shows each duty entry as a grid cell with its picture loaded by Glide and cropped to a circle by
 * GlideCircleTransform, plus the name, reusing cells through convertView.
 */
package com.example.lemo.localshoping.wuye.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.weiyuan.WYZB_bean;
import com.example.lemo.localshoping.widget.GlideCircleTransform;

import java.util.List;

/**
 * 委员值班宫格: 圆形头像和姓名
 */
public class WYZB_Adapter extends BaseAdapter {

    private Context context;
    private List<WYZB_bean.DataBean> list;

    public WYZB_Adapter(Context context, List<WYZB_bean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells rather than an error.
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
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_wyzb, parent, false);
        ImageView img = view.findViewById(R.id.wyzb_img);
        TextView name = view.findViewById(R.id.wyzb_name);
        // The image request is made on every bind, so a reused cell gets its new picture loaded
        // into the same ImageView.
        Glide.with(context).load(list.get(position).getImg()).transform(new GlideCircleTransform(context)).into(img);
        name.setText(list.get(position).getName());
        return view;
    }
}
