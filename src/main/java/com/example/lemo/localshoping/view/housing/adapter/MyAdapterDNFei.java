/*
 * Binds a list of goods into rows that show the name, a yuan-prefixed shop price and the original
 * image fetched with Glide. The adapter holds the list and context from its constructor and reads
 * them each time a row is built.
 */
package com.example.lemo.localshoping.view.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.housingBean.DN;

import java.util.List;

public class MyAdapterDNFei extends BaseAdapter {
    List<DN.DataBean.GoodsBean> goods2;
    Context context;

    public MyAdapterDNFei(List<DN.DataBean.GoodsBean> goods2, Context context) {
        this.goods2 = goods2;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return goods2 == null ? 0 : goods2.size();

    }

    @Override
    public Object getItem(int position) {
        return goods2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for each call; the pass view is looked up but keeps whatever text
        // the layout gives it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_app, null);
        ImageView warze = view.findViewById(R.id.img);
        TextView name = view.findViewById(R.id.name);
        TextView pass = view.findViewById(R.id.pass);
        TextView passs = view.findViewById(R.id.passs);
        name.setText(goods2.get(position).getGoods_name());
        // For example, a shop price of 30 is shown as "¥30".
        passs.setText("¥" + goods2.get(position).getShop_price());
        Glide.with(context).load(goods2.get(position).getOriginal_img()).into(warze);
        return view;
    }

}
