/*
 * Binds FaLv_VideoBean.DataBean items into rows through BaseListAdapter, filling text fields and a
 * video thumbnail for each item.
 */
package com.example.lemo.localshoping.wuye.gongan.adapter;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.wuye_beans.FaLv_VideoBean;
import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

public class FaLv_VideoAdapter extends BaseListAdapter<FaLv_VideoBean.DataBean>   {

    public FaLv_VideoAdapter(List<FaLv_VideoBean.DataBean> mDatas, int layoutId) {
        super(mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, FaLv_VideoBean.DataBean item) {
        // getName fills both video_title and tv_class.
        holder.setText(R.id.video_title,item.getName());
        // Hit count shown after the prefix 阅读量.
        holder.setText(R.id.read_count,"阅读量"+item.getHits());
        holder.setText(R.id.tv_class,item.getName());
        holder.setText(R.id.tv_timer,item.getAdd_time());
        // Thumbnail URL for the jc_video view comes from the item's face image.
        holder.setVideo_img(R.id.jc_video,item.getFace().getImg());

    }


}
