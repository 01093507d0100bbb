/*
 * Binds GongAnBean lawyer article items through BaseListAdapter: title text, an image loaded from
 * the face URL, and the keywords as the row's content line.
 */
package com.example.lemo.localshoping.wuye.gongan.adapter;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.wuye_beans.GongAnBean;
import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

public class InfoAdapter extends BaseListAdapter<GongAnBean.DataBean.LawyerArticleBean> {
    public InfoAdapter(List<GongAnBean.DataBean.LawyerArticleBean> mDatas, int layoutId) {
        super(mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, GongAnBean.DataBean.LawyerArticleBean item) {
        holder.setText(R.id.tv_info_title, item.getTitle());
        holder.setImageByUrl(R.id.iv_img, item.getFace().getImg());
        // The keywords string, not a body text, fills the content line.
        holder.setText(R.id.tv_info_content, item.getKeywords());
    }
}
