/*
 * Lists duty staff for the stored community. initView reads com_id and binds the list and
 * pull-to-refresh, and initDate posts a signed request of type "duty". Each response is parsed
 * into WuYeZHiBan, and its data list is shown through a newly created MyAdaptter. Pull gestures
 * only close their indicator after one second; the list is not fetched again. initView must run
 * before initDate, because initDate uses com_2 and listview.
 */
package com.example.lemo.localshoping.wuye.wuye;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.wuyebean.WuYeZHiBan;
import com.example.lemo.localshoping.bean.xiaofang_bean.ZB_Beans;
import com.example.lemo.localshoping.ui.adapter.MyAdaptter;
import com.example.lemo.localshoping.ui.adapter.ZB_Adapters;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZHiBanActivity extends NewBaseActivity implements View.OnClickListener {


    private ImageView img_Back;
    private ListView listview;
    private Gson gson;
    private GridView chuan_lv;
    private GridView jing_lv;
    private GridView wei_lv;
    private String com_2;
    private TextView men_tv;
    private TextView tv_Title;
    private ScrollView mScrollView;
    private ZB_Beans zb_beans;
    private ZB_Adapters adapters;
    private List<ZB_Beans.DataBean.ListsBean> data = new ArrayList<>();
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        listview = (ListView) findViewById(R.id.listview);
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        // Read before initDate runs, so the request uses the community id as it stood when the
        // screen was created; it is empty when nothing is stored.
        com_2 = sp.getString("com_id", "");
        gson = new Gson();
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Neither gesture calls initDate; after one second the indicator simply closes,
                // and the list stays as first loaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                    }
                },1000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();//加载完成
                    }
                },1000);
            }
        });
    }

    @Override
    protected void initDate() {
        String url_1 = "https://api.shop.example/property/management/lists.html";
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", TokenUtils.getToken());
        params.put("com_id", com_2);
        params.put("type","duty");
        // The signature covers sort_param's output minus its last character, and it is added to
        // params afterwards; if signing fails, the request is sent without sign.
        String params_2 = OKHttpUtils.sort_param(params);
        try {
            String sign = RSAUtils.sign(params_2.substring(0, params_2.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this));
            params.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest(url_1, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ZHiBanActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the callback thread, before posting to the UI thread, since the body can
                // be consumed only once.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Unlike WuYeActivity, there is no status check here; whatever parses is
                        // shown, and every response replaces the adapter instead of updating an
                        // existing one.
                        WuYeZHiBan wuYeZHiBan = gson.fromJson(string, WuYeZHiBan.class);
                        List<WuYeZHiBan.DataBean> data = wuYeZHiBan.getData();
                        MyAdaptter adaptter = new MyAdaptter(data, ZHiBanActivity.this);
                        listview.setAdapter(adaptter);
                    }
                });
            }
        });
    }

    @Override
    protected void initTitle() {
        setTitle("物业值班");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zhi_ban;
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
