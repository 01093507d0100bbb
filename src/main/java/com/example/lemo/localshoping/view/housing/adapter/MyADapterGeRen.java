/*
 * Shows a list of goods rows, each with a name, a yuan-prefixed price and an image that Glide
 * loads from the item's image source. The list and context come in once through the constructor
 * and are read on every getView call.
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
import com.example.lemo.localshoping.bean.housingBean.GeRen;

import java.util.List;

public class MyADapterGeRen extends BaseAdapter {
    Context context ;
    /**
     * Stores the list as given; a null list shows as zero rows through getCount.
     */
    public  MyADapterGeRen(List<GeRen.DataBean> lsit, Context context){
       this.lsit=lsit;
       this.context=context;
    }
    private List<GeRen.DataBean> lsit;
    @Override
    public int getCount() {
        return lsit==null?0:lsit.size();
    }

    @Override
    public Object getItem(int position) {
        return lsit.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views looked up on every call, since convertView is not
        // consulted.
        View view=LayoutInflater.from(context).inflate(R.layout.item_geren,null);
        TextView name=view.findViewById(R.id.name);
        TextView passs=view.findViewById(R.id.passs);
        ImageView img=view.findViewById(R.id.img);
        // For example, a price of 12.5 is shown as "¥12.5".
        passs.setText("¥"+lsit.get(position).getGoods_price());
        name.setText(lsit.get(position).getGoods_name());
        Glide.with(context).load( lsit.get(position).getImages()).into(img);
      return view;
    }
}
