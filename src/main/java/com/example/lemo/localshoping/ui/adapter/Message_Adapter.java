/*
 * Binds message rows for a list widget. getView inflates item_message only for new rows and keeps
 * their three TextViews in a ViewHolder tag. It then fills in the title, content and add time from
 * the item at that position.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.xiaofang_bean.Message_bean;

import java.util.List;

/**
 * The user's messages: title, text and time.
 */
public class Message_Adapter extends BaseAdapter {
    private Activity context;
    private List<Message_bean.DataBean> data;

    public Message_Adapter(Activity context, List<Message_bean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null data counts as zero rows.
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
        // Recycled rows skip inflation and findViewById; their ViewHolder comes back from the tag
        // set when the row was created.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.mess_title);
            holder.content = (TextView) convertView.findViewById(R.id.mess_content);
            holder.time = (TextView) convertView.findViewById(R.id.mess_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is read once, and its three fields are copied as they are, with no formatting
        // of the time.
        Message_bean.DataBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        holder.time.setText(bean.getAdd_time());
        return convertView;
    }

    /**
     * Holds the row's views, so reusing the row does not repeat the view lookups.
     */
    class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
    }
}
