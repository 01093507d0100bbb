/*
 * Followed-goods tab: requests kind "goods", and its rows open the goods detail when tapped.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao;

//商品关注
public class ShangpinFragment extends QianbaoListFragment {

    @Override
    protected String kind() {
        return "goods";
    }

    @Override
    protected String emptyText() {
        return "暂无关注的商品";
    }
}
