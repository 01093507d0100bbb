/*
 * Lists the products of the category named in Supmar_pop_Activity's intent, using ShuiBean data
 * and MyAdapterSHui. initData copies shop_id, from_type and id from the host intent, sets up the
 * pull-to-refresh listener and calls initpop. initpop signs the parameters, posts them, and after
 * a successful reply fills lv and makes each row open XQ_Activity. lv and pullToRefreshLayout are
 * set only in initView, so it has to run before initData.
 */
package com.example.lemo.localshoping.view.supmartsssss.sundries;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.chaoshi.ShuiBean;
import com.example.lemo.localshoping.ui.adapter.chaoshi.MyAdapterSHui;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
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

public class Fruit_pop_Fragment extends BaseFragment {

    /**
     * Filled from the host intent in initData and used both as a form field and in the signed map.
     */
    private String shop_id;

    private String id;
    private String goods_from;
    /**
     * Used only to read the host's intent.
     */
    private Supmar_pop_Activity activity;
    private ListView lv;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fruit_pop_;
    }


    @Override
    protected void initView(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        lv = (ListView) view.findViewById(R.id.lv);
    }

    @Override
    protected void initData() {
        // Throws ClassCastException unless the hosting activity is a Supmar_pop_Activity.
        activity = (Supmar_pop_Activity) getActivity();
        Intent intent = activity.getIntent();
        shop_id = intent.getStringExtra("shop_id");//获取商铺id
        goods_from = intent.getStringExtra("from_type");//获取商品类型
        id = intent.getStringExtra("id");//获取分类id
        // Neither callback reloads anything: each just ends its animation 2000 ms later, so only
        // the first initpop call decides what the list shows.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();

                    }
                }, 2000);
            }
        });
        // Called after the three fields are read, since the request is built from them.
        initpop();
    }

    /**
     * Sends one signed POST for this shop, category and source type, then shows the returned items
     * in lv.
     */
    private void initpop() {
        //创建map
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("cate_id", id);
        map.put("from_type", goods_from);
        //排序转为字符串
        String sign = OKHttpUtils.sort_param(map);
        // Left null if signing throws; the exception is printed and the call below still goes
        // ahead.
        FormBody body = null;
        try {
            // The signature is over the sorted parameter string without its last character; the
            // raw values are added next to it as separate fields.
            body = new FormBody.Builder()
                    .add("shop_id", shop_id)
                    .add("cate_id", id)
                    .add("from_type", goods_from)
                    .add("sign", RSAUtils.sign(sign.substring(0, sign.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getContext())))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty onFailure means a network error leaves the list unchanged and shows nothing to
        // the user.
        OKHttpUtils.getInstance(getContext()).sendPOST("https://api.shop.example/market/category/shopFrameProduct", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Consumed on the OkHttp thread; the body can be read only once, so the string is
                // captured for the UI Runnable.
                final String string = response.body().string();
                // A detached fragment has no activity, so the reply is discarded instead of being
                // posted to the UI thread.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    // Field of the Runnable so that the row click handler can look up the tapped
                    // bean.
                    private List<ShuiBean.DataBean> data;

                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Only the tenth character of the trimmed reply is tested. Replies of 9
                        // characters or fewer yield "" and are skipped; a reply of any greater
                        // length is parsed only if its index 9 holds '2'.
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (substring.equals("2") == true) {
                            ShuiBean huanBean = gson.fromJson(string, ShuiBean.class);
                            data = huanBean.getData();
                            MyAdapterSHui myAdapterSHui = new MyAdapterSHui(data, getActivity());
                            lv.setAdapter(myAdapterSHui);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    //跳转商品详情
                                    Intent intent = new Intent(getActivity(), XQ_Activity.class);
                                    intent.putExtra("goods_from", "1");
                                    // Uses position directly as the index into data, the list
                                    // passed to MyAdapterSHui, and sends that item's getId() under
                                    // the key shop_id.
                                    intent.putExtra("shop_id", data.get(position).getId());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }
        });

    }

}
