/*
 * Shows a top-anchored window holding one banner image: onCreate sets the layout, finds the
 * ImageView, starts a token-bearing POST for banner data and then shapes the window. When the
 * reply passes its check, the first image's path is loaded into the ImageView with Glide on the UI
 * thread; failures and rejected replies leave the image empty.
 */
package com.example.lemo.localshoping.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.bean.open_bean.OpenBean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OpenBannerActivity extends AppCompatActivity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_banner);
        initView();
        initData();
        setWindow();
    }

    private void initData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", TokenUtils.getToken());
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.vendor.example/market/banner/openDoorBanner", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // string() reads the whole body once, so responseData is kept for both the check
                // and the Gson parse.
                final String responseData = response.body().string();
                // Takes the tenth character of the trimmed body and requires it to be "2" before
                // parsing; a trimmed body of 9 characters or fewer yields "" and is ignored.
                final String substring = responseData.trim().length() > 9 ? responseData.trim().substring(9, 10) : "";
                if (substring.equals("2")) {
                    final OpenBean openBean = new Gson().fromJson(responseData, OpenBean.class);
                    // onResponse may run off the main thread, so the image load is posted to the
                    // UI thread; only the first entry of the image list is used.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(getApplicationContext())
                                    .load(openBean.getData().getImg_info().get(0).getPath())
                                    .into(imageView);
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.open_img);
    }

    /**
     * Called after setContentView: full width, height wrapped to content, pinned to the top of the
     * screen.
     */
    private void setWindow() {
        Window window = getWindow();
        //非系统View 会填充到布局框架中的view
        window.getDecorView().setPadding(30, 100, 30, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
    }

}
