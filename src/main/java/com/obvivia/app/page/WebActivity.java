/*
 * Shows a goods page in a WebView under its own header, with the base toolbar hidden. The header
 * title is picked from a fixed table by the platform code in the intent, and the page address
 * comes from the KEY_INTENT_ACTIVITY extra. The back control steps through the page's own history
 * before it closes the screen.
 */
package com.obvivia.app.page;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.g.a.TitleBar;
import com.obvivia.app.R;

// 商品详情网页: KEY_INTENT_ACTIVITY 是网址, planfom 是平台 (1 淘宝, 2 京东, 0 其他)
@YQApi(openAnimation = 4, swipeback = true)
public class WebActivity extends BaseActivity {

    /**
     * Indexed by the planfom extra, which must be 0, 1 or 2; index 0 is the generic title and is
     * also used when the extra is absent.
     */
    private static final String[] PLATFORMS = {"商品详情", "淘宝", "京东"};

    @Override
    protected int getLayoutView() {
        return R.layout.activity_web;
    }

    @Override
    public void initToolBar(TitleBar titleBar) {
        setToolBarVisible(View.GONE);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initUiAndListener() {
        final WebView webView = (WebView) findViewById(R.id.web_view);
        ((TextView) findViewById(R.id.web_title)).setText(PLATFORMS[getIntent().getIntExtra("planfom", 0)]);
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first pops the WebView's history, so the screen closes only from the first
                // page loaded.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("KEY_INTENT_ACTIVITY"));
    }
}
