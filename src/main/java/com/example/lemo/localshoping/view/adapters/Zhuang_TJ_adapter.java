/*
 * Lists recommended goods through a BaseAdapter with the view-holder pattern. The first call for a
 * row inflates layout_zhuang_item and stores a ViewHOlder_zhuang as its tag. Later calls reuse
 * that view. Each call binds the name, subtitle, content and a ¥-prefixed send price from the
 * entry at that position, then loads its images with Glide. A null list gives a count of zero.
 * getItem and getItemId both return the position.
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
import com.example.lemo.localshoping.bean.beans.Zhuang_TJ_bean;

import java.util.List;

public class Zhuang_TJ_adapter extends BaseAdapter {
    private Context context;
    private List<Zhuang_TJ_bean.DataBean>data_zhuang;
    public Zhuang_TJ_adapter(FragmentActivity context, List<Zhuang_TJ_bean.DataBean>data_zhuang) {
        this.context=context;
        this.data_zhuang=data_zhuang;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested from it.
        return data_zhuang==null?0:data_zhuang.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the data entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHOlder_zhuang holder;
        // A new row is inflated once and its child views are cached in the holder tag, so recycled
        // rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHOlder_zhuang();
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_zhuang_item,null);
            holder.zhuang_list_img = convertView.findViewById(R.id.zhuang_list_img);
            holder.zhuang_list_title = convertView.findViewById(R.id.zhuang_list_title);
            holder.zhuang_list_title1 = convertView.findViewById(R.id.zhuang_list_title1);
            holder.zhuang_list_readcount = convertView.findViewById(R.id.zhuang_list_readcount);
            holder.zhuang_list_timer = convertView.findViewById(R.id.zhuang_list_timer);
            convertView.setTag(holder);
        }else {
            // A recycled row already carries its holder, so only the binding below runs.
            holder =(ViewHOlder_zhuang) convertView.getTag();
        }

        // Each field is read from the entry at this position. Every row is fully rewritten, so no
        // text from a recycled row remains.
        holder.zhuang_list_title.setText(data_zhuang.get(position).getGoods_name());
        holder.zhuang_list_title1.setText(data_zhuang.get(position).getSub_name());
        holder.zhuang_list_readcount.setText(data_zhuang.get(position).getContent());
        // The send price is shown with a ¥ prefix added by string concatenation.
        holder.zhuang_list_timer.setText("¥"+data_zhuang.get(position).getSend_price());
        // The image list must be non-null, because isEmpty is called on it directly.
        List<Zhuang_TJ_bean.DataBean.ImagesBean> images = data_zhuang.get(position).getImages();
        // With no images the row's picture is cleared, so a recycled row shows no earlier picture.
        // Otherwise each load replaces the last, so the final image in the list is displayed.
        if(!images.isEmpty()){
            for (int i = 0; i < images.size(); i++) {
                Glide.with(context).load(images.get(i).getPath()).into(holder.zhuang_list_img);
            }
        }else {
            Glide.with(context).load((String) null).into(holder.zhuang_list_img);
        }

        return convertView;
    }
    /**
     * Caches the row's image and four text views so getView can bind a recycled row without
     * searching it again.
     */
    class ViewHOlder_zhuang{
        ImageView zhuang_list_img;
        TextView  zhuang_list_title,zhuang_list_title1,zhuang_list_readcount,zhuang_list_timer;
    }

}
