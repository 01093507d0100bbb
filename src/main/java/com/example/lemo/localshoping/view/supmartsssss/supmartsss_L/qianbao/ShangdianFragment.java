/*
 * Shop-favourites tab: requests kind "shop", and its rows open that shop with its from_type.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao;

//店铺收藏
public class ShangdianFragment extends QianbaoListFragment {

    @Override
    protected String kind() {
        return "shop";
    }

    @Override
    protected String emptyText() {
        return "暂无收藏的店铺";
    }
}
