/*
 * Lists roles by their label and draws one row as selected. setDefSelect stores the chosen
 * position and asks for a redraw, and getView compares each position with that value to pick the
 * background and text colours. Rows are recycled, but the TextView is looked up again on every
 * call.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.wuyebean.SMT_Data_Bean;

import java.util.List;

/**
 * The resident roles to choose from; the role at defItem is highlighted.
 */
public class ID_List_Adapter extends BaseAdapter {
    private List<SMT_Data_Bean.DataBean> list;
    private Context context;
    /**
     * Selected position. It starts at 0, so the first role is highlighted until setDefSelect is
     * called.
     */
    private int defItem;

    public ID_List_Adapter(List<SMT_Data_Bean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Reporting a data change makes the list call getView again, which moves the highlight off the
     * old row.
     */
    public void setDefSelect(int defItem) {
        this.defItem = defItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero roles.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_id_list, parent, false);
        }
        TextView id_name = (TextView) convertView.findViewById(R.id.id_name);
        id_name.setText(list.get(position).getLabel());
        // Both branches set both colours, so a recycled row that was highlighted is reset when it
        // is reused at another position.
        if (position == defItem) {
            id_name.setBackgroundColor(ContextCompat.getColor(context, R.color.colorlan));
            id_name.setTextColor(ContextCompat.getColor(context, R.color.all_f));
        } else {
            id_name.setBackgroundColor(ContextCompat.getColor(context, R.color.all_f));
            id_name.setTextColor(ContextCompat.getColor(context, R.color.f_48));
        }
        return convertView;
    }
}
