/*
 * Shows a shop's picture page in a WebView. initView reads shop_id, from_type and article_id from
 * the intent, and initDate posts them as a form to shopDynamicPicture. Whether that POST succeeds
 * or fails, the UI thread then loads the same endpoint as a GET URL carrying the three values as
 * query parameters, with JavaScript enabled. The POST reply is read but not used, so the POST only
 * decides which callback sets up the WebView.
 */
package com.example.lemo.localshoping.view.supmartsssss.TJFLS;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.utils.OKHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

public class Supmart_HActivity extends BaseActivity {

    private WebView webviews;
    private String shop_id;
    private String goods_from;
    private String gid;
    private String article_id;

    @Override
    protected void initView() {
        webviews = (WebView) findViewById(R.id.webviews);
        Intent intent = getIntent();
        shop_id = intent.getStringExtra("shop_id");
        goods_from = intent.getStringExtra("from_type");
        // Parsing and re-formatting normalises the id, so "007" becomes "7". A missing or
        // non-numeric extra throws NumberFormatException here, before any request is made.
        Integer intent1 = Integer.valueOf(intent.getStringExtra("article_id"));
        article_id = String.valueOf(intent1);
    }

    @Override
    protected void initDate() {
        // Runs after initView, which sets the three values the request and URL use.
        initwebs();
    }

    private void initwebs() {
        FormBody build = new FormBody.Builder()
                .add("shop_id", shop_id)
                .add("from_type", goods_from)
                .add("article_id", article_id)
                .build();
        Log.d("shop_id",shop_id);
        Log.d("from_type",goods_from);
        Log.d("article_id",article_id);
        OKHttpUtils.getInstance(this).sendPOST("https://api.market.example/market/product/shopDynamicPicture", build, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the page is still loaded. The plain WebViewClient keeps links opening
                // inside this WebView rather than handing them to a browser.
                Log.e("Supmart_HActivity", "shopDynamicPicture request failed", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webviews.getSettings().setJavaScriptEnabled(true);
                        webviews.setWebViewClient(new WebViewClient());
                        // The URL is built the same way as in onResponse, so both paths show the
                        // same page.
                        webviews.loadUrl(Uri.parse("https://api.market.example/market/product/shopDynamicPicture").buildUpon()
                                .appendQueryParameter("shop_id", shop_id)
                                .appendQueryParameter("from_type", goods_from)
                                .appendQueryParameter("article_id", article_id)
                                .build().toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and its text ignored. The WebView fetches its own copy through
                // the URL built below.
                response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebSettings settings = webviews.getSettings();
                        settings.setJavaScriptEnabled(true);
                        // appendQueryParameter encodes each value, so spaces or "&" inside a value
                        // cannot break the query.
                        String url=Uri.parse("https://api.market.example/market/product/shopDynamicPicture").buildUpon()
                                .appendQueryParameter("shop_id", shop_id)
                                .appendQueryParameter("from_type", goods_from)
                                .appendQueryParameter("article_id", article_id)
                                .build().toString();
                        webviews.loadUrl(url);
                        // The client is set after loadUrl is queued. Returning the superclass
                        // result keeps navigations inside this WebView.
                        webviews.setWebViewClient(new WebViewClient(){

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                return super.shouldOverrideUrlLoading(view, request);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_supmart__h;
    }
}
