/*
 * Binds recommended goods through the shared list adapter base, which supplies the item layout and
 * view holder.
 */
package com.example.lemo.localshoping.view.adapters;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.supmartsss.GouWuChe_TuiJianBean;
import com.example.lemo.localshoping.widget.BaseViewHolder;

import java.util.List;

public class RecommendAdapter extends BaseListAdapter<GouWuChe_TuiJianBean.DataBean> {
    public RecommendAdapter(List<GouWuChe_TuiJianBean.DataBean> dataList, int layoutId) {
        super(dataList, layoutId);
    }

    /**
     * Called once per item with a holder for the layout id given to the constructor; fills the
     * image, the name and a ¥-prefixed price from the bean.
     */
    @Override
    public void convert(BaseViewHolder holder, GouWuChe_TuiJianBean.DataBean itemData) {
        holder.setImageByUrl(R.id.gouwuche_tuijian_img, itemData.getImages());
        holder.setText(R.id.gouwuche_tuijian_name, itemData.getGoods_name());
        holder.setText(R.id.gouwuche_tuijian_price, "¥" + itemData.getGoods_price());
    }
}
