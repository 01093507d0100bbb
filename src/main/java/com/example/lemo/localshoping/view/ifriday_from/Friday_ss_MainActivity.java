/*
 * Product search screen: the user types a keyword and presses the button, and the screen sends a
 * signed POST to the product search endpoint and lists the results. initView binds the views and
 * reads the goods_from and shop_id extras. initDate checks connectivity and, if there is none,
 * sends the user to the system wireless settings. A response is shown only if it passes a
 * single-character status check; tapping a row then opens the goods detail screen with that
 * product's id.
 */
package com.example.lemo.localshoping.view.ifriday_from;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.ifriday_from.friday_adapter.Friday_ss_Adapter;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_ss_bean;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class Friday_ss_MainActivity extends BaseActivity implements View.OnClickListener {


    private ImageView img_Back;
    private ListView friday_sousuo_lv;
    private EditText friday_sousuo1;
    private Button friday_sousuo_bu;
    private String shop_id;
    private String goods_from;

    @Override
    protected void initView() {

        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        friday_sousuo_lv = (ListView) findViewById(R.id.friday_sousuo_lv);
        friday_sousuo1 = (EditText) findViewById(R.id.friday_sousuo1);
        friday_sousuo1.setOnClickListener(this);
        friday_sousuo_bu = (Button) findViewById(R.id.friday_sousuo_bu);
        friday_sousuo_bu.setOnClickListener(this);
        Intent intent = getIntent();
        goods_from = intent.getStringExtra("goods_from");
        shop_id = intent.getStringExtra("shop_id");

    }

    @Override
    protected void initDate() {
        //判断网络是否可用
        boolean b = checkNetwork();
        // With no connection, a toast is shown and the system wireless settings screen is opened,
        // and return ends initDate; the search can still be tried later from the button.
        if (!b){
            ToastUtils.show("加载中",R.mipmap.ic_launcher);
            // 跳到系统的网络设置界面
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(intent);
            return;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_friday_ss__main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_Back:
                Friday_ss_MainActivity.this.finish();
                break;
            case R.id.friday_sousuo_bu:
                // Only token and keyword are sent as parameters; the text is sent as typed,
                // including an empty string.
                String goods_name = friday_sousuo1.getText().toString();
                Map<String, String> params = new HashMap<String,String>();
                params.put("token", TokenUtils.getToken());
                params.put("keyword",goods_name);
                // The signature covers the sorted token and keyword string. "sign" is added to the
                // map only after signing, so it is not part of the signed text.
                String content_data = OKHttpUtils.sort_param(params);
                String substring = content_data.substring(0,content_data.length()-1);//去掉最后一个字符
                try {
                    // If signing throws, the stack trace is printed and the request still goes
                    // out, without a "sign" parameter.
                    String sign = RSAUtils.sign(substring.getBytes(),OKHttpUtils.get_privateKey(this));
                    params.put("sign",sign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/"+"friday/search/productSearch", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Friday_ss_MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("网络请求失败",R.mipmap.ic_launcher);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the OkHttp thread; parsing and all view changes
                        // happen in the runnable posted to the UI thread.
                        final String string = response.body().string();
                        Friday_ss_MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                String trimmed = string.trim();
                                // The response is accepted by looking at the single character at
                                // index 9 of the trimmed body. For a body that begins {"code":"2",
                                // index 9 is the 2. Bodies of 9 characters or fewer give "", and
                                // any character other than "2" leaves the list as it was.
                                String substring = trimmed.length() > 9 ? trimmed.substring(9,10) : "";
                                if(substring.equals("2")){
                                    Friday_ss_bean friday_ss_bean = gson.fromJson(string, Friday_ss_bean.class);
                                    final List<Friday_ss_bean.DataBean> data_zwss = friday_ss_bean.getData();
                                    // Each successful search builds a new adapter, so the new rows
                                    // replace the previous search's rows.
                                    Friday_ss_Adapter friday_ss_adapter = new Friday_ss_Adapter(Friday_ss_MainActivity.this, data_zwss);
                                    friday_sousuo_lv.setAdapter(friday_ss_adapter);
                                    friday_sousuo_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        //跳转商品详情界面
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(Friday_ss_MainActivity.this, XQ_Activity.class);
                                            intent.putExtra("goods_from","3");
                                            // The product's own id is passed under the key
                                            // "shop_id", together with goods_from "3".
                                            intent.putExtra("shop_id",data_zwss.get(position).getId());
                                            startActivity(intent);
                                        }
                                    });

                                }
                            }
                        });
                    }
                });

                break;
        }
    }
    /**
     * 判断网络是否可用
     *
     * @return true 网络可用   false 网络不可用
     */
    private boolean checkNetwork() {
        boolean flag = false;
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so flag stays false;
        // otherwise the result is whether that network is connected.
        NetworkInfo netWorkInfo = cwjManager.getActiveNetworkInfo();
        if (netWorkInfo != null) {
            flag = netWorkInfo.isConnected();
        }
        return flag;
    }
}
