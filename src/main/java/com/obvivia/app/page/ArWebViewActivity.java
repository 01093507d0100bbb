/*
 * Shows a web page, passed in under the ARWEBURL extra, in a full-screen WebView with its own back
 * button and no title bar. initUiAndListener(Bundle) looks up the views, and initUiAndListener()
 * uses them to wire the back button and to load the page only when the address begins with http.
 * Back first steps through the WebView's history and closes the screen only when no history is
 * left.
 */
package com.obvivia.app.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.g.a.TitleBar;
import com.obvivia.app.R;

@YQApi(openAnimation = 4, swipeback = true)
public class ArWebViewActivity extends BaseActivity {

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, ArWebViewActivity.class);
        starter.putExtra("ARWEBURL", url);
        // NEW_TASK lets callers start this screen from a context that is not an activity, such as
        // the application context.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    WebView webView;
    ImageView backButton;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_arwebview;
    }

    @Override
    public void initToolBar(TitleBar titleBar) {
        setToolBarVisible(View.GONE);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initUiAndListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        Intent intent = getIntent();
        String url = intent.getStringExtra("ARWEBURL");
        // Any address starting with "https" also starts with "http", so any http(s) address
        // passes. An empty or other address leaves the WebView blank with JavaScript off.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Web links keep loading inside this WebView. Returning false for other
                    // schemes lets the WebView handle them itself.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        view.loadUrl(url);
                    } else {
                        return false;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }

    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        super.initUiAndListener(savedInstanceState);
        // These lookups must run before initUiAndListener(), which dereferences both fields.
        webView = (WebView) findViewById(R.id.arweb);
        backButton = (ImageView) findViewById(R.id.arback);
    }

    @Override
    protected void onTitleClickListen(TitleBar.ButtonPosition buttonPosition) {
        switch (buttonPosition) {
            case LEFT:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case MIDDLE:
                break;
            default:
                break;
        }
    }


}
