/*
 * Loads the products of one shop category into a ListView inside a Tuijianfenlei_Activity.
 * initData reads shop_id, from_type and the category id from the host activity's intent. It then
 * calls initDataguo, which sends a form POST whose sign field is an RSA signature over the
 * parameters as ordered by OKHttpUtils.sort_param. The body is read on the OkHttp thread and
 * handed to the UI thread, where an adapter and a click listener are installed only when one
 * character of the reply matches. Tapping a row opens XQ_Activity.
 */
package com.example.lemo.localshoping.view.supmartsssss.TJFLS;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.beans.Xue_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.view.adapters.Fruit_TJ_adapter;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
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

public class Fruit_TJ_Fragment extends BaseFragment {


    /**
     * Filled on the UI thread from the parsed reply. The click listener indexes it by row
     * position, so it has to stay the same list the adapter was built from.
     */
    private List<Xue_bean.DataBean> data_xue;
    private ListView xue_lv;
    private PullToRefreshLayout pullToRefreshLayout;
    private String goods_from;
    private String shop_id;
    private String id;
    private String name;

    @Override
    protected void initView(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);

        xue_lv = (ListView) view.findViewById(R.id.xue_lv);
    }

    private Tuijianfenlei_Activity activity;

    @Override
    protected void initData() {
        // The cast ties this fragment to Tuijianfenlei_Activity as its host; under any other
        // activity it throws ClassCastException.
        activity = (Tuijianfenlei_Activity) getActivity();
        Intent intent = activity.getIntent();
        shop_id = intent.getStringExtra("shop_id");
         goods_from = intent.getStringExtra("from_type");
         id = intent.getStringExtra("id");//获取分类id
        // The request is sent once for each initData call. The pull handlers below never call it
        // again.
        initDataguo();

        // Both handlers only close their indicator after 2000 ms on the main thread. No data is
        // reloaded or appended.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 这里写下拉刷新的任务
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                // 这里写上拉加载更多的任务
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    private void initDataguo() {
        Map<String,String> map =new HashMap<String, String>();
        map.put("shop_id",shop_id);
        map.put("cate_id", id);
        map.put("from_type", goods_from);
        // The sorted text is what gets signed, so the same three values must also be sent as form
        // fields below.
        String sst= OKHttpUtils.sort_param(map);
        FormBody formBody = null;
        try {
            // The last character of the sorted string is dropped before signing. For example, a
            // 20-character result has the bytes of its first 19 characters signed. An empty result
            // would throw inside this try and end up in the catch.
            formBody = new FormBody.Builder()
                    .add("shop_id", shop_id)
                    .add("cate_id", id)
                    .add("from_type", goods_from)
                    .add("sign", RSAUtils.sign(sst.substring(0, sst.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getContext())))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(getContext()).sendPOST("https://api.market.example/market/category/shopCategoryShowProduct", formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                final Activity act = getActivity();
                // The fragment may be detached by the time the reply arrives. With no activity
                // there is no UI thread to post to, so the reply is dropped.
                if (act == null) return;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can detach between posting this
                        // Runnable and running it.
                        if (getActivity() == null) return;
                        Gson gson=new Gson();
                        String trim = string.trim();
                        // The body is parsed only if, after trimming, it has at least 10
                        // characters and index 9 holds "2". A 9-character body, or any other
                        // character at index 9, leaves the list as it was.
                        if (trim.length() >= 10 && trim.substring(9, 10).equals("2")){
                            Xue_bean xue_bean = gson.fromJson(string, Xue_bean.class);

                            data_xue = xue_bean.getData();

                            // Each matching reply builds a new adapter, which replaces whatever
                            // the list showed before.
                            Fruit_TJ_adapter tj_adapter = new Fruit_TJ_adapter(getActivity(), data_xue);
                            xue_lv.setAdapter(tj_adapter);
                            xue_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), XQ_Activity.class);
                                    intent.putExtra("goods_from","1");
                                    // The tapped item's getId() is sent under the extra key
                                    // "shop_id", with "goods_from" fixed to "1".
                                    intent.putExtra("shop_id",data_xue.get(position).getId());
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
        return R.layout.fragment_fruit__tj_;
    }
}
