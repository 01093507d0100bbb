/*
 * Base activity that gives each screen a shared title bar. onCreate tints the status bar on API 21
 * and up, inflates the subclass layout, finds the back image, title, right title and status bar
 * views, and routes clicks on the back image and right title through onClick. It then calls
 * initTitle, initView and initDate in that order. Subclasses override leftImageClick or
 * rightTitleClick to change what those clicks do.
 */
package com.example.lemo.localshoping.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 *
 * 基类Activity
 */

public abstract class NewBaseActivity extends AutoLayoutActivity implements View.OnClickListener {


    private ImageView img_back;
    private TextView tv_title;
    private TextView tv_rightTitle;
    private RelativeLayout re_StatusBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.jj));
        }
        // Inflating with a null parent drops the root view's own layout_width and layout_height;
        // setContentView then supplies default match-parent params.
        View inflate = LayoutInflater.from(this).inflate(getLayout(), null);
        // The subclass layout must contain img_Back, tv_Title, tv_RightTitle and re_StatusBar; a
        // missing id leaves the field null and the listener calls below throw.
        img_back = (ImageView) inflate.findViewById(R.id.img_Back);
        tv_title = (TextView) inflate.findViewById(R.id.tv_Title);
        tv_rightTitle = (TextView) inflate.findViewById(R.id.tv_RightTitle);
        re_StatusBar = (RelativeLayout) inflate.findViewById(R.id.re_StatusBar);
        img_back.setOnClickListener(this);
        tv_rightTitle.setOnClickListener(this);
        // The view is attached before the three hooks run, so they can call findViewById on the
        // activity and use setTitle or setRightTitie.
        setContentView(inflate);
        initTitle();
        initView();
        initDate();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back: // 返回键
                leftImageClick();
                break;
            case R.id.tv_RightTitle: // 右边Title
                rightTitleClick();
                break;
        }
    }


    /**
     * 左边图片监听
     */
    protected void leftImageClick() {
        // Returns result code 200 with the activity's own launching intent as data, so the caller
        // gets back the extras it sent.
        this.setResult(200, this.getIntent());
        this.finish();
    }

    /**
     * 右标题的监听
     */
    protected void rightTitleClick() {
    }

    /**
     * 设置Title
     */
    protected void setTitle(String s) {
        tv_title.setText(s);
    }

    /**
     * 设置RightTitle
     */
    protected void setRightTitie(String s) {
        tv_rightTitle.setText(s);
    }

    /**
     * 拿到左边Image按钮的整个View, 自定义图片
     */
    protected View getLeftImage() {
        return img_back;
    }

    /**
     * 拿到右边Title按钮的整个View, 自定义点击监听
     */
    protected TextView getRightTitle() {
        return tv_rightTitle;
    }

    /**
     * 在RightTitle中,添加图片
     */
    protected void rightTitleDrawable(int drawable, int padding) {
        Drawable drawableVIP = this.getResources().getDrawable(drawable);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height first.
        drawableVIP.setBounds(0, 0, drawableVIP.getMinimumWidth(), drawableVIP.getMinimumHeight());
        tv_rightTitle.setCompoundDrawables(drawableVIP, null, null, null);
        /* 设置图片和文字的间距 */
        tv_rightTitle.setCompoundDrawablePadding(padding);
    }

    /**
     * 加载布局
     */
    protected abstract int getLayout();

    /**
     * 设置标题
     */
    protected abstract void initTitle();

    /**
     * 加载控件
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void initDate();
}
