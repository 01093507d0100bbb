/*
 * Feeds article entries to a list view through a BaseAdapter and uses the view-holder pattern so a
 * row view is inflated once and then reused. On first use, getView inflates the row, caches its
 * child views in a ViewHolderss stored as the view's tag, and then on every call fills the texts
 * from the entry at that position and loads the entry's image path with Glide. A null list gives a
 * count of zero, so the list view shows nothing instead of failing.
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
import com.example.lemo.localshoping.bean.sun_bean.Supmart_dt_bean;
import com.example.lemo.localshoping.view.supmartsssss.sundries.Supmart_dt_Activity;

import java.util.List;

public class Supmart_dt_adapter extends BaseAdapter {
   Context context ;
    List<Supmart_dt_bean.DataBean> data_supmars;

    public Supmart_dt_adapter(Supmart_dt_Activity context, List<Supmart_dt_bean.DataBean>data_supmars) {
        this.context=context;
        this.data_supmars=data_supmars;
    }

    @Override
    public int getCount() {
        return data_supmars==null?0:data_supmars.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderss holderss;
        if (convertView == null) {
            holderss = new ViewHolderss();
            // Inflating with a null parent means the root layout parameters from the layout file
            // are not applied to the row.
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_supomart_dt_ac,null);
            holderss.supomart_list_title = convertView.findViewById(R.id.supomart_list_title);
            holderss.supomart_list_title1 = convertView.findViewById(R.id.supomart_list_title1);
            holderss.dt_list_img = convertView.findViewById(R.id.dt_list_img);
            holderss.dt_list_readcount = convertView.findViewById(R.id.dt_list_readcount);
            holderss.dt_list_timer = convertView.findViewById(R.id.dt_list_timer);
            // Storing the holder as the tag lets a reused row skip every findViewById call.
            convertView.setTag(holderss);
            holderss.dt_list_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            // A recycled view already carries its holder, so only the data binding below runs.
            holderss =(ViewHolderss) convertView.getTag();
        }
        Supmart_dt_bean.DataBean databean = data_supmars.get(position);
        // Numbers are joined with "" so setText receives text. A bare int would be treated as a
        // string resource id.
        holderss.supomart_list_title.setText(databean.getArticle_id()+"");
        holderss.supomart_list_title1.setText(databean.getArticle_sub_title());
        holderss.dt_list_readcount.setText(databean.getArticle_read()+"");
        holderss.dt_list_timer.setText(databean.getArticle_praise()+"");
        // Loading into a recycled image view replaces the earlier request on it, so the row shows
        // this entry's picture and not the previous one's.
        Glide.with(context).load(data_supmars.get(position).getPath()).into(holderss.dt_list_img);

        return convertView;
    }
    class ViewHolderss{
        TextView supomart_list_title,supomart_list_title1,dt_list_readcount,dt_list_timer;
        ImageView dt_list_img;

    }
}
