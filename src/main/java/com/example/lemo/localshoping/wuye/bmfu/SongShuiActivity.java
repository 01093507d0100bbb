/*
 * Shows one remote HTML page in a WebView under the title 送水服务. JavaScript is enabled, and every
 * link tapped inside it reloads the same page. Tapping the back image returns result code 200 and
 * finishes the screen.
 */
package com.example.lemo.localshoping.wuye.bmfu;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;

public class SongShuiActivity extends NewBaseActivity {

    private ImageView img_Back;
    private TextView tv_Title;
    private WebView webview;

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        webview = (WebView) findViewById(R.id.webview_ss);
    }

    @Override
    protected void initDate() {
        // Fetching the WebView again here means the settings do not depend on initView having
        // assigned the field.
        webview = (WebView) findViewById(R.id.webview_ss);
        /**
         * LARGER 设置webview字体为大号
         * LARGEST 设置webview字体为最大号
         * NORMAL  设置webview字体为普通号
         * SMALLER 设置webview字体为小号
         * SMALLEST 设置webview字体为最小号
         */
        WebSettings settings = webview.getSettings();
        // Because each setTextSize overrides the last, only SMALLEST applies after these lines.
        settings.setTextSize(WebSettings.TextSize.LARGER);
        settings.setTextSize(WebSettings.TextSize.LARGEST);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        settings.setTextSize(WebSettings.TextSize.SMALLEST);
        //允许支持js访问
        settings.setJavaScriptEnabled(true);
        //加载网络资源，也可以加载自己准备好的HTML页面
        webview.loadUrl("https://api.community.example/user/Detail/versionnotice.html?type=18");
        //拦截页面内的链接跳转
        webview.setWebViewClient(new WebViewClient() {
            // The platform calls this WebResourceRequest overload from API level 24 on.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //重新加载固定页面
                webview.loadUrl("https://api.community.example/user/Detail/versionnotice.html?type=18");
                // Returning true means the WebView does not follow the tapped link. The reload
                // above keeps the user on the fixed page.
                return true;
            }
        });

    }

    @Override
    protected void initTitle() {
        setTitle("送水服务");
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_song_shui;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_Back:
                // The caller receives code 200 and the Intent it used to open this screen.
                setResult(200, getIntent());
                finish();
                break;
        }
    }

}
