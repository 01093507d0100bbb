/*
 * Adapter for the door-open log list: each Open_Tag_Bean.DataBean becomes one item_open_tag row
 * showing door name, add time and a success or failure text. Rows are recycled through a
 * ViewHolder kept in the view's tag, so the three view lookups happen once per inflated row.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.open_bean.Open_Tag_Bean;

import java.util.List;

/**
 * The door log: door, time and whether the door opened (status "1", as OpenFragment logs it).
 */
public class OpenAdapter extends BaseAdapter {
    private Activity context;
    private List<Open_Tag_Bean.DataBean> data;

    public OpenAdapter(Activity context, List<Open_Tag_Bean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        // A new row stores its holder with setTag and a recycled one gets it back with getTag, so
        // every row this adapter hands out must carry this ViewHolder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_open_tag, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tag_name);
            holder.time = (TextView) convertView.findViewById(R.id.tag_time);
            holder.status = (TextView) convertView.findViewById(R.id.tag_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Open_Tag_Bean.DataBean bean = data.get(position);
        holder.name.setText(bean.getDoor_name());
        holder.time.setText(bean.getAdd_time());
        // Calling "1".equals keeps a null status from throwing; a null status or any value other
        // than "1" shows the failure text.
        holder.status.setText("1".equals(bean.getStatus()) ? "开门成功" : "开门失败");
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView time;
        TextView status;
    }
}
