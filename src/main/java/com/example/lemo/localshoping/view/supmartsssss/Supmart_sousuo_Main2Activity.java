/*
 * Supermarket search screen: the button sends the typed keyword, plus the caller's from_type as
 * search_type, and a successful reply replaces the list's rows. The rows list is shared with the
 * adapter, so results are written into it in place and announced on the UI thread. Nothing is
 * fetched until the button is pressed.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.supmartsss.Supmart_sousuo_bean;
import com.example.lemo.localshoping.ui.adapter.Supmart_Adapter_sousuo;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//超市搜索
public class Supmart_sousuo_Main2Activity extends BaseActivity implements View.OnClickListener {

    private EditText et;
    private Supmart_Adapter_sousuo adapter;
    /**
     * Handed to the adapter in initView, then only cleared and refilled by search(), never
     * replaced.
     */
    private List<Supmart_sousuo_bean.DataBean> data = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_supmart_sousuo;
    }

    @Override
    protected void initView() {
        et = findViewById(R.id.supmart_sousuo_et);
        findViewById(R.id.img_Back).setOnClickListener(this);
        findViewById(R.id.supmart_sousuo_bu).setOnClickListener(this);
        ListView lv = findViewById(R.id.supmart_sousuo_lv);
        adapter = new Supmart_Adapter_sousuo(this, data);
        lv.setAdapter(adapter);
    }

    @Override
    protected void initDate() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.supmart_sousuo_bu:
                search();
                break;
        }
    }

    private void search() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("search_type", getIntent().getStringExtra("from_type"));
        map.put("search_keyword", et.getText().toString());
        // sort_param builds the text to sign from the three entries before sign is added, so sign
        // is not part of the signed text.
        String spc = OKHttpUtils.sort_param(map);
        try {
            // The text's last character is cut off before signing with the private key. If signing
            // throws, the trace is printed and the request still goes out without a sign entry.
            map.put("sign", RSAUtils.sign(spc.substring(0, spc.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/store/Search/searchProduct", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread. Only the list update runs inside
                // runOnUiThread, where views may be touched.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a trimmed reply with "2" at index 9 is parsed. For a reply
                        // beginning {"code":"200" that is the code's first digit; any other reply
                        // leaves the list as it was.
                        if (string.trim().startsWith("2", 9)) {
                            Supmart_sousuo_bean bean = new Gson().fromJson(string, Supmart_sousuo_bean.class);
                            // Each successful search replaces the rows rather than appending, so
                            // only the latest keyword's results show.
                            data.clear();
                            data.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
}
