/*
 * Lists door-opening records for the current token. initDate posts the token and checks the reply.
 * On the UI thread it then either fills open_list with an OpenAdapter over the parsed entries, or
 * shows the tv_onoe placeholder when the reply is rejected or the list is empty. The
 * pull-to-refresh handlers only end their indicator after 2000 ms; they do not fetch data again.
 */
package com.example.lemo.localshoping.ui.activity;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.open_bean.Open_Tag_Bean;
import com.example.lemo.localshoping.ui.adapter.OpenAdapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class Open_Tag_Activity extends BaseActivity {

    private Toolbar toolbar;
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView open_list;
    /**
     * Placeholder shown when there are no records to list.
     */
    private FrameLayout tv_onoe;

    @Override
    protected void initView() {
        tv_onoe = (FrameLayout) findViewById(R.id.tv_onoe);
        open_list = (ListView) findViewById(R.id.open_list);
        toolbar = (Toolbar) findViewById(R.id.open_tag);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("开门记录");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //上拉下拉刷新
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Ends the refresh indicator 2000 ms later; the list shown stays unchanged.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // Same delay for load-more; no further page is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

    }

    @Override
    protected void initDate() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", TokenUtils.getToken());
        // A network failure is ignored, so the placeholder keeps whatever visibility the layout
        // gave it.
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.vendor.example/api/door/getLogs.html", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String string = response.body().string();
                    final String trimmed = string.trim();
                    // The tenth character of the trimmed body must be "2"; bodies shorter than 10
                    // trimmed characters give "", which falls to the placeholder branch. For
                    // example, a 10-character body is checked on its last character.
                    final String substring = trimmed.length() >= 10 ? trimmed.substring(9, 10) : "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (substring.equals("2")) {
                                // Parsing happens on the UI thread inside the runnable, using the
                                // untrimmed string read above.
                                Open_Tag_Bean tagBean = new Gson().fromJson(string, Open_Tag_Bean.class);
                                // A new adapter is built for each load, so the list shows exactly
                                // the entries of this reply.
                                if (tagBean.getData().size() > 0) {
                                    tv_onoe.setVisibility(View.GONE);
                                    OpenAdapter openAdapter = new OpenAdapter(Open_Tag_Activity.this, tagBean.getData());
                                    open_list.setAdapter(openAdapter);
                                } else {
                                    tv_onoe.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tv_onoe.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    // Unsuccessful responses are closed without touching the views.
                    response.close();
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_kai_men;
    }
}
