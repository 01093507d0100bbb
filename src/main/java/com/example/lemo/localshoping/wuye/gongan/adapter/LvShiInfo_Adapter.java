/*
 * Binds LvShiBean.DataBean items through BaseListAdapter, filling a detail row with an image
 * loaded from the face URL, the name, sex, description, corporation and mobile number.
 */
package com.example.lemo.localshoping.wuye.gongan.adapter;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.wuye_beans.LvShiBean;
import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

public class LvShiInfo_Adapter extends BaseListAdapter<LvShiBean.DataBean>   {
    public LvShiInfo_Adapter(List<LvShiBean.DataBean> mDatas, int layoutId) {
        super(mDatas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, LvShiBean.DataBean item) {

        holder.setImageByUrl(R.id.iv_lvshi_title,item.getFace().getImg());
        holder.setText(R.id.tv_lvshi_name,item.getName());
        holder.setText(R.id.tv_lvshi_sex,item.getSex());
        holder.setText(R.id.tv_lvshi_info,item.getDesc());
        holder.setText(R.id.tv_lvshi_address,item.getCorporation());
        // Mobile number shown after the prefix 电话:.
        holder.setText(R.id.tv_lvshi_phone,"电话:"+item.getMobile());

    }
}
