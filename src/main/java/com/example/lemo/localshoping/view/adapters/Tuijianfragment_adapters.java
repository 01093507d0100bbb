/*
 * Lists recommended goods. Each getView inflates a new layout_tuijian_item row, writes the goods
 * name and a price prefixed with ¥, and loads the entry's image paths into the row's image view
 * with Glide. The name, price and image views are adapter fields that every call overwrites, so
 * they point only at the row built most recently. A null list gives a count of zero.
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

public class Tuijianfragment_adapters extends BaseAdapter {
    private Context context;
    private List<Tuijian_bean.DataBean>tuijian_list;
    private TextView tuijian_name,tuijian_price,tuijian_name1,tuijian_price1,tuijian_name2,tuijian_price2;
    private ImageView img_tuijian,img_tuijian1,img_tuijian2;

    public Tuijianfragment_adapters(FragmentActivity context, List<Tuijian_bean.DataBean> tuijian_list) {
        this.context = context;
        this.tuijian_list = tuijian_list;
    }

    @Override
    public int getCount() {
        return tuijian_list==null?0:tuijian_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the data entry itself, unlike getItemId, which returns the position.
        return tuijian_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tuijian_item, null);
        tuijian_name = view.findViewById(R.id.tuijian_name);
        tuijian_price = view.findViewById(R.id.tuijian_price);
        img_tuijian = view.findViewById(R.id.img_tuijian);
        // The row is tagged with its position, not with a holder.
        view.setTag(position);
        tuijian_name.setText(tuijian_list.get(position).getGoods_name());
        tuijian_price.setText("¥"+tuijian_list.get(position).getGoods_price());

        // Every non-null path of this entry is loaded into the same image view in turn, and the
        // outer loop repeats that once per list entry. Each load replaces the previous one, so the
        // last non-null path is shown. For an entry with two paths in a list of three entries, six
        // loads run.
        for (int i = 0; i < tuijian_list.size(); i++) {
            // An entry whose image list is null keeps the layout's default image.
            if (tuijian_list.get(position).getImages()!=null){
                for (int j = 0; j < tuijian_list.get(position).getImages().size(); j++) {
                    if(tuijian_list.get(position).getImages().get(j).getPath()!=null){
                        String path = tuijian_list.get(position).getImages().get(j).getPath();
                        Glide.with(context).load(path).into(img_tuijian);
                    }
                }
            }

        }
        return view;
    }

    class ViewHolsers{
        ImageView img_tuijian,img_tuijian1,img_tuijian2;
    }
}
