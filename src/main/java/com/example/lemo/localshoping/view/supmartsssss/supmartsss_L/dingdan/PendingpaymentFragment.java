/*
 * Lists the orders the server returns for status "0" and starts payment for one when it is
 * clicked. Each initData call, made from onResume, builds a new MyAdadapterDaifukuan over the same
 * list, requests the orders and refills that list in place. Clicking an item posts a signed check
 * for that order_code. The reply's status character decides what happens next: "2" opens
 * PagamentoActivity with order_type "1", while "3" first shows a dialog whose positive button
 * opens it with order_type "2". Either path finishes the host Activity. statusOf reads the status
 * character and showNetworkError reports failures, both shared by the two requests.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.dinfdan_bean.DaiFukuanBean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.adapters.MyAdadapterDaifukuan;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.PagamentoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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

public class PendingpaymentFragment extends BaseFragment {

    private Activity mActivity;
    private ListView listview_lv;
    private MyAdadapterDaifukuan myAdadapterDaifukuan;
    /**
     * The list object is kept across resumes, while the adapter wrapping it is rebuilt in each
     * initData.
     */
    private List<DaiFukuanBean.DataBean> list = new ArrayList<>();
    /**
     * Holds the last parsed reply; it is overwritten only when parsing succeeds.
     */
    private DaiFukuanBean daiFukuanBean;
    private PullToRefreshLayout pullToRefreshLayout;


    @Override
    protected void initView(View view) {
        mActivity = getActivity();
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        listview_lv = view.findViewById(R.id.listview_lv);

        // These gestures issue no request and only close their indicators 2000 ms later through a
        // delayed Handler post.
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
    }

    @Override
    protected void initData() {
        // Created here rather than in initView, so every resume attaches a fresh adapter to the
        // ListView before the request is sent.
        myAdadapterDaifukuan = new MyAdadapterDaifukuan(list, getActivity());
        listview_lv.setAdapter(myAdadapterDaifukuan);

        Map<String, String> params = new HashMap<>();
        params.put("token", TokenUtils.getToken());
        params.put("status", "0");
        // The sign is made over this sorted string minus its final character, and the form repeats
        // the same token and status.
        String psrt = OKHttpUtils.sort_param(params);
        FormBody formBody = null;
        try {
            formBody = new FormBody.Builder()
                    .add("token", TokenUtils.getToken())
                    .add("status", "0")
                    .add("sign", RSAUtils.sign(psrt.substring(0, psrt.length() - 1).getBytes(), OKHttpUtils.get_privateKey(MyApplication.getInstance())))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPOST("https://api.shop-backend.example/api/order/orderLists.html", formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's thread; showNetworkError moves the Toast to the UI thread.
                showNetworkError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Example: a trimmed body whose tenth character is '2' passes; a body
                        // shorter than 10 characters gives "" and is ignored.
                        String s = statusOf(string);
                        if (s.equals("2")) {
                            // Malformed JSON returns without touching the list or adapter, so the
                            // previous contents stay shown.
                            try {
                                daiFukuanBean = gson.fromJson(string, DaiFukuanBean.class);
                            } catch (JsonSyntaxException e) {
                                return;
                            }
                            // A null data field also leaves the list unchanged, unlike an empty
                            // one, which clears it.
                            if (daiFukuanBean.getData() != null) {
                                list.clear();
                                list.addAll(daiFukuanBean.getData());
                                myAdadapterDaifukuan.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
        myAdadapterDaifukuan.setListener(new MyAdadapterDaifukuan.onListener() {
            @Override
            public void OnListener(final int position) {
                Map<String, String> params = new HashMap<>();
                params.put("token", TokenUtils.getToken());
                // The order is identified only by its order_sn, sent as order_code, together with
                // the token; both are signed below.
                params.put("order_code", list.get(position).getOrder_sn());
                String psrt = OKHttpUtils.sort_param(params);
                FormBody formBody = null;
                try {
                    formBody = new FormBody.Builder()
                            .add("token", TokenUtils.getToken())
                            .add("order_code", list.get(position).getOrder_sn())
                            .add("sign", RSAUtils.sign(psrt.substring(0, psrt.length() - 1).getBytes(), OKHttpUtils.get_privateKey(MyApplication.getInstance())))
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OKHttpUtils.getInstance(MyApplication.getInstance()).sendPOST("https://api.shop-backend.example/pay/order/checkOrder.html", formBody, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        showNetworkError();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Read before the UI hop because the body can be consumed only once.
                        final String string = response.body().string();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String s = statusOf(string);
                                // Any status other than "3" or "2", including the "" that statusOf
                                // returns for a short body, does nothing.
                                if (s.equals("3")) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("提示");
                                    builder.setMessage("您的猫币不足,无法购买,是否需要现金兑换！");
                                    builder.setPositiveButton("现金支付", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The order_code is read from the list when the button
                                            // is pressed, not when the item was clicked.
                                            Intent intent = new Intent(mActivity, PagamentoActivity.class);
                                            intent.putExtra("order_code", list.get(position).getOrder_sn());
                                            intent.putExtra("order_type", "2");
                                            startActivity(intent);
                                            // Finishing the host Activity closes the order screen
                                            // once PagamentoActivity has been started.
                                            mActivity.finish();
                                        }
                                    });
                                    builder.setNegativeButton("获取猫豆", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                } else if (s.equals("2")) {
                                    Intent intent = new Intent(mActivity, PagamentoActivity.class);
                                    intent.putExtra("order_code", list.get(position).getOrder_sn());
                                    intent.putExtra("order_type", "1");
                                    startActivity(intent);
                                    mActivity.finish();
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
        return R.layout.fragment_pendingpayment;
    }

    /**
     * Null becomes "" and surrounding whitespace is trimmed; the character at index 9 is returned
     * only when at least 10 characters remain, so "abc" gives "".
     */
    private static String statusOf(String body) {
        String t = body == null ? "" : body.trim();
        return t.length() >= 10 ? t.substring(9, 10) : "";
    }

    /**
     * Returns quietly when no Activity has been stored, which is the case if initView has not run.
     */
    private void showNetworkError() {
        // Copied to a final local so the Runnable uses the Activity seen at the null check, even
        // if the field changes afterwards.
        final Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
