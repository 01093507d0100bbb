/*
 * Loads the committee article list for the community stored under com_id and shows it in a
 * ListView. initDate builds a parameter map with type "article" and signs it. It then posts the
 * map, parses the reply on the UI thread, and binds a new adapter. Tapping a row opens
 * H_web_Activity with that article's fields. Pull-to-refresh calls initDate again after a
 * one-second delay.
 */
package com.example.lemo.localshoping.wuye.weiyuan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.wuyebean.Weiyuanhui;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.wuye.adapters.MyAdapterWei;
import com.example.lemo.localshoping.wuye.xiaofang.H_web_Activity;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WeiyuanhuiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_Back;

    private ListView list;

    private MyAdapterWei myAdapterWei;
    /**
     * Replaced on every successful load. The row click handler reads this field, so a click always
     * uses the latest list.
     */
    private List<Weiyuanhui.DataBean> data;
    private TextView name;
    private PullToRefreshLayout pullToRefreshLayout;
    private String com_2;

    @Override
    protected int getLayout() {
        return R.layout.activity_weiyuanhui;
    }

    @Override
    protected void initView() {
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        pullToRefreshLayout=findViewById(R.id.pullToRefreshLayout);
        name = findViewById(R.id.name);
        name.setOnClickListener(this);
        list = findViewById(R.id.list);

        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        // A missing com_id gives an empty string, and that empty value is still signed and sent.
        com_2 = sp.getString("com_id","");

        String i = getIntent().getStringExtra("name");
        name.setText(i);

        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 这里使用Handler模拟了一个延迟加载的event
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDate();
                        // This runs right after initDate has only queued the request, so the
                        // refresh indicator closes before the response arrives.
                        pullToRefreshLayout.finishRefresh();

                    }
                }, 1000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                         // Load-more fetches nothing. It only closes its indicator after one
                         // second.
                         pullToRefreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });

    }

    @Override
    protected void initDate() {
        Map<String,String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id",com_2);
        map.put("type","article");

        // 参数排序后用私钥签名
        String properties = OKHttpUtils.sort_param(map);
        try {
            // The last character of the sorted parameter string is dropped before signing with the
            // private key. If signing throws, the exception is only printed, and the request still
            // goes out without a sign entry.
            String sign = RSAUtils.sign(properties.substring(0,properties.length()-1).getBytes(),OKHttpUtils.get_privateKey(this));
            map.put("sign",sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils okHttpUtils = OKHttpUtils.getInstance(this);
        okHttpUtils.sendPostRequest("https://api.shop.example/property/committee/lists.html", map, new okhttp3.Callback() {

            // A network failure is ignored here. No message is shown and the list stays as it was.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching threads, and the
                // response body can be read only once.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Only the single character at index 9 of the trimmed response is
                        // compared. Any other value, or a response shorter than 10 characters,
                        // leaves the screen unchanged.
                        if(string.trim().startsWith("2", 9)){
                            Weiyuanhui weiyuanhui1 = gson.fromJson(string, Weiyuanhui.class);
                             data = weiyuanhui1.getData();
                             // A new adapter is bound on each load instead of updating the old
                             // one, and the click listener is set again with it.
                             myAdapterWei = new MyAdapterWei(data, WeiyuanhuiActivity.this);
                            list.setAdapter(myAdapterWei);
                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                    Intent intent = new Intent(WeiyuanhuiActivity.this,H_web_Activity.class);
                                    // The clicked position indexes data directly, and each article
                                    // field goes to the web screen under its own extra key.
                                    intent.putExtra("article_id",data.get(i).getArticle_id());
                                    intent.putExtra("from",data.get(i).getFrom());
                                    intent.putExtra("url",data.get(i).getLink());
                                    intent.putExtra("title",data.get(i).getTitle());
                                    intent.putExtra("subtitle",data.get(i).getSub_title());
                                    intent.putExtra("img",data.get(i).getThumb());

                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }

        });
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
