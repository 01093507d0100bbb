/*
 * Shows one remote page in a WebView, with a back image that finishes the screen and returns
 * result code 200. initView looks up the views, and initDate configures the WebView and loads the
 * shared address with type=5. The WebView client keeps the view on that page, and initTitle sets a
 * fixed title.
 */
package com.example.lemo.localshoping.wuye.llcx;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;

public class XinWenActivity extends NewBaseActivity {
    private TextView tv_Title;
    private ImageView img_Back;
    private WebView webview;

    @Override
    protected void initView() {
        img_Back = findViewById(R.id.img_Back);
        webview = findViewById(R.id.webview_xinwen);
    }

    @Override
    protected void initDate() {
        // The WebView is looked up again so this setup does not rely on the field set in initView.
        webview = findViewById(R.id.webview_xinwen);
        WebSettings settings = webview.getSettings();
        // The text size calls replace one another in order, so SMALLEST is the value that takes
        // effect.
        settings.setTextSize(WebSettings.TextSize.LARGER);
        settings.setTextSize(WebSettings.TextSize.LARGEST);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        settings.setTextSize(WebSettings.TextSize.SMALLEST);
        settings.setJavaScriptEnabled(true);
        webview.loadUrl("https://api.community.example/user/Detail/versionnotice.html?type=5");
        // Attached after the first loadUrl, this client handles only the link navigations that
        // follow.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation reloads this page
                webview.loadUrl("https://api.community.example/user/Detail/versionnotice.html?type=5");
                // Returning true means WebView skips the requested URL, so only the type=5 page is
                // ever shown.
                return true;
            }
        });
    }

    @Override
    protected void initTitle() {
        setTitle("本地新闻");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_Back){
            // Sends code 200 and the starting intent back to the caller, then finishes.
            setResult(200,getIntent());
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_xin_wen;
    }
}
