/*
 * Adapts a list of article entries to a ListView. Each row shows a thumbnail loaded with Glide,
 * the title, the subtitle and a click count.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.quzhengfu.Gongan_bean;
import com.example.lemo.localshoping.wuye.gongan.activity.GongAnActivity;

import java.util.List;

public class BAFL_Adapter extends BaseAdapter {
    private List<Gongan_bean.DataBean.ArticleBean> article;
    private  Context context;

    public BAFL_Adapter(GongAnActivity context,List<Gongan_bean.DataBean.ArticleBean> article) {
        this.context=context;
        this.article=article;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but getItem and getView still index the list directly.
        return article==null?0:article.size();
    }

    @Override
    public Object getItem(int i) {
        return article.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and convertView is ignored, so no rows are
        // recycled.
        View view= LayoutInflater.from(context).inflate(R.layout.item_yan,null);
        RoundImageView img = (RoundImageView)view.findViewById(R.id.img);
        TextView name =(TextView) view.findViewById(R.id.name);
        TextView sex = (TextView)view.findViewById(R.id.sex);
        TextView hh = (TextView)view.findViewById(R.id.hh);

        Glide.with(context).load(article.get(i).getThumb()).into(img);
        name.setText(article.get(i).getTitle());
        sex.setText(article.get(i).getSub_title());
        // The click count is joined to an empty string so setText receives text.
        hh.setText(""+ article.get(i).getClick());
        return view;
    }
}
