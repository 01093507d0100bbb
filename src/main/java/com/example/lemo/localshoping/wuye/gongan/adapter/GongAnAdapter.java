/*
 * Binds GongAnBean text broadcast items through BaseListAdapter, showing only each item's title in
 * tv_gong_gao on a caller-chosen row layout.
 */
package com.example.lemo.localshoping.wuye.gongan.adapter;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.wuye_beans.GongAnBean;
import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

public class GongAnAdapter extends BaseListAdapter<GongAnBean.DataBean.TextBroadcastBean> {

    public GongAnAdapter(List<GongAnBean.DataBean.TextBroadcastBean> mDatas, int layoutId) {
        super(mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, GongAnBean.DataBean.TextBroadcastBean item) {

        holder.setText(R.id.tv_gong_gao,item.getTitle());
    }
}
