/*
 * Builds one section per category for a FragmentActivity: each section shows the category name and
 * English title, a nested grid of that category's param items served by My_sm_Adapters, and an
 * optional banner image. Only the first banner of a category is shown, and tapping it opens
 * Wy_Activity with that banner's ad link. A category without banners has its image hidden.
 */
package com.example.lemo.localshoping.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.bean.SHUIGUO_bean;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.example.lemo.localshoping.wuye.xiaofang.Wy_Activity;

import java.util.ArrayList;
import java.util.List;

public class Supmartf_Sadapter extends BaseAdapter {
    private Context context;
    private List<SHUIGUO_bean.DataBean> resustlist;

    public Supmartf_Sadapter(FragmentActivity activity, List<SHUIGUO_bean.DataBean> resustlist) {
        this.context=activity;
        this.resustlist=resustlist;
    }

    @Override
    public int getCount() {
            // A null category list yields no sections.
            return resustlist==null?0:resustlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position1, View convertView, ViewGroup parent) {
        // Each call inflates a fresh item_zw_yjs row against the parent without attaching it, so
        // state such as a hidden banner never carries over from another category.
        View inflate= LayoutInflater.from(context).inflate(R.layout.item_zw_yjs,parent,false);
        TextView tv_title= (TextView) inflate.findViewById(R.id.tv_title);
        TextView tvtitle= (TextView) inflate.findViewById(R.id.tv_title2);
        NoScrollGridView gv_sm= (NoScrollGridView) inflate.findViewById(R.id.grid_sa);
        final RoundImageView imageView= (RoundImageView) inflate.findViewById(R.id.flyba_sm);
        tv_title.setText(resustlist.get(position1).getCateName());
        tvtitle.setText(resustlist.get(position1).getEng_title());
        List<SHUIGUO_bean.DataBean.ParamBean> param = resustlist.get(position1).getParam();
        // The nested grid gets its own adapter per section, built from this category's param list.
        gv_sm.setAdapter(new My_sm_Adapters(param,context));
        final List<SHUIGUO_bean.DataBean.BannerBean> banner = resustlist.get(position1).getBanner();
        // Both a null list and an empty one fall to the else branch; banner is final so the click
        // listener can still read it after getView returns.
        if(banner!=null&&banner.size()!=0){
            List<String> links = new ArrayList<>();
            Glide.with(context).load(banner.get(0).getAd_code()).centerCrop().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, Wy_Activity.class);
                    intent.putExtra("ad_link",banner.get(0).getAd_link());
                    context.startActivity(intent);
                }
            });
        }
        else{
            imageView.setVisibility(View.GONE);
        }




        return inflate;
    }
}
