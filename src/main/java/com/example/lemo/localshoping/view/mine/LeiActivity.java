package com.example.lemo.localshoping.view.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.xiaofang_bean.LeiCingBean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.mine.adapter.MyAdapterLeiBiao;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shows the user's bank list, titled 银行列表. initDate posts the token and a signature to the bank
 * list endpoint. On a "200" code it fills the ListView with a MyAdapterLeiBiao built from the
 * parsed LeiCingBean data. A network failure shows a toast. The add icon opens
 * Mine_yinhang_Main2Activity and closes this list.
 */
public class LeiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img;
    private ListView lv;
    private ImageView add;
    private TextView tv_title;
    private Toolbar tb_title;

    @Override
    protected void initView() {
        tb_title = (Toolbar) findViewById(R.id.tb_title);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("银行列表");
        img = (ImageView) findViewById(R.id.img);
        lv = (ListView) findViewById(R.id.lv);
        add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        //获取银行列表
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        // The string to sign is built from the map while it holds only the token, so the sign
        // entry added later is not part of what is signed.
        String json = OKHttpUtils.sort_param(map);
            //去掉最后一个字符
            json = json.substring(0, json.length() - 1);
            // If signing throws, the stack trace is printed and the request still goes out with
            // only the token.
            try {
                //签名
                String sign = RSAUtils.sign(json.getBytes(), OKHttpUtils.get_privateKey(this));
                String significant = sign;
                map.put("sign", significant);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Both callbacks move their UI work onto runOnUiThread rather than touching views
        // directly.
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/market/Usercenter/user_banklist", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LeiActivity.this, "获取银行列表失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read fully on the callback's thread, and only the resulting string
                // is handed to the UI thread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    private List<LeiCingBean.DataBean> data;

                    @Override
                    public void run() {
                        // Parsing runs on the UI thread. Any code other than "200" leaves the list
                        // as it was and shows nothing.
                        LeiCingBean leiCingBean = new Gson().fromJson(string, LeiCingBean.class);
                        // The code is compared as the string "200", so it must arrive in that
                        // form.
                        if (leiCingBean.getCode().equals("200")){
                            data = leiCingBean.getData();
                            MyAdapterLeiBiao myAdapterLeiBiao = new MyAdapterLeiBiao(data,LeiActivity.this);
                            lv.setAdapter(myAdapterLeiBiao);
                        }
                    }
                });

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lei;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Closing this screen means the list is fetched again only when it is opened anew
            // after a card is added.
            case R.id.add:
                startActivity(new Intent(this,Mine_yinhang_Main2Activity.class));
                finish();
                break;
        }

    }
}
