/*
 * Content-favourites tab: requests kind "content", and its rows do nothing when tapped.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao;

//内容收藏
public class ShoucangFragment extends QianbaoListFragment {

    @Override
    protected String kind() {
        return "content";
    }

    @Override
    protected String emptyText() {
        return "暂无收藏的内容";
    }
}
