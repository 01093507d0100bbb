/*
 * Success screen with no data or title setup; the back image only finishes this activity and
 * returns to the activity beneath it on the stack.
 */
package com.example.lemo.localshoping.wuye.baoxin_bmfu;

import android.view.View;
import android.widget.ImageView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;

public class Success_Activity extends NewBaseActivity implements View.OnClickListener {

    private ImageView img_Back;

    @Override
    protected void initDate() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_success_;
    }

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_Back:
                finish();
                break;
        }
    }
}
