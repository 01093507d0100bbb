/*
 * Fetches a product list ordered by the order_fields "2" option and shows it in a grid. Tapping an
 * item opens a new detail activity for it and closes the current one. initData signs a parameter
 * map and posts it; the reply is read on the callback thread and parsed on the UI thread. The
 * adapter and click listener are attached there, into the grid that initView found.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.shangpin_Fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.beanshanpin.Tuijian_bean;
import com.example.lemo.localshoping.bean.beanshanpin.Xiao_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.adapters.XiaoFragment_adapters;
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
*销量Fragment
* */
public class XiaoFragment extends BaseFragment {
    private Xiao_bean xiao_bean;
    private List<Xiao_bean.DataBean> xiao_data;
    private GridView xiao_lv;
    @Override
    protected void initView(View view) {
        xiao_lv = (GridView) view.findViewById(R.id.xiao_lv);
    }
    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", TokenUtils.getToken());
        map.put("group_id", "34");
        // Only order_fields differs from the recommend fragment, which sends 1; the group, page
        // and order type are the same.
        map.put("order_fields", "2");
        map.put("page", "1");
        map.put("order_type", "1");
        String param = OKHttpUtils.sort_param(map);
        try {
            // The sign covers the sorted string minus its last character; if signing throws, the
            // map is posted without a sign entry.
            map.put("sign", RSAUtils.sign(param.substring(0,param.length()-1).getBytes(),OKHttpUtils.get_privateKey(getActivity())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(getActivity()).sendPostRequest("https://api.shop.example/market/product/getRecommendProduct", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is consumed once here, off the UI thread, and passed to the runnable as
                // a string.
                final String string = response.body().string();
                Activity activity = getActivity();
                // A null activity means the fragment was detached while the request was in flight,
                // so the reply is ignored.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    private List<Tuijian_bean.DataBean> xiao_data;
                    @Override
                    public void run() {
                        // Checked again because the fragment can detach between posting the
                        // runnable and its run.
                        if (getActivity() == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        // The reply is parsed only when its trimmed text has "2" at index 9;
                        // otherwise the grid is left unchanged.
                        if (string.trim().toString().startsWith("2", 9)){
                            // The reply is parsed as Tuijian_bean, the same bean the recommend
                            // list uses, and its data list backs the adapter.
                            xiao_data = gson.fromJson(string, Tuijian_bean.class).getData();
                            XiaoFragment_adapters fragment_adapters = new XiaoFragment_adapters(getActivity(), xiao_data);
                            xiao_lv.setAdapter(fragment_adapters);
                            xiao_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    xiao_data.get(position).getId();
                                    Intent intent = new Intent(getActivity(), XQ_Activity.class);
                                    intent.putExtra("goods_from",""+xiao_data.get(position).getGoods_from());
                                    intent.putExtra("shop_id",""+xiao_data.get(position).getId());
                                    // The id is sent both as shop_id and as gid, so the detail
                                    // fragment also has a gid for its goods_from "2" path.
                                    intent.putExtra("gid",""+xiao_data.get(position).getId());
                                    getActivity().startActivity(intent);
                                    // The current activity finishes right after starting the new
                                    // one, so pressing Back does not return to it.
                                    getActivity().finish();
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
        return R.layout.fragment_xiao;
    }
}
