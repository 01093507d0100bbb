/*
 * Shows a list of goods, each row with its name, a ¥-prefixed price and an image that Glide loads
 * from the bean.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.bean.ShanPinBean;

import java.util.List;

public class MyAdapterShan extends BaseAdapter {
    private List<ShanPinBean.DataBean> data;
    Context context;
    /**
     * These fields hold the views of the most recently built row, since getView reassigns them on
     * every call.
     */
    private ImageView img;
    private TextView name;
    private TextView name2;

    public MyAdapterShan(List<ShanPinBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data==null?0:data.size();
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
        // Inflated fresh for each position, ignoring convertView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_name, null);
         img = (ImageView) inflate.findViewById(R.id.img);
         name = (TextView) inflate.findViewById(R.id.name);
         name2 = (TextView) inflate.findViewById(R.id.name2);

        // Only name, name2 and img get content; name3, name4 and pass keep whatever the layout
        // defines.
        TextView name3 = (TextView) inflate.findViewById(R.id.name3);
        TextView name4 = (TextView) inflate.findViewById(R.id.name4);
        TextView pass = (TextView) inflate.findViewById(R.id.pass);
        name.setText(data.get(position).getGoods_name());
        name2.setText("¥"+data.get(position).getGoods_price());
        // getImages() is passed straight to Glide as the load source.
        Glide.with(context).load(data.get(position).getImages()).into(img);
        return inflate;
    }
}
