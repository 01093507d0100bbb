/*
 * ListView adapter for Friday search results. Each row shows the product name, a sub name, the
 * price with a ¥ prefix, and an image that Glide loads directly from the item's images value. Row
 * clicks are handled by the activity, which reads its own list by position, so getItem and
 * getItemId return fixed placeholder values.
 */
package com.example.lemo.localshoping.view.ifriday_from.friday_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.view.ifriday_from.Friday_ss_MainActivity;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_ss_bean;

import java.util.List;

public class Friday_ss_Adapter extends BaseAdapter{
    private Context context;
    private List<Friday_ss_bean.DataBean> data_zwss;
    /**
     * The list passed in is stored by reference; getCount reads its size, so the list must not be
     * null.
     */
    public Friday_ss_Adapter(Friday_ss_MainActivity context, List<Friday_ss_bean.DataBean> data_zwss) {
        this.context = context;
        this.data_zwss = data_zwss;
    }
    @Override
    public int getCount() {
        return data_zwss.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the shown click handler does not call this and uses its
        // own list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row. With a null parent, the row
        // root's layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_zw_ss, null);
        ImageView mimg = (ImageView) view.findViewById(R.id.img_zw_ss);
        TextView mname = (TextView) view.findViewById(R.id.name_zw_ss);
        TextView mprice = (TextView) view.findViewById(R.id.prie_zw_ss);
        TextView pass = (TextView) view.findViewById(R.id.pass);
        mname.setText(data_zwss.get(position).getGoods_name());
        pass.setText(data_zwss.get(position).getSub_name());
        mprice.setText("¥"+data_zwss.get(position).getGoods_price());
        // Here getImages() is passed to Glide as it is, while the RecyclerView adapters call
        // getPath() on it.
        Glide.with(context).load(data_zwss.get(position).getImages()).into(mimg);
        return view;
    }
}
