/*
 * Grid adapter that pairs each label in text with the image resource at the same index in
 * bianmin_img and inflates one bm_grid_item cell per label.
 */
package com.example.lemo.localshoping.wuye.gongan.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;

public class BianM_Adapter extends BaseAdapter {

    private Context context;
    private String[] text;
    private int[] bianmin_img;

    public BianM_Adapter(FragmentActivity zhengfuPage, int[] bianmin_img, String[] text) {
        context = zhengfuPage;
        this.text = text;
        this.bianmin_img = bianmin_img;
    }

    @Override
    public int getCount() {
        // The label array sets the count, so bianmin_img needs at least as many entries or getView
        // fails on a missing index.
        return text.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string for that position.
        return text[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.bm_grid_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.bianmin);
        TextView textview = (TextView) view.findViewById(R.id.text11);
        textview.setText(text[position]);
        imageView.setImageResource(bianmin_img[position]);
        return view;
    }
}
