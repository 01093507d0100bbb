/*
 * Shows the repair page under its title and, when the bu_bx button is tapped, opens
 * Confirm_Activity.
 */
package com.example.lemo.localshoping.wuye.baoxin_bmfu;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;

/**
 * 物业报修 (店铺详情的 报修 入口). bu_bx 进入 Confirm_Activity 确认
 */
public class WY_BX_Activity extends NewBaseActivity {

    @Override
    protected void initTitle() {
        setTitle("物业报修");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wy_bx_;
    }

    @Override
    protected void initView() {
        Button bu_bx = findViewById(R.id.bu_bx);
        bu_bx.setOnClickListener(this);
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onClick(View v) {
        // Calling the base first keeps whatever NewBaseActivity does for its own views; this
        // override adds only the bu_bx case.
        super.onClick(v);
        if (v.getId() == R.id.bu_bx) {
            startActivity(new Intent(this, Confirm_Activity.class));
        }
    }
}
