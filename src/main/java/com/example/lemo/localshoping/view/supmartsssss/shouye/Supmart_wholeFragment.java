/*
 * Shows all of a shop's products. initView reads shop_id and from_type from the host activity's
 * intent and attaches the fragment as the ListView's item listener. initData wires the pull layout
 * and calls initShole, which signs order pair 2/1 with the shop fields and posts it to
 * shopProductShow. If the tenth trimmed character is "2", the response fills the ListView through
 * MYAdapterQuan and installs its own click listener, which opens XQ_Activity. The network callback
 * moves to the UI thread through the activity. Pull gestures only close their indicators after two
 * seconds.
 */
package com.example.lemo.localshoping.view.supmartsssss.shouye;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.beanshanpin.Tuijian_bean;
import com.example.lemo.localshoping.ui.adapter.chaoshi.MYAdapterQuan;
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

//超市首页全部商品的fragment
public class Supmart_wholeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshLayout pullToRefreshLayout;
    private String shop_id;
    private ListView supmart_shole;
    /**
     * Read from the host intent in initView. initData calls equals on goods_from, so initView must
     * run first and the intent must carry from_type.
     */
    private String goods_from;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supmart_whole;
    }

    @Override
    protected void initView(View view) {


        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        supmart_shole = (ListView) view.findViewById(R.id.supmart_shole);
        // A ListView holds a single item-click listener. The fragment's own onItemClick applies
        // only until a successful response replaces it with the listener set in initShole.
        supmart_shole.setOnItemClickListener(this);




        Intent intent = getActivity().getIntent();
        shop_id = intent.getStringExtra("shop_id");
        goods_from = intent.getStringExtra("from_type");

    }



    @Override
    protected void initData() {

        // Neither gesture reloads the list. Each only closes its indicator 2000 ms after it
        // starts.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 结束刷新
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 结束加载更多
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

//        判断from_type
        if (goods_from.equals("1")){
            initShole();

        }else{
            initShole();

        }
    }

    /**
     * The map and the form carry the same four pairs so the signature covers what is sent. Apart
     * from the adapter, order_fields 1 is the only value that differs from the new-products tab,
     * which sends 5.
     */
    private void initShole() {
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("order_type", "2");
        map.put("order_fields", "1");
        map.put("from_type", goods_from);
        // The sorted string loses its last character before signing, so a 35-character result is
        // signed as its first 34.
        String sort_param = OKHttpUtils.sort_param(map);
        FormBody formBody = null;
        try {
            formBody = new FormBody.Builder()
                    .add("shop_id", shop_id)
                    .add("order_type", "2")
                    .add("order_fields", "1")
                    .add("from_type", goods_from)
                    .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getContext())))
                    .build();
        } catch (Exception e) {
            // A throw from signing only prints a trace, which leaves formBody null for the
            // request.
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(getContext()).sendPOST("https://api.shop.example/market/product/shopProductShow", formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here and captured for the UI Runnable.
                final String string = response.body().string();
                Activity activity = getActivity();
                // No activity means the fragment is detached, so the response is ignored.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    // Lets the row listener below find the tapped product by its position.
                    private List<Tuijian_bean.DataBean> list;

                    @Override
                    public void run() {
                        Gson gson = new Gson();
//按响应的第10个字符判断状态
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (substring.equals("2")) {
                            Tuijian_bean bean = gson.fromJson(string, Tuijian_bean.class);
                            list = bean.getData();
                            MYAdapterQuan myAdapterQuan = new MYAdapterQuan(list, getActivity());
                            supmart_shole.setAdapter(myAdapterQuan);
                            supmart_shole.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Intent intent = new Intent(getActivity(), XQ_Activity.class);

                                    // Row position i indexes list directly. shop_id and gid both
                                    // get the item's id, turned into text with "" +, so a null is
                                    // sent as null.
                                    intent.putExtra("goods_from", ""+list.get(i).getGoods_from());
                                    intent.putExtra("shop_id", ""+list.get(i).getId());
                                    intent.putExtra("gid", ""+list.get(i).getId());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs only for taps made before a response installs its own listener. view.getId() is the id
     * of the tapped row's view, and no case matches it.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        switch (view.getId()) {

        }
    }


}
