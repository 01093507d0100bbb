/*
 * Binds property articles into item_wz_list rows. getView creates a ViewHolder with image, title
 * and sub title views for new rows, reads it back for recycled rows, then loads the thumbnail
 * through Glide with center crop and sets both texts for the position.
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
import com.example.lemo.localshoping.bean.wuyebean.FangGuan;

import java.util.List;

/**
 * Property articles of the housing office: picture, title and sub title.
 */
public class MyadapterWU extends BaseAdapter {
    private List<FangGuan.DataBean.PropertyBean> list;
    private Context context;

    public MyadapterWU(List<FangGuan.DataBean.PropertyBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as no articles.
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
        // Inflation and findViewById run only for new rows, so scrolling reuses the cached views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wz_list, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.wz_img);
            holder.title = (TextView) convertView.findViewById(R.id.wz_title);
            holder.sub = (TextView) convertView.findViewById(R.id.wz_sub);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide targets the cached ImageView, so a recycled row's older thumbnail request is
        // replaced.
        Glide.with(context).load(list.get(position).getThumb()).centerCrop().into(holder.img);
        holder.title.setText(list.get(position).getTitle());
        holder.sub.setText(list.get(position).getSub_title());
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView title;
        TextView sub;
    }
}
