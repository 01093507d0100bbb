/*
 * Shows a screen titled for adding a vehicle, whose back image closes it and whose add button
 * moves on to WeiActivity.
 */
package com.example.lemo.localshoping.wuye.jiaojing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

/**
 * Views are looked up in initView; initDate does nothing, so the screen holds no data of its own.
 */
public class AddTJ_Activity extends BaseActivity implements View.OnClickListener {

    private ImageView img_Back;
    private TextView name,tv_Title;
    private Button bu_addfrag;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_tj_;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {

        //头部
        name = (TextView) findViewById(R.id.tname);
        // The header views here use the t-prefixed ids of this layout, not the name and img_Back
        // ids used by the other screens.
        img_Back = (ImageView) findViewById(R.id.timg_Back);
        img_Back.setOnClickListener(this);
        bu_addfrag= (Button) findViewById(R.id.bu_addfrag);
        bu_addfrag.setOnClickListener(this);

            name.setText("添加车辆");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.timg_Back:
                finish();
                break;
            case R.id.bu_addfrag:
                // The screen finishes right after starting WeiActivity, so pressing back there
                // skips this screen.
                startActivity(new Intent(this, WeiActivity.class));
                finish();
                break;

        }
    }
}
