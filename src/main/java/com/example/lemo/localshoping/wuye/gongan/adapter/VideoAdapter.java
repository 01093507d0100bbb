/*
 * Binds GongAnBean lawyer video items through BaseListAdapter, showing name, hit and attention
 * counts, and a video thumbnail loaded from the face image URL.
 */
package com.example.lemo.localshoping.wuye.gongan.adapter;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.wuye_beans.GongAnBean;
import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

public class VideoAdapter extends BaseListAdapter<GongAnBean.DataBean.LawyerVideoBean> {
    public VideoAdapter(List<GongAnBean.DataBean.LawyerVideoBean> mDatas, int layoutId) {
        super(mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, GongAnBean.DataBean.LawyerVideoBean item) {
        holder.setText(R.id.tv_title_bar, item.getName());
        // Hits and attention are shown after the prefixes 阅读量 and 关注量.
        holder.setText(R.id.tv_read_count, "阅读量" + item.getHits());
        holder.setText(R.id.tv_attention_count, "关注量" + item.getAttention());
        String img = item.getFace().getImg();
        // The face image URL becomes the thumbnail of the jc_video view.
        holder.setVideo_img(R.id.jc_video,img);
    }
}
