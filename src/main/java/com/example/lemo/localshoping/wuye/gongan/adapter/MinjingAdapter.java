/*
 * Adapts a list of MinJingInfo_Bean.DataBean items through BaseListAdapter, with the row layout
 * chosen by the caller.
 */
package com.example.lemo.localshoping.wuye.gongan.adapter;

import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.wuye_beans.MinJingInfo_Bean;
import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

public class MinjingAdapter extends BaseListAdapter<MinJingInfo_Bean.DataBean> {


    /**
     * Data list and layout id pass straight to BaseListAdapter.
     */
    public MinjingAdapter(List<MinJingInfo_Bean.DataBean> mDatas, int layoutId) {
        super(mDatas, layoutId);
    }
    @Override
    public void convert(BaseViewHolder holder, MinJingInfo_Bean.DataBean item) {

    }
}
