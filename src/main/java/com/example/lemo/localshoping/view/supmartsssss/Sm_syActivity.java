/*
 * Searches goods by keyword and lists the matches, and tapping a match opens XQ_Activity for it.
 * The goods_from extra read in initView is sent as search_type on each search and is passed on to
 * the detail screen. The search button builds a token, type and keyword map, signs it and posts
 * it. When a reply's tenth character is '2', it is parsed with Gson and replaces the contents of
 * data, the list given to the adapter. initDate only checks connectivity and, when offline, sends
 * the user to the wireless settings screen.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.bean.Sm_sy_bean;
import com.example.lemo.localshoping.ui.adapter.Sm_syAdapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class Sm_syActivity extends BaseActivity implements View.OnClickListener {

    private EditText sm_sousuo1;
    private Button sm_ss_bu;
    private ListView sm_ss_lv;
    private Sm_syAdapter adapter;
    /**
     * Backs the list view: item clicks read data.get(position), and search replies clear and
     * refill this same list in place instead of assigning a new one.
     */
    private List<Sm_sy_bean.DataBean> data = new ArrayList<>();
    private Gson gson;
    private ImageView img_Back;
    private String goods_from;

    @Override
    protected int getLayout() {
        // Asks for the soft keyboard to stay hidden when the window gets focus, then hands back
        // the layout to inflate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_sm_sy;
    }

    @Override
    protected void initView() {
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        sm_sousuo1 = (EditText) findViewById(R.id.sm_sousuo1);
        sm_sousuo1.setOnClickListener(this);
        sm_ss_bu = (Button) findViewById(R.id.sm_ss_bu);
        sm_ss_bu.setOnClickListener(this);
        sm_ss_lv = (ListView) findViewById(R.id.sm_ss_lv);
        gson = new Gson();
        Intent intent = getIntent();
        // Null when the launching intent has no goods_from extra; it is used as is for search_type
        // and for the detail screen.
        goods_from = intent.getStringExtra("goods_from");
        adapter = new Sm_syAdapter(this, data);
        sm_ss_lv.setAdapter(adapter);
        sm_ss_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Sm_syActivity.this, XQ_Activity.class);
                intent.putExtra("goods_from",goods_from);
                intent.putExtra("shop_id",data.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDate() {
        checkNetwork();
        // With no connected network, a toast is shown and the system wireless settings screen is
        // opened. Nothing is loaded here either way, since results only come from the search
        // button.
        if (checkNetwork() == false) {
            ToastUtils.show("加载中", R.mipmap.ic_launcher);
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sm_ss_bu:

                Map<String, String> map = new HashMap<>();
                map.put("token", TokenUtils.getToken());
                map.put("search_type",goods_from);
                // The keyword is sent as typed; an empty field still sends a request with an empty
                // search_keyword.
                map.put("search_keyword", sm_sousuo1.getText().toString());
                String spc = OKHttpUtils.sort_param(map);
                try {
                    // Signs the sort_param text minus its last character, before sign is put into
                    // the map, so the signature does not cover itself. If signing throws, the
                    // error is only printed and the request goes out without a sign entry.
                    String rsa = RSAUtils.sign(spc.substring(0, spc.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this));
                    map.put("sign", rsa);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/store/Search/searchProduct", map, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("网络请求失败", R.mipmap.ic_launcher);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read in the callback, and the list is touched only inside
                        // runOnUiThread, so adapter changes happen on the main thread.
                        final String string = response.body().string();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The length check guards substring: a trimmed body of 9
                                // characters or fewer is ignored instead of throwing. Replies
                                // whose tenth character is not '2' leave the current list
                                // unchanged.
                                if (string.trim().length() >= 10 && string.trim().substring(9, 10).equals("2")) {
                                    Sm_sy_bean sm_sy_bean = gson.fromJson(string, Sm_sy_bean.class);
                                    // Clearing before the size check means a search with no hits
                                    // empties the shown list.
                                    data.clear();
                                    if (sm_sy_bean.getData().size() > 0) {
                                        data.addAll(sm_sy_bean.getData());
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.img_Back:
                finish();
                break;

            default:
                break;
        }
    }

    //判断网络是否连接
    private boolean checkNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means there is no active network, and is treated the same as a
        // network that exists but is not connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }
}
