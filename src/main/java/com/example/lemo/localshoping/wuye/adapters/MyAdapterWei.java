/*
 * A BaseAdapter that lists owners' committee articles as rows of thumbnail, title and subtitle,
 * with each entry taken directly from the list. The list is held by reference, so caller changes
 * appear after notifyDataSetChanged.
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
import com.example.lemo.localshoping.bean.wuyebean.Weiyuanhui;

import java.util.List;

/**
 * 业委会文章列表: 图片, 标题, 副标题
 */
public class MyAdapterWei extends BaseAdapter {

    private List<Weiyuanhui.DataBean> list;
    private Context context;

    public MyAdapterWei(List<Weiyuanhui.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Ids equal positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and rebinds all three fields each call, so a
        // recycled row does not show stale content.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_wei, parent, false);
        ImageView img = view.findViewById(R.id.item_img);
        TextView title = view.findViewById(R.id.item_title);
        TextView sub_title = view.findViewById(R.id.item_sub);
        Weiyuanhui.DataBean item = list.get(position);
        // Glide loads the thumbnail asynchronously with centerCrop; loading again into a reused
        // ImageView replaces the earlier request.
        Glide.with(context).load(item.getThumb()).centerCrop().into(img);
        title.setText(item.getTitle());
        sub_title.setText(item.getSub_title());
        return view;
    }
}
