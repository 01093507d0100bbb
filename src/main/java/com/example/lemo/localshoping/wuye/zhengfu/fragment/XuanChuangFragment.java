package com.example.lemo.localshoping.wuye.zhengfu.fragment;

/**
 * 政府惠民 宣传局 文章列表 (cat_id 90, from 9): the list of SHiZHnegFuFragment with another category.
 */
public class XuanChuangFragment extends SHiZHnegFuFragment {

    @Override
    protected String catId() {
        return "90";
    }

    @Override
    protected String from() {
        return "9";
    }
}
