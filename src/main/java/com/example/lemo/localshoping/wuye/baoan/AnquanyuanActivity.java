/*
 * Loads one entry's picture, name, phone and description from the detail endpoint and shows them.
 * initView binds the four views and reads the "goods_id" extra, which the list screen puts in on
 * item click, plus "com_id" from shared preferences. initDate signs token, com_id, type and id,
 * sends the POST, and fills the views on the UI thread.
 */
package com.example.lemo.localshoping.wuye.baoan;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.baoan.AQY_Bean;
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

public class AnquanyuanActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_Back;
    /**
     * 图片
     */
    private ImageView aqy_img;
    /**
     * 名字
     */
    private TextView aqy_tv;
    /**
     * 电话
     */
    private TextView aqy_phone;
    /**
     * 个人简介
     */
    private TextView aqy_tv3;

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        aqy_img = (ImageView) findViewById(R.id.aqy_img);
        aqy_img.setOnClickListener(this);
        aqy_tv = (TextView) findViewById(R.id.aqy_tv);
        aqy_tv.setOnClickListener(this);
        aqy_phone = (TextView) findViewById(R.id.aqy_phone);
        aqy_phone.setOnClickListener(this);
        aqy_tv3 = (TextView) findViewById(R.id.aqy_tv3);
        aqy_tv3.setOnClickListener(this);
        // Null when the activity is started without this extra, in which case a null id goes into
        // the request map.
        goods_id = getIntent().getStringExtra("goods_id");
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        // Same preferences file and key as the list screen, so both requests carry the same
        // community value.
        com_2 = sp.getString("com_id", "");


    }

    private String goods_id;
    private String com_2;

    @Override
    protected void initDate() {

        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", com_2);
        map.put("type","person");
        map.put("id",goods_id);
        String sort_param = OKHttpUtils.sort_param(map);
        try {
            // The signature covers the sorted string minus its final character; an exception here
            // is only printed, and the request is then sent unsigned.
            String substring0 = sort_param.substring(0, sort_param.length() - 1);
            String get_privateKey = OKHttpUtils.get_privateKey(this);
            String sign = RSAUtils.sign(substring0.getBytes(), get_privateKey);
            // The sign entry is added after signing so that it is not part of the text it signs.
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/property/security/detail.html", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read off the UI thread in the OkHttp callback; only the resulting string crosses
                // into runOnUiThread.
                String string = response.body().string();
                AnquanyuanActivity.this.runOnUiThread(new Runnable() {
                    private List<XuaChuang.DataBean> data;

                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Bodies shorter than 10 trimmed characters give "" and leave the views
                        // empty; otherwise the character at index 9 must be "2" before parsing.
                        String subString = string.trim().length() < 10 ? "" : string.trim().substring(9, 10);
                        if (subString.equals("2")) {
                            AQY_Bean fromJson = gson.fromJson(string, AQY_Bean.class);
                            AQY_Bean.DataBean data = fromJson.getData();
                            // Uses the application context, so the load is not tied to this
                            // activity's lifecycle, and GlideCircleTransform crops the picture
                            // before it goes into aqy_img.
                            Glide.with(MyApplication.getInstance()).load(data.getImg()).transform(new GlideCircleTransform(MyApplication.getInstance())).into(aqy_img);
                            aqy_tv.setText(data.getName());
                            aqy_phone.setText(data.getTel());
                            // The description is shown after a fixed label, so a null description
                            // appears after the label as the text "null".
                            aqy_tv3.setText("个人简介："+data.getDesc());
                        }
                    }
                });
            }
        });


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_anquanyuan;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
        }
    }
}
