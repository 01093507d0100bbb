/*
 * Feeds product search results from Supmart_sousuo_Main2Activity into a list, one row per result
 * with name, status text, price and image. getView reuses recycled rows: the first pass inflates
 * layout_item_items and caches its four child views in a ViewHolder stored as the row's tag. Later
 * passes read the holder back from that tag, so findViewById runs once per row view.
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
import com.example.lemo.localshoping.bean.supmartsss.Supmart_sousuo_bean;
import com.example.lemo.localshoping.view.supmartsssss.Supmart_sousuo_Main2Activity;

import java.util.List;

public class Supmart_Adapter_sousuo extends BaseAdapter {


    private Context context;
    private List<Supmart_sousuo_bean.DataBean> result;
    public Supmart_Adapter_sousuo(Supmart_sousuo_Main2Activity context, List<Supmart_sousuo_bean.DataBean> result) {
        this.context=context;
        this.result=result;
    }



    @Override
    public int getCount() {
        // Null results count as zero rows.
        return result==null?0:result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View inflate = null;
        // A recycled convertView already carries its ViewHolder tag, so only a fresh row needs
        // inflating and lookup; the tag must be set here or the else branch would read back null.
        if(convertView==null){
            viewHolder=new ViewHolder();
            inflate = LayoutInflater.from(context).inflate(R.layout.layout_item_items, null);
            viewHolder.name = (TextView) inflate.findViewById(R.id.sname);
            viewHolder.pass = (TextView) inflate.findViewById(R.id.sbiao);
            viewHolder.prie = (TextView) inflate.findViewById(R.id.sjiage);
            viewHolder.img = (ImageView) inflate.findViewById(R.id.simg);
            inflate.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
            inflate=convertView;
        }
        viewHolder.name.setText(result.get(position).getProduct_name());
        viewHolder.pass.setText(result.get(position).getProduct_status_desc());
        viewHolder.prie.setText("¥"+result.get(position).getProduct_price());
        // Each bind loads into the cached ImageView, and Glide cancels any earlier request still
        // pending on that view.
        Glide.with(context).load(result.get(position).getProduct_image()).centerCrop().into(viewHolder.img);

        return inflate;
    }
    class ViewHolder{
        TextView name;
        TextView pass;
        TextView prie;
        ImageView img;
    }

}
