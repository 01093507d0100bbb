/*
 * Loads the committee duty roster for the community stored under com_id and shows it in a
 * non-scrolling grid. initDate builds a parameter map with type "duty", signs it, and posts it to
 * the same list endpoint the article screen uses. It parses the reply on the UI thread and binds a
 * fresh adapter. Tapping a cell opens YWJJ_Activity with that entry's id. The pull-to-refresh
 * handlers only close their indicators after one second and send no request.
 */
package com.example.lemo.localshoping.wuye.weiyuan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.weiyuan.WYZB_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.example.lemo.localshoping.wuye.adapters.WYZB_Adapter;
import com.example.lemo.localshoping.wuye.zhengfu.YWJJ_Activity;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WeiyuanzhibanActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_Back;

    private TextView name;
    private NoScrollGridView wyzb_gv;
    private String com_2;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected int getLayout() {
        return R.layout.activity_weiyuanzhiban;
    }

    @Override
    protected void initView() {
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        name = findViewById(R.id.name);
        wyzb_gv = findViewById(R.id.wyzb_gv);

        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        // A missing com_id gives an empty string, and that empty value is still signed and sent.
        com_2 = sp.getString("com_id","");

        pullToRefreshLayout=findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 这里使用Handler模拟了一个延迟加载的event
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Refresh does not call initDate, so the grid keeps the items from the
                        // first load.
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

    }

    @Override
    protected void initDate() {
        Map<String,String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id",com_2);
        map.put("type","duty");

        // 参数排序后用私钥签名
        String properties = OKHttpUtils.sort_param(map);
        try {
            // The sorted parameter string loses its last character before it is signed with the
            // private key. If this throws, the request is still sent without a sign entry.
            String sign = RSAUtils.sign(properties.substring(0,properties.length()-1).getBytes(),OKHttpUtils.get_privateKey(this));
            map.put("sign",sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils okHttpUtils = OKHttpUtils.getInstance(this);
        okHttpUtils.sendPostRequest("https://api.shop.example/property/committee/lists.html", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure callbacks arrive off the UI thread, so the toast is posted back to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WeiyuanzhibanActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, on the callback thread, before switching threads.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    // Each response gets its own Runnable, so this list belongs to that response
                    // alone. The click listener set below reads it from this Runnable.
                    private List<WYZB_bean.DataBean> data;
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Only the character at index 9 of the trimmed response is checked. Other
                        // values, and a response under 10 characters, are ignored.
                        if(string.trim().startsWith("2", 9)){
                            WYZB_bean wyzb_bean = gson.fromJson(string, WYZB_bean.class);
                            data = wyzb_bean.getData();
                            // A new adapter is built for every successful response, and the click
                            // listener is attached to the grid again.
                            WYZB_Adapter adapter = new WYZB_Adapter(WeiyuanzhibanActivity.this,data);
                            wyzb_gv.setAdapter(adapter);
                            wyzb_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(WeiyuanzhibanActivity.this, YWJJ_Activity.class);
                                    // Only the entry's id is passed on, under the key "ids", and
                                    // the detail screen looks up the rest from it.
                                    intent.putExtra("ids",data.get(position).getId());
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
