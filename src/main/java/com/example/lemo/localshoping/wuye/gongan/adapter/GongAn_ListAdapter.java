/*
 * Binds GongAnListBean.DataBean items through BaseListAdapter, loading each row's image from a URL
 * and filling title, hit count and add time.
 */
package com.example.lemo.localshoping.wuye.gongan.adapter;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.wuye_beans.GongAnListBean;
import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

public class GongAn_ListAdapter extends BaseListAdapter<GongAnListBean.DataBean> {
    public GongAn_ListAdapter(List<GongAnListBean.DataBean> mDatas, int layoutId) {
        super(mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, GongAnListBean.DataBean item) {
        // The row image is loaded from getImage().getImg() by URL.
        holder.setImageByUrl(R.id.gongan_list_img, item.getImage().getImg());
        holder.setText(R.id.gongan_list_title, item.getTitle());
        // Hit count shown after the prefix 阅读量.
        holder.setText(R.id.gongan_list_readcount, "阅读量" + item.getHits());
        holder.setText(R.id.gongan_list_timer, item.getAdd_time());
    }
}
