/*
 * Fetches a list of entries from the server, shows them in a grid, and opens a detail screen for
 * the tapped entry. initView finds the views, reads "com_id" from the "lemao" shared preferences
 * into com_2, and attaches the adapter to the shared list. initDate then sends a signed POST. On
 * the UI thread it replaces the contents of that list with the parsed AQ_bean data. initDate reads
 * com_2 and the adapter, so it depends on initView having run first.
 */
package com.example.lemo.localshoping.wuye.baoan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.baoan.AQ_bean;
import com.example.lemo.localshoping.ui.adapter.MyAdadpterAQ;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 安全员列表
 */
public class AQ_Activity extends BaseActivity implements View.OnClickListener {

    private TextView tv_leftTitle;
    private ImageView img_Back;
    private TextView tv_rightTitle;
    private TextView tv_title;
    private NoScrollGridView aq_lv;
    /**
     * The adapter keeps this same list instance, so the list is cleared, refilled and then
     * followed by notifyDataSetChanged; assigning a new list here would leave the grid showing the
     * old one.
     */
    private List<AQ_bean.DataBean> list = new ArrayList<>();
    private MyAdadpterAQ myAdapterrtXiang;
    private String com_2;
    private PullToRefreshLayout pullToRefreshLayout;
    private TextView name;

    @Override
    protected void initView() {
        name = (TextView) findViewById(R.id.name);
        name.setOnClickListener(this);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        tv_leftTitle = (TextView) findViewById(R.id.tv_LeftTitle);
        tv_rightTitle = (TextView) findViewById(R.id.tv_RightTitle);
        tv_title = (TextView) findViewById(R.id.tv_title);
        aq_lv = (NoScrollGridView) findViewById(R.id.aq_lv);
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        // When no "com_id" was stored this is the empty string, and that empty value is what gets
        // sent as com_id.
        com_2 = sp.getString("com_id", "");
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {

            @Override
            public void refresh() {
                // Pull-to-refresh does not fetch again; it only ends the refresh animation after
                // 1000 ms, and loadMore below does the same.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        myAdapterrtXiang = new MyAdadpterAQ(list, this);
        aq_lv.setAdapter(myAdapterrtXiang);
        aq_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AQ_Activity.this, AnquanyuanActivity.class);
                // Position indexes straight into list, which the adapter shows in the same order;
                // the detail screen reads this id back under the "goods_id" key.
                intent.putExtra("goods_id",list.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDate() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", com_2);
        map.put("type", "person");
        String sort_param = OKHttpUtils.sort_param(map);
        try {
            // Drops the last character of the sorted parameter string before signing it; if that
            // string were empty, substring(0, -1) would throw, the catch would swallow it, and the
            // request would go out without a "sign" entry.
            String substring0 = sort_param.substring(0, sort_param.length() - 1);
            String get_privateKey = OKHttpUtils.get_privateKey(this);
            String sign = RSAUtils.sign(substring0.getBytes(), get_privateKey);
            // The signature is put into the map only after signing, so it is never part of the
            // signed text.
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/property/security/lists.html", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background callback thread, and only the finished
                // string is handed to the UI thread, because views may be touched only there.
                String string = response.body().string();
                AQ_Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Gson gson = new Gson();
                        String trimmed = string.trim();
                        // Only the character at index 9 is compared; a trimmed body of 9
                        // characters yields "" here and is ignored, while a body of 10 or more
                        // characters is parsed only if that character is "2".
                        String subString = trimmed.length() > 9 ? trimmed.substring(9, 10) : "";
                        if (subString.equals("2")) {
                            AQ_bean fromJson = gson.fromJson(string, AQ_bean.class);
                            // An empty data array leaves the previously shown entries in place
                            // instead of clearing them.
                            if (fromJson.getData().size() > 0) {
                                list.clear();
                                list.addAll(fromJson.getData());
                                myAdapterrtXiang.notifyDataSetChanged();
                            }
                        }


                    }
                });
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_aq_;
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
