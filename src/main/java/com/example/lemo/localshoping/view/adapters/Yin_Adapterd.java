/*
 * Shows goods entries in a list through a BaseAdapter with the view-holder pattern. A row is
 * inflated and its views are cached in a ViewHoldrefrsu tag on first use, then reused. On each
 * call the name, subtitle, content and a ¥-prefixed send price are bound from the entry, and the
 * entry's image paths are loaded with Glide. A null list gives a count of zero. getItem and
 * getItemId both return the position.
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
import com.example.lemo.localshoping.bean.beans.Yin_bean;

import java.util.List;

public class Yin_Adapterd extends BaseAdapter {

    private List<Yin_bean.DataBean> data_yin;
    private Context context ;
    public Yin_Adapterd(FragmentActivity context, List<Yin_bean.DataBean> data_yin) {
        this.context=context;
        this.data_yin=data_yin;
    }

    @Override
    public int getCount() {

        // A null list reports zero rows, so getView is never reached for it.
        return data_yin==null ?0:data_yin.size();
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
        ViewHoldrefrsu holder;
        // Only a new row is inflated and given its holder tag; a recycled row goes straight to
        // binding.
        if (convertView == null){
            holder = new ViewHoldrefrsu();
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_yin_item,null);
            holder.yin_list_img = convertView.findViewById(R.id.yin_list_img);
            holder.yin_list_title = convertView.findViewById(R.id.yin_list_title);
            holder.yin_list_title1 = convertView.findViewById(R.id.yin_list_title1);
            holder.yin_list_readcount = convertView.findViewById(R.id.yin_list_readcount);
            holder.yin_list_timer = convertView.findViewById(R.id.yin_list_timer);
            convertView.setTag(holder);
        }else {
            holder = (ViewHoldrefrsu)convertView.getTag();
        }
        Yin_bean.DataBean databean = data_yin.get(position);
        holder.yin_list_title.setText(databean.getGoods_name());
        holder.yin_list_title1.setText(databean.getSub_name());
        holder.yin_list_readcount.setText(databean.getContent());
        // The send price is prefixed with ¥ by string concatenation.
        holder.yin_list_timer.setText("¥"+databean.getSend_price());
        // getImages() must be non-null here. For an empty list a null load clears the image view,
        // so a recycled row does not keep what it showed before.
        List<Yin_bean.DataBean.ImagesBean> imagesBeans = databean.getImages();
        if(!imagesBeans.isEmpty()){
            // Every path is loaded into the same image view, and each load replaces the previous
            // one, so the last image is shown. For three images, the third appears.
            for (int i = 0; i < imagesBeans.size(); i++) {
                Glide.with(context).load(imagesBeans.get(i).getPath()).into(holder.yin_list_img);
            }
        }else {
            Glide.with(context).load((String) null).into(holder.yin_list_img);
        }

        return convertView;
    }
    class ViewHoldrefrsu{
        ImageView yin_list_img;
        TextView yin_list_title,yin_list_title1,yin_list_readcount,yin_list_timer;
    }


}
