/*
 * Shows the redemption-code screen: getLayout names the activity_dui layout, initView binds its
 * views and initTitle sets the title, all as overrides of NewBaseActivity.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;

public class DuiActivity extends NewBaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private ImageView img_Back;
    private Button dui;
    private Button tijiao;
    private TextView mao;

    @Override
    protected int getLayout() {
        return R.layout.activity_dui;
    }

    @Override
    protected void initView() {
        mao = (TextView) findViewById(R.id.mao);
        tijiao = (Button) findViewById(R.id.tijiao);
        tijiao.setOnClickListener(this);
        img_Back = (ImageView) findViewById(R.id.img_Back);
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initTitle() {
        setTitle("兑换码");
    }

    /**
     * Only a click whose view id is img_Back closes the screen; tijiao sends its clicks here too,
     * but its id matches no branch, so they do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_Back) {
            finish();
        }

    }

    private void initijiao() {

    }
}
