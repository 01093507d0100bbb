/*
 * Fetches a list of recommended products from the server, shows them in a grid, and opens a detail
 * screen for a tapped item. initView finds the grid and reads extras from the host's intent.
 * initData builds a signed parameter map, posts it, then parses the reply with Gson on the UI
 * thread and attaches an adapter and a click listener. The response handler uses the grid that
 * initView found, so initView must have run before initData's reply arrives.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.shangpin_Fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.beanshanpin.Tuijian_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.adapters.Tuijianfragment_adapters;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
* 推荐Fragment
* */
public class TuiJianFragment extends BaseFragment {
    private String shop_id;
    private String goods_from;
    /**
     * The host must be an XQ_Activity; any other host makes the cast in initView throw
     * ClassCastException.
     */
    private XQ_Activity activity;
    private GridView lv_tuijian;
    /**
     * Holds the most recently parsed response and is replaced on every reply that passes the
     * check.
     */
    private Tuijian_bean tuijian_bean;

    @Override
    protected void initView(View view) {
        activity = (XQ_Activity) getActivity();
        lv_tuijian = (GridView) view.findViewById(R.id.lv);

        Intent intent = getActivity().getIntent();
        goods_from = intent.getStringExtra("goods_from");
        shop_id = intent.getStringExtra("shop_id");
    }

    @Override
    protected void initData() {
        // Same request as the sales fragment except order_fields, which is 1 here and 2 there;
        // only page 1 is ever asked for.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", TokenUtils.getToken());
        map.put("group_id", "34");
        map.put("order_fields", "1");
        map.put("page", "1");
        map.put("order_type", "1");
        // The signature covers this sorted string minus its final character, and it is computed
        // before "sign" is put in the map, so the sign value never signs itself.
        String param = OKHttpUtils.sort_param(map);
        try {
            map.put("sign", RSAUtils.sign(param.substring(0,param.length()-1).getBytes(),OKHttpUtils.get_privateKey(getActivity())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OkHttp runs this callback on a background thread, which is why the view work below is
        // posted to the UI thread.
        OKHttpUtils.getInstance(getActivity()).sendPostRequest("https://api.shop.example/market/product/getRecommendProduct",map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, once, on the callback thread; the runnable only sees the
                // resulting string.
                final String string = response.body().string();
                android.app.Activity act = getActivity();
                // A detached fragment returns null from getActivity(), and the reply is then
                // dropped.
                if (act == null) {
                    return;
                }
                act.runOnUiThread(new Runnable() {
                    private List<Tuijian_bean.DataBean> tuijian_list;

                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Only a reply whose trimmed text has "2" at index 9 is parsed; any other
                        // reply leaves the grid as it was.
                        if (string.trim().toString().startsWith("2", 9)){
                            tuijian_bean = gson.fromJson(string, Tuijian_bean.class);
                            tuijian_list = tuijian_bean.getData();
                            Tuijianfragment_adapters tuijianfragment_adapters = new Tuijianfragment_adapters(getActivity(), tuijian_list);
                            lv_tuijian.setAdapter(tuijianfragment_adapters);
                            // A tap starts another XQ_Activity carrying the tapped item's
                            // goods_from and id, with the id passed as shop_id.
                            lv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), XQ_Activity.class);
                                    // Concatenating with "" turns each value into a string, so a
                                    // null value arrives as "null".
                                    intent.putExtra("goods_from",""+tuijian_list.get(position).getGoods_from());
                                    intent.putExtra("shop_id",""+tuijian_list.get(position).getId());
                                    getActivity().startActivity(intent);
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
        return R.layout.fragment_tui_jian;
    }


}
