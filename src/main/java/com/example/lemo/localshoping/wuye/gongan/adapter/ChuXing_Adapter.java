/*
 * Grid adapter that shows one chuxing_grid cell per entry in chuxing_str, pairing each string with
 * the image resource at the same index in chuxing_img.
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

public class ChuXing_Adapter extends BaseAdapter {

    Context context;
    int[] chuxing_img;
    String[] chuxing_str;
    public ChuXing_Adapter(FragmentActivity updateneighbourhoodActivity, int[] chuxing_img, String[] chuxing_str) {
        context=updateneighbourhoodActivity;
        this.chuxing_img=chuxing_img;
        this.chuxing_str=chuxing_str;
    }

    @Override
    public int getCount() {
        // Count comes from the string array, so chuxing_img needs at least this many entries.
        return chuxing_str.length ;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string, not the image id.
        return chuxing_str[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell on every call; convertView is not reused, and the cell is filled by
        // index from both arrays.
        View view = LayoutInflater.from(context).inflate(R.layout.chuxing_grid, null);
        ImageView imag_img = (ImageView) view.findViewById(R.id.img_title);
        TextView text_str = (TextView) view.findViewById(R.id.text_name);
        text_str.setText(chuxing_str[position]);
        imag_img.setImageResource(chuxing_img[position]);
        return view;
    }
}
