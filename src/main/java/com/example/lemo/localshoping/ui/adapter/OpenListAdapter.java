/*
 * Adapter that turns the bound door list into item_open_door rows: the door phone name in one text
 * view, and the building and unit names joined in another. It recycles rows with a tagged
 * ViewHolder and treats a null list as empty. Unlike the sibling adapters, its constructor takes
 * the list before the activity.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.open_bean.BinDingDoorList_Bean;

import java.util.List;

/**
 * The doors of the chosen community: name, building and unit. OpenFragment opens a door on a tap.
 */
public class OpenListAdapter extends BaseAdapter {
    private List<BinDingDoorList_Bean.DataBean> list;
    private Activity context;

    public OpenListAdapter(List<BinDingDoorList_Bean.DataBean> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_open_door, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.door_name);
            holder.place = (TextView) convertView.findViewById(R.id.door_place);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BinDingDoorList_Bean.DataBean bean = list.get(position);
        holder.name.setText(bean.getDoorPhoneName());
        // A missing part becomes an empty string instead of "null": building "B3" with unit "U2"
        // shows "B3U2", and a null building with unit "U2" shows "U2".
        holder.place.setText((bean.getBldName() == null ? "" : bean.getBldName()) + (bean.getUnitName() == null ? "" : bean.getUnitName()));
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView place;
    }
}
