/*
 * Shows the detail of one committee member. initView reads the member id from the launching
 * Intent's "ids" extra and the community id from the "lemao" preferences. initDate then builds a
 * signed parameter map, posts it, and fills the avatar, name, phone and description views on the
 * UI thread from the parsed response. The ids and comId fields must be set by initView before
 * initDate runs, because initDate puts them straight into the request. A network failure shows a
 * toast, and a response whose status character is not "2" leaves the views unchanged.
 */
package com.example.lemo.localshoping.wuye.zhengfu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.weiyuan.YWJJ_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.GlideCircleTransform;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class YWJJ_Activity extends BaseActivity implements View.OnClickListener {

    private ImageView img_Back;
    private TextView name;

    /**
     * Community id read from the "lemao" preferences under "com_id"; it is the empty string when
     * nothing was stored, and it is sent as "com_id".
     */
    private String comId;
    private ImageView yw_img;
    private TextView yw_tv;
    private TextView phon_yw;
    private TextView yw_tv3;
    /**
     * Member id taken from the "ids" extra; it is null if the launching Intent did not set it, and
     * it is sent as the "id" parameter.
     */
    private String ids;
    @Override
    protected int getLayout() {
        return R.layout.activity_ywjj_;
    }

    @Override
    protected void initView() {

        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        // Registered for clicks, but the matching branch in onClick does nothing, so tapping the
        // name has no effect.
        name.setOnClickListener(this);


        yw_img = (ImageView) findViewById(R.id.yw_img);
        yw_tv = (TextView) findViewById(R.id.yw_tv);
        phon_yw = (TextView) findViewById(R.id.phon_yw);
        yw_tv3 = (TextView) findViewById(R.id.yw_tv3);
        Intent intent = getIntent();
        ids = intent.getStringExtra("ids");
        SharedPreferences lemao = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        comId = lemao.getString("com_id", "");

    }

    @Override
    protected void initDate() {
        // Collects every request field first, so that sort_param sees the complete set before the
        // signature is computed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", TokenUtils.getToken());
        params.put("com_id", comId);
        params.put("type", "person");
        params.put("id",ids);
        // The signed text is sort_param's result minus its last character. A zero-length result
        // would make substring throw, and the catch below would absorb that.
        String sign_result1 = OKHttpUtils.sort_param(params);
        try {
            // "sign" is added only after the string is built, so it is never part of the signed
            // text. If signing throws, the request still goes out without a "sign" entry.
            params.put("sign", RSAUtils.sign(sign_result1.substring(0, sign_result1.length() - 1).getBytes(), OKHttpUtils.get_privateKey(YWJJ_Activity.this)));
        } catch (Exception e) {
            e.printStackTrace();

        }
        OKHttpUtils.getInstance(this)
                .sendPostRequest("https://api.shop.example//property/committee/detail.html", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp callbacks arrive off the main thread, so the toast has to be
                        // posted to the UI thread.
                        YWJJ_Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(YWJJ_Activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the background thread, because reading it is
                        // blocking I/O. Holding it in a final local lets the Runnable capture it.
                        final String string = response.body().string();
                        YWJJ_Activity.this.runOnUiThread(new Runnable() { //子线程与主线程通信，更新UI
                            @Override
                            public void run() {
                                Gson gsson = new Gson();
                                String be = string.trim();
                                // Success is decided by the tenth character of the trimmed body. A
                                // body shorter than ten characters, for example nine, yields "",
                                // so no branch runs and the views stay empty.
                                String substring = be.length() >= 10 ? be.substring(9, 10) : "";
                                if (substring.equals("2")) {
                                    // Parses the untrimmed string; Gson skips leading and trailing
                                    // whitespace itself.
                                    YWJJ_bean huDong1_bean = gsson.fromJson(string, YWJJ_bean.class);
                                    YWJJ_bean.DataBean data = huDong1_bean.getData();
                                    // Glide is bound to the application context rather than this
                                    // activity, and the image is cropped to a circle before it
                                    // goes into yw_img.
                                    Glide.with(MyApplication.getInstance()).load(data.getImg()).transform(new GlideCircleTransform(MyApplication.getInstance())).into(yw_img);
                                    yw_tv.setText(data.getName());
                                    phon_yw.setText(data.getTel());
                                    yw_tv3.setText(data.getDesc());



                                }
                            }
                        });

                    }
                });
    }

    @Override
    public void onClick(View v) {

        // Only img_Back produces an action; it closes this screen.
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.name:

                break;
        }
    }
}
