/*
 * Shows goods rows with name, sub name, ¥ price and image, reusing row views through a holder
 * stored in each view's tag. getView inflates the row and caches its four child views only when
 * convertView is null. Otherwise it takes them back from the tag, then fills them from the bean at
 * that position.
 */
package com.example.lemo.localshoping.view.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.bean.ROU_bean;

import java.util.List;

public class Rou_Adapter extends BaseAdapter{
    private Context context;
    private List<ROU_bean.DataBean> rou_result;

    /**
     * Takes a FragmentActivity and keeps it as the Context for inflation and Glide.
     */
    public Rou_Adapter(FragmentActivity activity, List<ROU_bean.DataBean> result) {
        this.context = activity;
        this.rou_result = result;
    }

    @Override
    public int getCount() {
        return rou_result == null ? 0:rou_result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the bean, so a caller wanting the data
        // must index rou_result itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_item_itemv,null);
            viewHolder.name= (TextView) convertView.findViewById(R.id.name);
            viewHolder.pass= (TextView) convertView.findViewById(R.id.pass);
            viewHolder.prie= (TextView) convertView.findViewById(R.id.prie);
            viewHolder.img= (ImageView) convertView.findViewById(R.id.img);
            // The tag is what lets a recycled view skip findViewById on later binds.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(rou_result.get(position).getGoods_name());
        viewHolder.pass.setText(rou_result.get(position).getSub_name());
        viewHolder.prie.setText("¥"+rou_result.get(position).getGoods_price());

        // Each bean's getImages() must be non-null, since its path is read directly.
        Glide.with(context).load(rou_result.get(position).getImages().getPath()).into(viewHolder.img);
        return convertView;
    }
     /**
      * Holds the row's child views so they are looked up only once per inflated view.
      */
     class ViewHolder{
        TextView name,pass,prie;
        ImageView img;
    }
}
