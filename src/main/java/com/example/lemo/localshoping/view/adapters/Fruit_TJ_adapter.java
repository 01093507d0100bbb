/*
 * Fills one row per recommended goods item, refilling recycled row views. The list is held by
 * reference, so the caller changes it and calls notifyDataSetChanged to refresh.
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
import com.example.lemo.localshoping.bean.beans.Xue_bean;

import java.util.List;

/**
 * 推荐分类的商品列表: 图片, 名称, 副标题, 价格
 */
public class Fruit_TJ_adapter extends BaseAdapter {
    private Context context;
    private List<Xue_bean.DataBean> data_xue;

    public Fruit_TJ_adapter(Context context, List<Xue_bean.DataBean> data_xue) {
        this.context = context;
        this.data_xue = data_xue;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be set before the data arrives.
        return data_xue == null ? 0 : data_xue.size();
    }

    @Override
    public Object getItem(int position) {
        return data_xue.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled one is offered, so every field below must be
            // set on each call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fruit_tj, parent, false);
        }
        Xue_bean.DataBean bean = data_xue.get(position);
        ImageView img = convertView.findViewById(R.id.fruit_tj_img);
        TextView name = convertView.findViewById(R.id.fruit_tj_name);
        TextView sub = convertView.findViewById(R.id.fruit_tj_sub);
        TextView price = convertView.findViewById(R.id.fruit_tj_price);
        name.setText(bean.getGoods_name());
        sub.setText(bean.getSub_name());
        price.setText("¥" + bean.getGoods_price());
        // Only the first entry of the image list is shown. A null or empty list takes the else
        // branch.
        if (bean.getImages() != null && !bean.getImages().isEmpty()) {
            Glide.with(context).load(bean.getImages().get(0).getPath()).into(img);
        } else {
            // The null load still targets this view, so a recycled row drops the picture of the
            // item it showed before.
            Glide.with(context).load((String) null).into(img);
        }
        return convertView;
    }
}
