/*
 * Shows the text from the launching intent's "name" extra; tapping it closes the screen with
 * result code 200 and the original intent as the result data.
 */
package com.example.lemo.localshoping.wuye.wuye;

import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

public class RanQiActivity extends BaseActivity implements View.OnClickListener {

    private TextView name;
    @Override
    protected void initView() {
        name = (TextView) findViewById(R.id.name);
        name.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        // Relies on initView having bound name; a missing extra gives null, which leaves the
        // TextView empty.
        String s = getIntent().getStringExtra("name");
        name.setText(s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name:
                // The result carries the same intent this screen was started with, so the caller
                // gets back exactly what it sent.
                setResult(200,getIntent());
                finish();
                break;
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ran_qi;
    }
}
