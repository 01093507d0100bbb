/*
 * Loads one fixed product list as soon as the view is created and shows it in lv through
 * MyAdapterHuan. Unlike the other category screens it reads nothing from an intent: initView
 * itself builds a signed request with shop_id "1" and cate_id "18" and no from_type, then fills
 * the list from the reply on the UI thread. Tapping a row opens XQ_Activity with a type and an id
 * extra. initData does nothing.
 */
package com.example.lemo.localshoping.view.supmartsssss.sundries;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.chaoshi.HuanBean;
import com.example.lemo.localshoping.ui.adapter.chaoshi.MyAdapterHuan;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class Greenstuff_pop_Fragment extends BaseFragment {
    private ListView lv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_greenstuff_pop_;
    }

    /**
     * Sends the request here rather than in initData, so it fires as soon as the layout is
     * inflated.
     */
    @Override
    protected void initView(View view) {
        lv = (ListView) view.findViewById(R.id.lv);
        //创建map
        Map<String, String> map = new HashMap<>();
        // Constant values; only these two keys are in the map, so the signed string covers no
        // from_type.
        map.put("shop_id", "1");
        map.put("cate_id", "18");
        //排序转为字符串
        String sign = OKHttpUtils.sort_param(map);
        // Remains null if building the signature throws, and the exception is only printed.
        FormBody body = null;
        try {
            // The signature is computed over the sorted string with its last character dropped;
            // the constant values are also sent as plain fields.
            body = new FormBody.Builder()
                    .add("shop_id", "1")
                    .add("cate_id", "18")
                    .add("sign", RSAUtils.sign(sign.substring(0, sign.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getContext())))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed request is ignored, leaving lv without an adapter.
        OKHttpUtils.getInstance(getContext()).sendPOST("https://api.shop.example/market/category/shopFrameProduct", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before leaving the callback thread, because OkHttp lets the body be read
                // only once.
                final String string = response.body().string();
                // Drops the reply when the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    private List<HuanBean.DataBean> data;

                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Uses the tenth character of the trimmed reply: "" when the reply has 9
                        // or fewer characters, which never matches, so only longer replies with
                        // '2' at index 9 are parsed.
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (substring.equals("2") == true) {
                            HuanBean huanBean = gson.fromJson(string, HuanBean.class);
                            data = huanBean.getData();
                            MyAdapterHuan myAdapterSHui = new MyAdapterHuan(data, getActivity());
                            lv.setAdapter(myAdapterSHui);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), XQ_Activity.class);
                                    // These extras differ from the other screens, which send
                                    // goods_from and shop_id; here type is "123" and id is the
                                    // clicked item's getId().
                                    intent.putExtra("type","123");
                                    intent.putExtra("id",data.get(position).getId());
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
    protected void initData() {

    }
}
