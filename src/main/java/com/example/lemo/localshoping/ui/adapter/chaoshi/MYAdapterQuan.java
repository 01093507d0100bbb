/*
 * Builds one product row per Tuijian_bean.DataBean item for a list-style widget, showing an image,
 * a name, a sub-name and a yen-prefixed price. getCount bounds the positions the widget asks for,
 * and getView inflates item_shou each time, fills the three text views and hands image paths to
 * Glide, which loads them asynchronously.
 */
package com.example.lemo.localshoping.ui.adapter.chaoshi;

import android.content.Context;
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

public class MYAdapterQuan extends BaseAdapter {

    private List<Tuijian_bean.DataBean> list;
    Context context;


    public MYAdapterQuan(List<Tuijian_bean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget never asks getItem or getView for a
        // position while it is null.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids simply follow position, not item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call; convertView is not consulted.
        View inflate=LayoutInflater.from(context).inflate(R.layout.item_shou,null);
        ImageView img=inflate.findViewById(R.id.img);
        TextView name=inflate.findViewById(R.id.name);
        TextView biao=inflate.findViewById(R.id.biao);
        TextView jiage=inflate.findViewById(R.id.jiage);

        for (int m=0;m<list.size();m++){

            // Entries with a null image list or null paths are skipped, so the image view keeps
            // whatever the layout gives it.
            if (list.get(position).getImages()!=null){
                for (int a=0;a<list.get(position).getImages().size();a++){
                    if (((Tuijian_bean.DataBean.ImagesBean) list.get(position).getImages().get(a)).getPath()!=null){
                        String url=((Tuijian_bean.DataBean.ImagesBean) list.get(position).getImages().get(a)).getPath();
                        // All loads target the same ImageView, and Glide replaces an earlier
                        // request on a target with a newer one, so the last non-null path is what
                        // ends up shown.
                        Glide.with(context).load(url).into(img);
                    }
                }
            }
        }
        name.setText(list.get(position).getGoods_name());
            biao.setText(list.get(position).getSub_name());
        jiage.setText("¥"+list.get(position).getGoods_price());

        return inflate;
    }


}
