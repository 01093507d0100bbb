/*
 * Displays the activity_xia_xiang layout under a fixed title and does no data loading, because
 * initDate is empty. Clicking the back image returns the launching intent with result code 200 and
 * closes the screen.
 */
package com.example.lemo.localshoping.wuye.llcx;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;

public class XiaXiangActivity extends NewBaseActivity {
    private TextView tv_Title;
    private ImageView img_Back;
    private WebView webview;
    @Override
    protected void initView() {
        // Only the back image is looked up here; nothing else is read from the layout.
        img_Back = findViewById(R.id.img_Back);

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initTitle() {
        setTitle("邻里下乡");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_Back){
            setResult(200,getIntent());
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_xia_xiang;
    }
}
