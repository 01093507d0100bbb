/*
 * Shows the orders the server returns for status "1" and lets the user confirm one, removing it
 * from the list on success. initView builds one MyAdapterDaishou over the fragment's own list, so
 * initData refills that list in place and calls notifyDataSetChanged instead of swapping adapters.
 * onResume calls initData, which re-requests the list and sets the item listener again. The
 * listener posts a signed confirm request for the clicked order. On a matching reply it deletes
 * that order by id on the UI thread. Network failures in both requests show a Toast through
 * runOnUiThread.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.dinfdan_bean.DaiFaHuoBean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.adapters.MyAdadapterDaifukuan;
import com.example.lemo.localshoping.view.adapters.MyAdapterDaishou;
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
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 待收货
 */
public class GoodpaidFragment extends BaseFragment {

    public ListView lv;
    private MyAdapterDaishou myAdapterDaishou;
    /**
     * The adapter holds this same instance, so every change to the list must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private List<DaiFaHuoBean.DataBean> list = new ArrayList<>();
    private Activity mActivity;
    private PullToRefreshLayout pullToRefreshLayout;


    @Override
    protected void initView(View view) {
        mActivity = getActivity();
        lv = view.findViewById(R.id.lv);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);

        // These callbacks only stop the refresh or load-more indicator after 2000 ms; no request
        // is made from them.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                //模拟数据的请求
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        //一定不能忘了关闭刷新
                        pullToRefreshLayout.finishRefresh();

                    }
                }, 2000);
            }

            @Override
            public void loadMore() {

                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        //数据加载完之后结束加载
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        // Created once per view, before initData registers its listener on it, so the listener
        // call in initData depends on initView having run first.
        myAdapterDaishou = new MyAdapterDaishou(list, mActivity);
        lv.setAdapter(myAdapterDaishou);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", TokenUtils.getToken());
        params.put("status", "1");
        // The signature covers this sorted string without its last character; the form must carry
        // the same token and status values.
        String psrt = OKHttpUtils.sort_param(params);
        FormBody formBody = null;
        try {
            formBody = new FormBody.Builder()
                    .add("token", TokenUtils.getToken())
                    .add("status", "1")
                    .add("sign", RSAUtils.sign(psrt.substring(0, psrt.length() - 1).getBytes(), OKHttpUtils.get_privateKey(MyApplication.getInstance())))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //请求数据
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPOST("https://api.shop-backend.example/api/order/orderLists.html", formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on OkHttp's thread, so the Toast is posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Only the character at index 9 of the trimmed body is compared; a body of
                        // 9 characters or fewer gives "" and the list is left as is.
                        String s1 = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (s1.equals("2")) {
                            DaiFaHuoBean daiFaHuoBean = gson.fromJson(string, DaiFaHuoBean.class);
                            // Cleared before adding, so a reply with an empty data list empties
                            // the shown list.
                            list.clear();
                            if (daiFaHuoBean.getData().size() > 0) {
                                list.addAll(daiFaHuoBean.getData());
                            }
                            myAdapterDaishou.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        //点击事件
        myAdapterDaishou.setListener(new MyAdadapterDaifukuan.onListener() {
            @Override
            public void OnListener(final int position) {
                // The id is captured at click time so the later removal can find the order by id,
                // since the list may be refilled by a resume before the reply arrives.
                final String orderId = list.get(position).getOrder_id();
                Map<String, String> params = new HashMap<>();
                params.put("token", TokenUtils.getToken());
                params.put("order_id", list.get(position).getOrder_id());
                params.put("order_code", list.get(position).getOrder_sn());
                // Signed over token, order_id and order_code; the three form fields below must
                // match these map entries.
                String psrt = OKHttpUtils.sort_param(params);
                FormBody formBody = null;
                try {
                    formBody = new FormBody.Builder()
                            .add("token", TokenUtils.getToken())
                            .add("order_id", list.get(position).getOrder_id())
                            .add("order_code", list.get(position).getOrder_sn())
                            .add("sign", RSAUtils.sign(psrt.substring(0, psrt.length() - 1).getBytes(), OKHttpUtils.get_privateKey(MyApplication.getInstance())))
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OKHttpUtils.getInstance(MyApplication.getInstance()).sendPOST("https://api.shop-backend.example/api/order/orderConfirm.html", formBody, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String string = response.body().string();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same index-9 check as the list request; any other character
                                // leaves the list unchanged.
                                String s1 = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                                if (s1.equals("2")) {
                                    // Removes only the first entry whose id matches; if the order
                                    // is no longer in the list, nothing is removed but the adapter
                                    // is still notified.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (orderId.equals(list.get(i).getOrder_id())) {
                                            list.remove(i);
                                            break;
                                        }
                                    }
                                    myAdapterDaishou.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        initData();
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodpaid;
    }
}
