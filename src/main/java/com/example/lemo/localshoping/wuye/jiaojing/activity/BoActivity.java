/*
 * Shows a fixed web page in a WebView under a header whose back image closes the screen with
 * result code 200.
 */
package com.example.lemo.localshoping.wuye.jiaojing.activity;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;

public class BoActivity extends BaseActivity implements View.OnClickListener {

    private TextView name;
    private ImageView img_Back;
    private WebView webview;

    @Override
    protected void initView() {

        //头部
        name = (TextView) findViewById(R.id.name);
        name.setOnClickListener(this);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webview);

    }

    @Override
    protected void initDate() {

        webview.loadUrl("http://m.shiting5.com/radio/sdjtgb.html");

        // The client answers every link the page tries to follow by reloading the same fixed page
        // and returning true, so the WebView never leaves it and no outside browser is opened.
        webview.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                webview.loadUrl("http://m.shiting5.com/radio/sdjtgb.html");
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.img_Back:
                // Result code 200 is returned with the intent that launched this screen, so the
                // caller gets its own extras back.
                setResult(200,getIntent());
                finish();
                break;

        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bo;
    }

}
