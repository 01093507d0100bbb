/*
 * Shows category names as checkable buttons and marks one index as selected. setDefSelect records
 * the chosen index and asks the list to redraw, and getView checks and tints the button whose
 * position matches it while unchecking every other one. For example, after setDefSelect(2), row 2
 * is checked with the lan background and rows 0, 1 and 3 are unchecked.
 */
package com.example.lemo.localshoping.view.housing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.housingBean.ClassBean;

import java.util.List;

public class MyAdapterShouYe extends BaseAdapter {

    Context context;
    List<ClassBean.DataBean> left_list;
    public MyAdapterShouYe(List<ClassBean.DataBean> left_list, Context context) {
        this.left_list = left_list;
        this.context = context;
    }
    /**
     * Java's default of 0 means the first row shows as selected until setDefSelect is called.
     */
    private int defItem;   //默认选中项

    //设置默认选中项
    public void setDefSelect(int position){
        this.defItem = position;
        // notifyDataSetChanged makes the list call getView again, so the new selection is drawn
        // right away.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return  left_list==null?0: left_list.size();
    }

    @Override
    public Object getItem(int position) {
        return left_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;

    }
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is inflated fresh, so no checked state or background carries over from another
        // position.
        View view=LayoutInflater.from(context).inflate(R.layout.item_list,null);
        CheckBox textButton = view.findViewById(R.id.button_name);
        textButton.setText(left_list.get(position).getMobile_name());
        if (defItem == position) {
            textButton.setChecked(true);
            // Only the selected row gets the lan background; the others keep the layout's own
            // background.
            textButton.setBackgroundResource(R.color.lan);
        } else {
            textButton.setChecked(false);
        }
        return view;

    }


}
