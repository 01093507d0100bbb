/*
 * Grid adapter that inflates one sq_grid_item cell per image resource in images, labelled by the
 * string at the same index in text.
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

public class SheQu_Adapter extends BaseAdapter{

    private Context context;
    private int[] images;
    private String[] text;

    public SheQu_Adapter(FragmentActivity zhengfuPage, int[] images, String[] text) {
        this.context=zhengfuPage;
        this.images=images;
        this.text=text;
    }

    @Override
    public int getCount() {
        // Count comes from the images array, so text needs at least as many entries.
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the image resource id for that position, boxed as an Integer.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call without reusing convertView, then fills it by index
        // from both arrays.
        View view = LayoutInflater.from(context).inflate(R.layout.sq_grid_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        TextView textview = (TextView) view.findViewById(R.id.text1);
        textview.setText(text[position]);
        imageView.setImageResource(images[position]);
        return view;
    }
}
