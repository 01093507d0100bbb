/*
 * Browsing-history tab: requests kind "history", and its rows open the goods detail when tapped.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao;

//商品浏览
public class LiulangFragment extends QianbaoListFragment {

    @Override
    protected String kind() {
        return "history";
    }

    @Override
    protected String emptyText() {
        return "暂无浏览记录";
    }
}
