/*
 * Loads the orders the server returns for status "3" and shows them in a ListView. initView binds
 * the list and a pull-to-refresh layout whose refresh and load-more gestures only close their
 * indicators after two seconds. onResume calls initData, so the list is requested again each time
 * the fragment resumes. initData signs the token and status with RSA and posts them through
 * OKHttpUtils. The response body is read on the OkHttp callback thread and then handed to the UI
 * thread, where a new MyAdapterSou replaces the list's adapter.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.xiaofang_bean.Sou;
import com.example.lemo.localshoping.ui.adapter.MyAdapterSou;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class AftersaleFragment extends BaseFragment {

    private ListView lv;
    private List<Sou.DataBean> data;
    private Activity mActivity;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected void initView(View view) {
        // Cached so the network callback, which runs off the main thread, can post its UI work
        // back through runOnUiThread.
        mActivity = getActivity();
        lv = view.findViewById(R.id.lv);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);

        // Neither gesture sends a request; each only posts a delayed Runnable on a Handler for the
        // calling thread's looper, which closes the indicator after 2000 ms.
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
        Map<String, String> params = new HashMap<>();
        params.put("token", TokenUtils.getToken());
        params.put("status", "3");
        // The signature is computed over this sorted string minus its last character, so the token
        // and status added to the form must be the same values put into the map here.
        String psrt = OKHttpUtils.sort_param(params);
        FormBody formBody = null;
        // If reading the key or signing throws, the stack trace is printed and formBody is still
        // null when sendPOST is called below.
        try {
            formBody = new FormBody.Builder()
                    .add("token", TokenUtils.getToken())
                    .add("status", "3")
                    .add("sign", RSAUtils.sign(psrt.substring(0, psrt.length() - 1).getBytes(), OKHttpUtils.get_privateKey(MyApplication.getInstance())))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPOST("https://api.shop-backend.example/api/order/orderLists.html", formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's callback thread, because string() consumes the
                // body and the UI Runnable only needs the resulting text.
                final String string = response.body().string();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // The check uses the single character at index 9 of the trimmed body; a
                        // body shorter than 10 characters gives "" and the response is ignored.
                        String code = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (code.equals("2")) {
                            Sou sou = gson.fromJson(string, Sou.class);
                            data = sou.getData();
                            // data is replaced whenever the character matched, but a new adapter
                            // is built and set only when the parsed code is non-null.
                            if (sou.getCode() != null) {
                                MyAdapterSou myAdapterSou = new MyAdapterSou(data, mActivity);
                                lv.setAdapter(myAdapterSou);
                            }
                        }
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
        return R.layout.fragment_aftersale;
    }
}
