/*
 * Screen for editing one device. It reads the device id passed under "deviceid", shows it in the
 * device_id text, closes on the back button, and opens Add_GroupActivity with the same id when
 * add_group is tapped.
 */
package com.example.lemo.localshoping.ui.smart;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

/**
 * 编辑设备: 显示设备号, add_group 为该设备添加分组
 */
public class CompileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initDate from the launching intent and forwarded unchanged; null if the caller passed
     * no id.
     */
    private String deviceid;

    @Override
    protected int getLayout() {
        return R.layout.activity_compile;
    }

    @Override
    protected void initView() {
        ImageView smart_back_ = findViewById(R.id.smart_back_);
        smart_back_.setOnClickListener(this);
        TextView add_group = findViewById(R.id.add_group);
        add_group.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        deviceid = getIntent().getStringExtra("deviceid");
        TextView device_id = findViewById(R.id.device_id);
        device_id.setText("设备号：" + deviceid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smart_back_:
                finish();
                break;
            case R.id.add_group:
                // Passes the id on under the same extra key this screen read it from.
                Intent intent = new Intent(this, Add_GroupActivity.class);
                intent.putExtra("deviceid", deviceid);
                startActivity(intent);
                break;
        }
    }
}
