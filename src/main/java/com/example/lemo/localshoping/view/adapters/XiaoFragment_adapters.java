/*
 * Shows goods entries as layout_tuijian_item rows with a name, a price and an image loaded by
 * Glide. Each getView call inflates a fresh row instead of reusing convertView, and holds its
 * views in local variables. A null list gives a count of zero. getItem returns the entry and
 * getItemId the position.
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
import com.example.lemo.localshoping.bean.beanshanpin.Tuijian_bean;

import java.util.List;

public class XiaoFragment_adapters extends BaseAdapter {
    private Context context;
    private List<Tuijian_bean.DataBean>xiao_data ;

    public XiaoFragment_adapters(FragmentActivity context, List<Tuijian_bean.DataBean> xiao_data) {
        this.context = context;
        this.xiao_data = xiao_data;
    }

    @Override
    public int getCount() {
        return xiao_data==null?0:xiao_data.size();
    }

    @Override
    public Object getItem(int position) {
        return xiao_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is replaced unconditionally, so every call inflates a new row.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_tuijian_item, null);
        TextView supomart_list_title = convertView.findViewById(R.id.tuijian_name);
        TextView dt_list_readcount = convertView.findViewById(R.id.tuijian_price);
        ImageView dt_list_img = convertView.findViewById(R.id.img_tuijian);
        // The row is tagged with its position, not with a view holder.
        convertView.setTag(position);
        supomart_list_title.setText(xiao_data.get(position).getGoods_name());
        // The price is set exactly as getGoods_price returns it, with no currency prefix.
        dt_list_readcount.setText(xiao_data.get(position).getGoods_price());
        // All non-null image paths of the current entry load into one image view, once for each
        // entry in the list. Because each load replaces the last, the final non-null path shows.
        // With three entries and two paths each, six loads run.
        for (int i = 0; i < xiao_data.size(); i++) {
            if (xiao_data.get(position).getImages() != null) {
                for (int j = 0; j < xiao_data.get(position).getImages().size(); j++) {
                    if(xiao_data.get(position).getImages().get(j).getPath()!=null){
                        String path = xiao_data.get(position).getImages().get(j).getPath();
                        Glide.with(context).load(path).into(dt_list_img);
                    }

                }
            }

        }
        return convertView;
    }





    }
