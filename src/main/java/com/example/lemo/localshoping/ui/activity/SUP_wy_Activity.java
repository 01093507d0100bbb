/*
 * Screen with a banner, a back image and a title; initView binds them and registers this activity
 * as the click listener for both, and initDate loads nothing.
 */
package com.example.lemo.localshoping.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.google.gson.Gson;
import com.recker.flybanner.FlyBanner;

public class SUP_wy_Activity extends BaseActivity implements View.OnClickListener {



    private TextView tv_Title;
    private ImageView img_Back;

    private Gson gson;
    private FlyBanner flybanners;

    @Override
    protected void initView() {
        flybanners = (FlyBanner) findViewById(R.id.flybanners);

        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_Title.setOnClickListener(this);

        gson = new Gson();
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sup_wy_;
    }

    @Override
    public void onClick(View v) {
        // Only img_Back has a case, so a click on tv_Title falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;

        }
    }
}
