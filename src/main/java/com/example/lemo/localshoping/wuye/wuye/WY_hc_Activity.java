/*
 * Shows a static confirmation layout under its title; none of the init hooks load data or bind
 * views.
 */
package com.example.lemo.localshoping.wuye.wuye;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;

/**
 * 报修 / 监督 / 留言 提交成功后的回执页, 返回键关闭
 */
public class WY_hc_Activity extends NewBaseActivity {

    @Override
    protected void initTitle() {
        setTitle("提交成功");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wy_hc_;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDate() {

    }
}
