/*
 * Landline-fee screen that shows a title taken from the "name" extra; tapping the title sets
 * result code 200 with the launching intent and closes the screen.
 */
package com.example.lemo.localshoping.wuye.wuye;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

/**
 * 固话
 */
public class GuHuaActivity extends BaseActivity implements View.OnClickListener {
    private TextView name;

    @Override
    protected void initView() {
        name = (TextView) findViewById(R.id.name);
        name.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        String s = intent.getStringExtra("name");
        name.setText(s);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_gu_hua;
    }

    /**
     * The title is the single view wired to this listener, so its id is the only case handled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name:
                setResult(200, getIntent());
                finish();
                break;
        }
    }
}
