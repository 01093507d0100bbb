/*
 * Shows one staff member's profile. The member id comes from the launching intent's "id" extra and
 * com_id from preferences. initDate posts a signed request of type "person" and, on a parsed
 * reply, loads the photo as a circle and sets the name, phone and description texts. initView must
 * run before initDate, since initDate uses id and com_2.
 */
package com.example.lemo.localshoping.wuye.wuye;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.xiaofang_bean.Zhibanjj_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.GlideCircleTransform;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class Zhibanjj_Activity extends BaseActivity {

    private ImageView img_Back;
    private ImageView zbjj_img;
    private TextView zbjj_tv;
    private TextView phon_zhjj;
    private TextView zbjj_tv3;
    private TextView name;
    private String id;
    private String com_2;

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        zbjj_img = (ImageView) findViewById(R.id.zbjj_img);
        zbjj_tv = (TextView) findViewById(R.id.zbjj_tv);

        phon_zhjj = (TextView) findViewById(R.id.phon_zhjj);
        zbjj_tv3 = (TextView) findViewById(R.id.zbjj_tv3);
        name = (TextView) findViewById(R.id.name);
        // A missing extra leaves id null, and it is still put into the request map under "id".
        id = getIntent().getStringExtra("id");
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        com_2 = sp.getString("com_id", "");
    }

    @Override
    protected void initDate() {
        String url_18 = "https://api.shop.example/property/management/detail.html";
        Map<String, String> params_18 = new HashMap<String,String>();
        params_18.put("token",TokenUtils.getToken());
        params_18.put("com_id",com_2);
        params_18.put("type","person");
        params_18.put("id",id);//管理人员ID
        // The signed text is sort_param's output without its final character; sign is added after
        // signing, so it is not included in the signature.
        String params_2_18 = OKHttpUtils.sort_param(params_18);
        try {
            String sign_18 = RSAUtils.sign(params_2_18.substring(0, params_2_18.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this));
            params_18.put("sign",sign_18);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest(url_18, params_18, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Zhibanjj_Activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is consumed here, on the callback thread, before the switch to the UI
                // thread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        Zhibanjj_bean zhibanjj_bean = gson.fromJson(string, Zhibanjj_bean.class);
                        // Gson yields null for an empty body, and a reply without data is skipped
                        // too, so the views keep their layout defaults.
                        if (zhibanjj_bean == null || zhibanjj_bean.getData() == null) {
                            return;
                        }
                        Zhibanjj_bean.DataBean data = zhibanjj_bean.getData();
                        // Glide is bound to the application context, so the image load is not tied
                        // to this activity's lifecycle; GlideCircleTransform crops the picture
                        // before it reaches zbjj_img.
                        Glide.with(MyApplication.getInstance()).load(data.getImg()).transform(new GlideCircleTransform(MyApplication.getInstance())).into(zbjj_img);
                        zbjj_tv.setText(data.getName());
                        phon_zhjj.setText(data.getTel());
                        zbjj_tv3.setText(data.getDesc());
                    }
                });
            }
        });
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_zhibanjj_;
    }
}
