/*
 * Feeds a list or grid with guard entries. The photo URL for each position goes to Glide with a
 * GlideCircleTransform so it is drawn round, and the name goes into the TextView. Rows are
 * recycled through a ViewHolder kept in each row's tag.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.baoan.AQ_bean;
import com.example.lemo.localshoping.widget.GlideCircleTransform;

import java.util.List;

/**
 * The security guards of the community: round photo and name.
 */
public class MyAdadpterAQ extends BaseAdapter {
    private List<AQ_bean.DataBean> list;
    private Context context;

    public MyAdadpterAQ(List<AQ_bean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero entries.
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
        // Inflation and view lookup happen only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aq, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.aq_img);
            holder.name = (TextView) convertView.findViewById(R.id.aq_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide loads into the holder's ImageView, so on a recycled row this position's image
        // replaces the earlier request. The array holds only the circle transform.
        Glide.with(context).load(list.get(position).getImg())
                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(holder.img);
        holder.name.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
    }
}
