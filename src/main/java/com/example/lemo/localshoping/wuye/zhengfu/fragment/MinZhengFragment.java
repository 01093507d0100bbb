/*
 * Loads one category of articles from a shared list endpoint into a list and opens H_web_Activity
 * on a tap. initView wires pull-to-refresh, where pull-down reruns initData after one second.
 * initData signs and posts the request; on a "2" status, its UI-thread callback builds a fresh
 * MyAdapterMineZheng over the parsed list and installs it together with a click listener. No
 * adapter or list is kept in the fragment, so each success replaces both adapter and listener, and
 * a "1" status leaves whatever list was shown.
 */
package com.example.lemo.localshoping.wuye.zhengfu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.wuyebean.MineZheng;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.wuye.adapters.MyAdapterMineZheng;
import com.example.lemo.localshoping.wuye.xiaofang.H_web_Activity;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MinZhengFragment extends BaseFragment {

    private String comId;
    /**
     * Captured in initView, and used only to fetch the private key during signing.
     */
    private Activity ssactivity;
    private PullToRefreshLayout pullToRefreshLayout;

    private NoScrollListView listview;
    @Override
    protected void initView(View v) {
        ssactivity = getActivity();
        listview = (NoScrollListView) v.findViewById(R.id.listview);
        // Community id from the "lemao" preferences, or "" if absent.
        comId = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE).getString("com_id", "");
        pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Refresh waits one second, reruns initData, and closes its indicator before the
                // response comes back.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initData();
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void loadMore() {
                // Load-more performs no request; it only closes the indicator after one second.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", TokenUtils.getToken());
        params.put("com_id", comId);
        // cat_id 91 with from 10 picks this fragment's list on the endpoint shared with the
        // sibling fragments.
        params.put("cat_id", "91");
        params.put("from", "10");
        String sign_result1 = OKHttpUtils.sort_param(params);
        try {
            // Signs the sorted string without its final character; if signing throws, the post
            // goes out with no "sign".
            params.put("sign", RSAUtils.sign(sign_result1.substring(0, sign_result1.length() - 1).getBytes(), OKHttpUtils.get_privateKey(ssactivity)));
        } catch (Exception e) {
            e.printStackTrace();

        }
        OKHttpUtils.getInstance(getContext())
                .sendPostRequest("https://api.shop.example/property/Govtpeoole/lists.html", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String string = response.body().string();
                        // A detached fragment has no activity, so the response is discarded rather
                        // than updating views.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() { //子线程与主线程通信，更新UI
                            // Held by this Runnable, which is created per response, so the click
                            // listener installed below reads the same list its adapter shows.
                            private List<MineZheng.DataBean> data;

                            @Override
                            public void run() {
                                Gson gsson = new Gson();
                                String be = string.trim();
                                // The tenth character of the trimmed body decides success; a body
                                // of nine characters or fewer gives "" and changes nothing.
                                String substring = be.length() > 9 ? be.substring(9, 10) : "";
                                if (substring.equals("2")) {
                                    MineZheng mineZheng = gsson.fromJson(string, MineZheng.class);
                                    data = mineZheng.getData();
                                    // A new adapter is made on every success. Unlike the sibling
                                    // fragments, visibility is never changed here.
                                    MyAdapterMineZheng myAdapterMineZheng = new MyAdapterMineZheng(data, getContext());
                                    listview.setAdapter(myAdapterMineZheng);
                                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The article id and "from" become strings by
                                            // concatenating ""; the other extras are passed as
                                            // returned by the bean.
                                            Intent intent = new Intent(getActivity(), H_web_Activity.class);
                                            intent.putExtra("article_id",data.get(position).getArticle_id()+"");
                                            intent.putExtra("url",data.get(position).getLink());
                                            intent.putExtra("from",data.get(position).getFrom()+"");
                                            intent.putExtra("title",data.get(position).getTitle());
                                            intent.putExtra("subtitle",data.get(position).getSub_title());
                                            intent.putExtra("img",data.get(position).getThumb());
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
    protected int getLayoutId() {
        return R.layout.fragment_min_zheng;
    }
}
