/*
 * Shows the app's user agreement. getLayout supplies the activity_xy_ layout, initTitle sets the
 * heading through NewBaseActivity's title hook, and initView looks up the back icon, which onClick
 * answers by finishing the activity.
 */
package com.example.lemo.localshoping.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;

public class XY_Activity extends NewBaseActivity implements View.OnClickListener{

    private ImageView img_Back;
    private TextView tv_Title;
    @Override
    protected int getLayout() {
        return R.layout.activity_xy_;
    }

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
    }


    @Override
    protected void initTitle() {
        setTitle("乐猫之家用户协议");
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_Back:
                finish();
                break;
        }
    }
}
