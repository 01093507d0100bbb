/*
 * Binds a list of article records into rows of the given layout: for each record, convert writes
 * its title, its hit count after a read-count label, its source and its add time into four text
 * views.
 */
package com.example.lemo.localshoping.wuye.gongan.adapter;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.wuye_beans.Articlelist;
import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

public class WenZhangAdapter extends BaseListAdapter<Articlelist.DataBean> {
    public WenZhangAdapter(List<Articlelist.DataBean> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, Articlelist.DataBean dataBean) {
        holder.setText(R.id.tv_wenzhang_title,dataBean.getTitle());
        holder.setText(R.id.tv_wenzhang_readcount,"阅读量 " + dataBean.getHits());
        holder.setText(R.id.tv_wenzhang_class, dataBean.getSource());
        holder.setText(R.id.tv_wenzhang_timer, dataBean.getAdd_time());
    }
}
