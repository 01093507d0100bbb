/*
 * Builds duty-roster rows. Each row shows a duty title and a nested grid that does not scroll,
 * with its own ZB_Adapters made from that duty's list of staff.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.wuyebean.WuYeZHiBan;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.example.lemo.localshoping.wuye.wuye.ZHiBanActivity;

import java.util.List;

/**
 * The property's duty roster: each row is a duty with the photos of the staff on it (ZB_Adapters).
 */
public class MyAdaptter extends BaseAdapter {
    private List<WuYeZHiBan.DataBean> data;
    /**
     * Typed as the roster activity, which is passed on as the context of each nested ZB_Adapters.
     */
    private ZHiBanActivity context;

    public MyAdaptter(List<WuYeZHiBan.DataBean> data, ZHiBanActivity context) {
        this.data = data;
        this.context = context;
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
        // convertView is ignored, so every call inflates a new row that has its own grid.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_zhiban, parent, false);
        TextView zb_title = (TextView) inflate.findViewById(R.id.zb_title);
        NoScrollGridView zb_grid = (NoScrollGridView) inflate.findViewById(R.id.zb_grid);
        zb_title.setText(data.get(position).getTitle());
        // A new ZB_Adapters is built on every getView call, from the lists of the duty at that
        // position.
        zb_grid.setAdapter(new ZB_Adapters(context, data.get(position).getLists()));
        return inflate;
    }
}
