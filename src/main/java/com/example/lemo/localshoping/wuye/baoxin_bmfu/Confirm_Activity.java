/*
 * Order confirmation screen. The button opens Success_Activity and the back image closes the
 * screen. Both actions pass through NoDoubleClickListener.isFastClick, which drops rapid repeat
 * taps. The list and amount views are looked up here but are not filled in this class.
 */
package com.example.lemo.localshoping.wuye.baoxin_bmfu;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;
import com.example.lemo.localshoping.widget.NoScrollListView;

public class Confirm_Activity extends NewBaseActivity implements View.OnClickListener {

    private TextView name;
    private ImageView img_Back;
    private Button bu_wybx;
    private NoScrollListView lv_wybx;
    private TextView money_wybx;

    @Override
    protected void initDate() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_;
    }

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        lv_wybx = (NoScrollListView) findViewById(R.id.lv_wybx);

        money_wybx = (TextView) findViewById(R.id.money_wybx);
        money_wybx.setOnClickListener(this);
        bu_wybx = (Button) findViewById(R.id.bu_wybx);
        bu_wybx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //防止按钮连续点击
        if (!NoDoubleClickListener.isFastClick()) {
            // Only the confirm button and the back image have cases, so taps on other registered
            // views do nothing.
            switch (v.getId()){
                case R.id.bu_wybx:
                    startActivity(new Intent(Confirm_Activity.this,Success_Activity.class));
                    break;
                case R.id.img_Back:
                    finish();
                    break;
            }
        }
    }
}
