/*
 * Shows the coupon screen: it sets the title text and makes the toolbar's back arrow close the
 * activity.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

public class YouActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_you;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.discounts_bar);

        // The back arrow only finishes this activity and passes no result back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("优惠券");




    }

    @Override
    protected void initDate() {

    }
}
