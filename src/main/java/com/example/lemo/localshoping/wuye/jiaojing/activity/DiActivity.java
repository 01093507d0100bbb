/*
 * Shows a fixed map layout with no data loading; the activity is the click listener of its back
 * image, which closes the page.
 */
package com.example.lemo.localshoping.wuye.jiaojing.activity;

import android.view.View;
import android.widget.ImageView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

/**
 * 交通地图: 静态页面, 返回键关闭
 */
public class DiActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayout() {
        return R.layout.activity_di;
    }

    @Override
    protected void initView() {
        ImageView img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onClick(View v) {
        // Only img_Back is wired to this listener, so any other id falls through with no action.
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
        }
    }
}
