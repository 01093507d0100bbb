/*
 * Minimal screen titled 报修. It binds the back image and inflates activity_bao_xiu. When the back
 * image is clicked it returns result code 200 with its starting Intent and finishes.
 */
package com.example.lemo.localshoping.wuye.bmfu;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;

public class BaoXiuActivity extends NewBaseActivity {

    private ImageView img_Back;
    private TextView tv_Title;
    private WebView webview;

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
    }

    /**
     * Nothing is loaded here, so the layout's content stays as inflated and the webview field is
     * never assigned.
     */
    @Override
    protected void initDate() {

    }

    @Override
    protected void initTitle() {
        setTitle("报修");
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_bao_xiu;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_Back:
                // The caller receives 200 as the result code, along with the same Intent it used
                // to open this screen.
                setResult(200, getIntent());
                finish();
                break;
        }
    }


}
