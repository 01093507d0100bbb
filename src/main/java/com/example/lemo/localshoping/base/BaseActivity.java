/*
 * Template for activities: onCreate sets the layout from getLayout, then calls initView, then
 * initDate, so subclasses supply only these three steps.
 */
package com.example.lemo.localshoping.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * 基类Activity: 加载布局, 然后 initView, 再 initDate
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so view lookups find the inflated views; initDate
        // runs after, once the views exist.
        setContentView(getLayout());
        initView();
        initDate();
    }

    /**
     * 加载布局
     */
    protected abstract int getLayout();

    /**
     * 加载控件
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void initDate();
}
