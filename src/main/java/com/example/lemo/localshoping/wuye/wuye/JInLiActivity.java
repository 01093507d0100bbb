/*
 * Loads one manager's details and displays them. initView binds views and reads com_id from the
 * lemao preferences; initDate takes the id from the "names" extra, signs a request with type
 * manager and posts it. The reply is handled on the UI thread, and when its status character is 2
 * the parsed JIngli_bean fills the round photo, name, phone and description. Only the back button
 * acts on a click.
 */
package com.example.lemo.localshoping.wuye.wuye;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.wuye_beans.JIngli_bean;
import com.example.lemo.localshoping.bean.wuyebean.XuaChuang;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.GlideCircleTransform;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 经理
 */
public class JInLiActivity extends BaseActivity implements View.OnClickListener {

    //控件
    private ImageView img_Back, jl_img;
    private TextView name, jl_tv, jl_tv3, phone;

    private String com_2;

    //网络需要的东西
    private String itemId;
    private JIngli_bean zheng;


    @Override
    protected void initView() {

        //控件
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        name = findViewById(R.id.name);
        name.setOnClickListener(this);
        jl_img = findViewById(R.id.jl_img);
        jl_img.setOnClickListener(this);
        jl_tv = findViewById(R.id.jl_tv);
        jl_tv.setOnClickListener(this);
        phone = findViewById(R.id.phone);
        phone.setOnClickListener(this);
        jl_tv3 = findViewById(R.id.jl_tv3);
        jl_tv3.setOnClickListener(this);


        //sp存ComId
        com_2 = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE).getString("com_id", "");


    }

    @Override
    protected void initDate() {
        //Intent传递过来的id
        Intent intent = getIntent();
        // The id is read from the "names" extra, not "name" as in the sibling screens; a missing
        // extra gives null, which goes into the map as it is.
        itemId = intent.getStringExtra("names");
        //发送请求
        Map<String, String> m = new HashMap<String, String>();
        m.put("token", TokenUtils.getToken());
        m.put("com_id", com_2);
        m.put("type", "manager");
        m.put("id", itemId);
        // sort_param builds the string to sign; its last character is dropped before signing and
        // sign is added to the map only afterwards. A signing exception is printed and the request
        // is sent without a sign field.
        String news_param = OKHttpUtils.sort_param(m);
        try {
            String sign1 = RSAUtils.sign(news_param.substring(0, news_param.length() - 1).getBytes(),
                    OKHttpUtils.get_privateKey(this));
            m.put("sign", sign1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OkHttp calls back off the main thread, so the body is read here and the views are
        // touched only inside runOnUiThread.
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/property/management/detail.html", m, new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Status is the character at index 9 of the trimmed body; a body shorter
                        // than ten characters or any other value leaves the views as the layout
                        // set them.
                        if (res.trim().length() >= 10 && res.trim().substring(9, 10).equals("2")) {
                            zheng = gson.fromJson(res, JIngli_bean.class);
                            JIngli_bean.DataBean data = zheng.getData();
                            // Glide is given the application context, so the load follows the
                            // application lifecycle rather than this activity's.
                            Glide.with(MyApplication.getInstance()).load(data.getImg())
                                    .transform(new GlideCircleTransform(MyApplication.getInstance()))
                                    .into(jl_img);
                            jl_tv.setText(data.getName());
                            phone.setText(data.getTel());
                            jl_tv3.setText(data.getDesc());
                        }

                    }

                    private List<XuaChuang.DataBean> data;
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_jin_li;
    }

    /**
     * Several views register this listener, but only img_Back has a case; taps on the others match
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_Back:
                finish();
                break;
        }
    }
}
