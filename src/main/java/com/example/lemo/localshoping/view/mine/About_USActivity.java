/*
 * Shows an "About us" screen whose toolbar arrow closes it, and fills a label with the version
 * name of the installed app. BaseActivity supplies the layout through getLayout, and initDate
 * fills versionName, which initView finds, so initView must run first.
 */
package com.example.lemo.localshoping.view.mine;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

public class About_USActivity extends BaseActivity {

    private TextView versionName;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("关于我们");
        tv.setTextColor(Color.parseColor("#FF484848"));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        versionName = (TextView) findViewById(R.id.versionName);

    }

    @Override
    protected void initDate() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // Asks for this app's own package with flags 0. Only basic package fields such as
            // versionName are needed.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        // With a versionName of 2.3, the label reads 当前版本号：2.3.
        versionName.setText("当前版本号："+version);
    }

    @Override
    protected int getLayout() {
       return R.layout.activity_about__us;
    }

}
