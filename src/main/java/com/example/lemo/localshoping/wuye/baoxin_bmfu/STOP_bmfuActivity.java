/*
 * Shop detail screen titled "店铺详情". initView binds the banner, rating bar, list and two text tabs,
 * but none of them is filled with data in this class. initDate flips the selected state of both
 * text tabs and reads views that initView sets, so initView must run first. Tapping text_bx opens
 * WY_BX_Activity, and the back image finishes the screen.
 */
package com.example.lemo.localshoping.wuye.baoxin_bmfu;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.recker.flybanner.FlyBanner;

public class STOP_bmfuActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageView img_Back;

    private FlyBanner fly_shop;
    private RatingBar comments_RatingBar;
    private NoScrollListView listview_shop;
    private TextView tv_Title;
    private TextView text_shop;
    private TextView text_bx;

    @Override
    protected void initDate() {
        // Each if/else inverts the view's selected flag. For example, if both tabs start
        // unselected, one call leaves both selected and a second call clears them again.
        if (text_shop.isSelected()){
            text_shop.setSelected(false);
        }else {
            text_shop.setSelected(true);
        }
        if (text_bx.isSelected()){
            text_bx.setSelected(false);
        }else {
            text_bx.setSelected(true);
        }

    }

    @Override
    protected void initTitle() {
        setTitle("店铺详情");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_stop_bmfu;
    }

    @Override
    protected void initView() {
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_Title.setOnClickListener(this);

        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        text_shop = (TextView) findViewById(R.id.text_shop);
        text_shop.setOnClickListener(this);
        text_bx = (TextView) findViewById(R.id.text_bx);
        text_bx.setOnClickListener(this);

        fly_shop = (FlyBanner) findViewById(R.id.fly_shop);
        comments_RatingBar = (RatingBar) findViewById(R.id.comments_RatingBar);
        listview_shop = (NoScrollListView) findViewById(R.id.listview_shop);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the cases below then run for the same view.
        super.onClick(view);
        switch (view.getId()){
            case R.id.img_Back:
                finish();
                break;
            case R.id.text_bx:
                startActivity(new Intent(STOP_bmfuActivity.this,WY_BX_Activity.class));
                break;
        }
    }
}
