/*
 * Fills a grid for a FragmentActivity from two parallel arrays: zhineng_str gives each cell's
 * label and zhineng_img the drawable resource id at the same index.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;

public class Zhineng_Adapter extends BaseAdapter {
    private Context context;
    int[] zhineng_img;
    String[] zhineng_str;
    public Zhineng_Adapter(FragmentActivity activity, int[] zhineng_img, String[] zhineng_str) {
        this.context=activity;
        this.zhineng_img=zhineng_img;
        this.zhineng_str=zhineng_str;

    }

    @Override
    public int getCount() {
        // The label array alone sets the count, so both arrays must be non-null and zhineng_img at
        // least as long, or getView throws ArrayIndexOutOfBoundsException.
        return zhineng_str.length;
    }

    @Override
    public Object getItem(int position) {
        return zhineng_str[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell is a fresh zhineng_grid view holding one image and its label.
        View inflate = LayoutInflater.from(context).inflate(R.layout.zhineng_grid,null);
        ImageView img_title= (ImageView) inflate.findViewById(R.id.img_title);
        TextView text_name= (TextView) inflate.findViewById(R.id.text_name);
        text_name.setText(zhineng_str[position]);
        img_title.setImageResource(zhineng_img[position]);


        return inflate;
    }
}
