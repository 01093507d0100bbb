/*
 * Shows a static layout whose header title, when tapped, closes the screen and returns result code
 * 200 with the launching intent; initDate loads nothing.
 */
package com.example.lemo.localshoping.wuye.jiaojing.activity;

import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

public class GaoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayout() {
        return R.layout.activity_gao;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {

        //头部
        TextView name= (TextView) findViewById(R.id.name);
        name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.name:
                setResult(200,getIntent());
                finish();
                break;

        }

    }
}
