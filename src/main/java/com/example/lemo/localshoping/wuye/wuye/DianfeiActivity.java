/*
 * Electricity-fee screen that shows a title taken from the "name" extra; tapping the title sets
 * result code 200 with the intent that started it and closes the screen.
 */
package com.example.lemo.localshoping.wuye.wuye;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

/**
 * 电费
 */
public class DianfeiActivity extends BaseActivity implements View.OnClickListener {
    private TextView biao;


    @Override
    protected void initView() {
        biao= (TextView) findViewById(R.id.name);
        biao.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        Intent intent=getIntent();
        String s = intent.getStringExtra("name");
        biao.setText(s);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_dianfei;
    }

    /**
     * Only the title view registers this listener, so R.id.name is the only id that can arrive
     * here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.name:
                setResult(200,getIntent());
                finish();
                break;
        }
    }
}
