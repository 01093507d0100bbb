/*
 * Menu of eight fee types, each shown as an icon and a label. Every icon and label is wired to
 * onClick, which maps both ids of a pair to one screen and hands the label to open, which starts
 * that screen with the label's text in the "name" extra, where each target shows it as its title.
 * The back arrow finishes; the title, set from this screen's own "name" extra, has a listener but
 * no case.
 */
package com.example.lemo.localshoping.wuye.wuye;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

public class JiaoFeiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Icons, one per fee type, paired by name with the labels on the next line; both members of a
     * pair open the same screen.
     */
    private ImageView img_Back, shui, guhua, kuan, wuye, ran, nuan, dian, youxian;
    private TextView shuoyong, guyong, kuanyong, wuyeyong, ranyong, nuanyong, dianyong, youxianyong, name;

    @Override
    protected void initView() {
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        name = findViewById(R.id.name);
        name.setOnClickListener(this);
        shui = findViewById(R.id.shui);
        shui.setOnClickListener(this);
        shuoyong = findViewById(R.id.shuoyong);
        shuoyong.setOnClickListener(this);
        dian = findViewById(R.id.dian);
        dian.setOnClickListener(this);
        dianyong = findViewById(R.id.dianyong);
        dianyong.setOnClickListener(this);
        ran = findViewById(R.id.ran);
        ran.setOnClickListener(this);
        ranyong = findViewById(R.id.ranyong);
        ranyong.setOnClickListener(this);
        youxian = findViewById(R.id.youxian);
        youxian.setOnClickListener(this);
        youxianyong = findViewById(R.id.youxianyong);
        youxianyong.setOnClickListener(this);
        guhua = findViewById(R.id.guhua);
        guhua.setOnClickListener(this);
        guyong = findViewById(R.id.guyong);
        guyong.setOnClickListener(this);
        kuan = findViewById(R.id.kuan);
        kuan.setOnClickListener(this);
        kuanyong = findViewById(R.id.kuanyong);
        kuanyong.setOnClickListener(this);
        wuye = findViewById(R.id.wuye);
        wuye.setOnClickListener(this);
        wuyeyong = findViewById(R.id.wuyeyong);
        wuyeyong.setOnClickListener(this);
        nuan = findViewById(R.id.nuan);
        nuan.setOnClickListener(this);
        nuanyong = findViewById(R.id.nuanyong);
        nuanyong.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        //标题名称
        Intent intent = getIntent();
        String names = intent.getStringExtra("name");
        name.setText(names);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_jiao_fei;
    }

    @Override
    public void onClick(View view) {
        // An icon id and its label id share a case, so either tap reaches the same open call, and
        // in both the label rather than the icon supplies the title.
        switch (view.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.shui:
            case R.id.shuoyong:
                open(ShuiFeiActivity.class, shuoyong);
                break;
            case R.id.dian:
            case R.id.dianyong:
                open(DianfeiActivity.class, dianyong);
                break;
            case R.id.ran:
            case R.id.ranyong:
                open(RanQiActivity.class, ranyong);
                break;
            case R.id.youxian:
            case R.id.youxianyong:
                open(YouXianActivity.class, youxianyong);
                break;
            case R.id.guhua:
            case R.id.guyong:
                open(GuHuaActivity.class, guyong);
                break;
            case R.id.kuan:
            case R.id.kuanyong:
                open(KuanDaiActivity.class, kuanyong);
                break;
            case R.id.wuye:
            case R.id.wuyeyong:
                open(WuYeFeiActivity.class, wuyeyong);
                break;
            case R.id.nuan:
            case R.id.nuanyong:
                open(NuanQiActivity.class, nuanyong);
                break;
        }
    }

    // A fee tile or its label opens that fee's screen, titled with the label.
    private void open(Class<?> screen, TextView label) {
        // The label's current text is copied at tap time, so whatever the layout shows becomes the
        // next screen's title; the screen is started with startActivity, without a request code.
        Intent intent = new Intent(this, screen);
        intent.putExtra("name", label.getText().toString());
        startActivity(intent);
    }
}
