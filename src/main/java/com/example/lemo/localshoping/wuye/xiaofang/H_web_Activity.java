/*
 * Shows one article in a WebView and lets the user share it to WeChat. initView reads the article
 * extras and builds the detail-page URL from the token, the encoded article id and the source, and
 * initDate loads that URL. The right title button opens a bottom popup whose chat and timeline
 * buttons send a webpage message. That message carries the url, title and subtitle extras, not the
 * detail URL the WebView shows. Opening the popup dims the window, and each way of closing it
 * restores the opacity through dismiss().
 */
package com.example.lemo.localshoping.wuye.xiaofang;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class H_web_Activity extends NewBaseActivity implements View.OnClickListener {


    private WebView webview;
    private TextView tv_Title;
    private TextView tv_RightTitle;
    private ImageView img_Back;
    private PopupWindow popupWindow;
    private boolean mIsShowing;
    private String img;

    private String id;
    private IWXAPI mWXApi;
    private String title;
    private String subtitle;
    private String url, nme, from;
    private Bitmap bytes;
    private List<String> list = new ArrayList<>();
    /**
     * Detail-page URL, built once in initView and reused for the first load and for every
     * redirected navigation.
     */
    private StringBuffer stringBuffer;


    @Override
    protected void initView() {
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_RightTitle = (TextView) findViewById(R.id.tv_RightTitle);
        tv_RightTitle.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webview);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("article_id");
        from = intent.getStringExtra("from");
        img = intent.getStringExtra("img");
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        subtitle = intent.getStringExtra("subtitle");
        stringBuffer = new StringBuffer();
        // id and from go through Uri.encode so that reserved characters in them cannot split the
        // query string; the token is appended as returned.
        stringBuffer.append("https://api.shop.example/")
                .append("property/show/detail.html?")
                .append("&token=")
                .append(TokenUtils.getToken())
                .append("&id=")
                .append(Uri.encode(id))
                .append("&from=")
                .append(Uri.encode(from));
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_h_web_;
    }

    @Override
    protected void initDate() {

        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(stringBuffer.toString());


        // Each link the page tries to follow is cancelled by returning true, and the detail URL is
        // loaded again instead, so the view stays on the article page.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                webview.loadUrl(stringBuffer.toString());
                return true;
            }
        });
    }


    @Override
    protected void initTitle() {
        setTitle("详情页面");
        setRightTitie("转发");
    }


    //点击分享事件
    public void intentShare() {

        View view = View.inflate(this, R.layout.massage_popup, null);
        // A new popup is built on every press of the right title; mWXApi, by contrast, is kept
        // across presses.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        mIsShowing = false;
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_popup);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 40% opacity while the popup is shown; dismiss() sets alpha back to
        // 1.0.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // Closing by an outside touch or the back key also goes through dismiss(), so the dimming
        // is undone whichever way the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_zhishipuji, null);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        if (mWXApi == null) {
            // The API object is created on first use and registered with the app id each time the
            // popup opens, before either share button can be tapped.
            mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        //微信、朋友圈、取消按钮

        ImageView wx = (ImageView) view.findViewById(R.id.wx);
        ImageView pyq = (ImageView) view.findViewById(R.id.pyq);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        // All three popup buttons are routed to this activity's onClick.
        pyq.setOnClickListener(this);
        wx.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    /**
     * Restores full window opacity and closes the popup; it does nothing if no popup was ever
     * created.
     */
    public void dismiss() {
        if (popupWindow != null) {

            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            // Shares first, then closes the popup, which also restores the window alpha.
            case R.id.wx:
                shareWX();
                dismiss();

                break;
            case R.id.pyq:
                //微信朋友圈
                sharepyq();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.tv_RightTitle:
                intentShare();

                break;
            case R.id.img_Back:
                finish();
        }
    }

    private void shareWX() {
        //以网页形式分享给微信好友
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = subtitle;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // WXSceneSession sends the page to a single chat; sharepyq builds the same message and
        // differs only in its scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }

    private void sharepyq() {
        //以网页形式分享到朋友圈
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = subtitle;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // WXSceneTimeline posts the same webpage message to the timeline instead of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        mWXApi.sendReq(req);
    }

    private boolean isWebchatAvaliable() {
        try {
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share fields are cleared only after super.onDestroy has run.
        url = null;
        title = null;
        subtitle = null;

    }

}
