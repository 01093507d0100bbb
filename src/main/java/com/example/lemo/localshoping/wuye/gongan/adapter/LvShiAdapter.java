/*
 * Binds GongAnBean lawyer person items through BaseListAdapter, showing a head image from the face
 * URL, a hit count and the name.
 */
package com.example.lemo.localshoping.wuye.gongan.adapter;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.wuye_beans.GongAnBean;
import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

public class LvShiAdapter extends BaseListAdapter<GongAnBean.DataBean.LawyerPersonBean>{
    public LvShiAdapter(List<GongAnBean.DataBean.LawyerPersonBean> mDatas, int layoutId) {
        super(mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, GongAnBean.DataBean.LawyerPersonBean item) {
        holder.setImgTitle(R.id.iv_circle_head, item.getFace().getImg());
        // Hit count is shown after the prefix 热度值.
        holder.setText(R.id.tv_heat_count,"热度值"+item.getHits());
        holder.setText(R.id.tv_lvshi_name,item.getName());
    }
}
