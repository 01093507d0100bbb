/*
 * Loads one category of articles from a shared list endpoint into a list and opens H_web_Activity
 * with the tapped article's fields. initView wires pull-to-refresh and binds MyAdapterLDJ once,
 * over the data field. initData signs and posts the request, and its UI-thread callback replaces
 * data's contents in place and notifies the adapter. The click listener reads items from the same
 * field by position. Pull-down reruns initData after one second, while pull-up only closes its
 * indicator.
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
import com.example.lemo.localshoping.bean.xiaofang_bean.LDJ_bean;
import com.example.lemo.localshoping.ui.adapter.MyAdapterLDJ;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.wuye.xiaofang.H_web_Activity;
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

public class LaoDongFragment extends BaseFragment {

    private NoScrollListView ldj_lv;

    private String comId;
    /**
     * Shared by the adapter and the item click listener; the response callback clears and refills
     * this list rather than reassigning it.
     */
    private List<LDJ_bean.DataBean> data = new ArrayList<>();
    private MyAdapterLDJ myAdapterLDJ;
    /**
     * Captured when the view is built, and passed to get_privateKey while signing.
     */
    private Activity activity;
    private PullToRefreshLayout pullToRefreshLayout;


    @Override
    protected void initView(View v) {
        activity = getActivity();
        ldj_lv = (NoScrollListView) v.findViewById(R.id.ldj_lv);

        // Community id from the "lemao" preferences, or "" when none was stored.
        comId = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE).getString("com_id", "");
        pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Runs initData one second after the pull. finishRefresh is called as soon as
                // initData returns, not when its response is handled.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initData();
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void loadMore() {
                // Pull-up fetches nothing; it only closes the load-more indicator after one
                // second.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        // Bound once, here; later updates go through notifyDataSetChanged on the same data list.
        myAdapterLDJ = new MyAdapterLDJ(data, getContext());
        ldj_lv.setAdapter(myAdapterLDJ);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", TokenUtils.getToken());
        params.put("com_id", comId);
        // This cat_id/from pair (94/13) selects this fragment's list. Sibling fragments post to
        // the same endpoint with 91/10 and 93/12.
        params.put("cat_id", "94");
        params.put("from", "13");
        String sign_result1 = OKHttpUtils.sort_param(params);
        try {
            // Signs the sorted string minus its last character; "sign" is added afterwards, so it
            // is not itself signed. If signing throws, the request is sent unsigned.
            params.put("sign", RSAUtils.sign(sign_result1.substring(0, sign_result1.length() - 1).getBytes(), OKHttpUtils.get_privateKey(activity)));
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
                        // getActivity returns null once the fragment is detached; the response is
                        // then dropped instead of touching views.
                        Activity act = getActivity();
                        if (act == null) {
                            return;
                        }
                        act.runOnUiThread(new Runnable() { //子线程与主线程通信，更新UI
                            @Override
                            public void run() {
                                Gson gsson = new Gson();
                                String be = string.trim();
                                // Same status test as elsewhere: the tenth character of the
                                // trimmed body, or "" for bodies of nine characters or fewer.
                                String substring = be.length() > 9 ? be.substring(9, 10) : "";
                                if (substring.equals("2")) {
                                    LDJ_bean huDong1_bean = gsson.fromJson(string, LDJ_bean.class);
                                    ldj_lv.setVisibility(View.VISIBLE);
                                    // An empty data array skips the refill, so the previous items
                                    // stay visible.
                                    if (huDong1_bean.getData().size() > 0) {
                                        data.clear();
                                        data.addAll(huDong1_bean.getData());
                                        myAdapterLDJ.notifyDataSetChanged();
                                        // Re-set on each non-empty success; because it reads data
                                        // by position, replacing it changes nothing about which
                                        // item opens.
                                        ldj_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                Intent intent = new Intent(getActivity(), H_web_Activity.class);
                                                // The numeric article id and "from" are turned into
                                                // strings by concatenating "".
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
                                } else if (substring.equals("1")) {
                                    // A "1" hides the list; any character other than "1" or "2"
                                    // leaves its visibility unchanged.
                                    ldj_lv.setVisibility(View.GONE);
                                }

                            }
                        });

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lao_dong;
    }
}
