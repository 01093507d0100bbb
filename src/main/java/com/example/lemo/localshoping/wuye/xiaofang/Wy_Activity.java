/*
 * Opens the banner ad link passed in the "ad_link" extra in a WebView, and keeps the view on that
 * link by loading it again whenever the page tries to navigate elsewhere. Clicks go through a
 * fast-click guard before anything is handled.
 */
package com.example.lemo.localshoping.wuye.xiaofang;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;

public class Wy_Activity extends NewBaseActivity implements View.OnClickListener {

    private ImageView img_Back;
    private WebView web_view;
    private String ad_link;
    @Override
    protected int getLayout() {
        return R.layout.activity_wy_;
    }

    @Override
    protected void initView() {

        img_Back = (ImageView) findViewById(R.id.img_Back);
        Intent intent = getIntent();
        ad_link = intent.getStringExtra("ad_link");
        web_view = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initDate() {
        web_view.loadUrl(ad_link);

        // Each navigation request is cancelled and ad_link is reloaded, so links inside the ad
        // page never open a new page.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                web_view.loadUrl(ad_link);
                return true;
            }
        });

    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void onClick(View v) {
        // 防止连续点击
        if (NoDoubleClickListener.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            default:
                break;
        }

    }
}
