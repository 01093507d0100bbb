/*
 * Builds one row per YInBean.DataBean item for a list-style widget using item_tangkuan, with a
 * name, a sub-name, a price and an image. getCount bounds the positions, and getView inflates a
 * new row each time, fills the text views and passes the item's image paths to Glide.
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
import com.example.lemo.localshoping.bean.chaoshi.YInBean;

import java.util.List;

public class MyAdapterYIn extends BaseAdapter {

    List<YInBean.DataBean> data;
    Context context;

    public MyAdapterYIn(List<YInBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // With null data the widget sees zero rows and never calls getItem or getView.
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
        // convertView is ignored; each row is freshly inflated.
        View inflate=  LayoutInflater.from(context).inflate(R.layout.item_tangkuan,null);
        ImageView img=inflate.findViewById(R.id.img);
        TextView name=inflate.findViewById(R.id.name);
        TextView name1=inflate.findViewById(R.id.name1);
        TextView pass=inflate.findViewById(R.id.pass);

        name.setText(data.get(position).getGoods_name());
        name1.setText(data.get(position).getSub_name());
        // Price text is shown exactly as returned, with no currency sign.
        pass.setText(data.get(position).getGoods_price());
        List<YInBean.DataBean.ImagesBean> images=data.get(position).getImages();

        // Relies on getImages returning a non-null list; an empty list starts no load.
        if (!images.isEmpty()){

            for (int a=0;a<images.size();a++){
                // All paths load into the same view, and Glide replaces an older request on a
                // target, so the last path is what shows.
                Glide.with(context).load(images.get(a).getPath()).into(img);
            }

        }


        return inflate;
    }


}
