/*
 * Shows a shop's front-page product list and also holds a loader for banner images. initView reads
 * shop_id and from_type from the host activity's intent. initData then wires the pull layout and
 * calls ininsy, which signs both fields and posts them to shopshowpage. If the response's tenth
 * trimmed character is "2", it fills the ListView through MyAdapterShou and opens XQ_Activity when
 * a row is tapped. Supmarthttp follows the same sign, post and parse path for banner images and
 * passes their paths to the FlyBanner. Both network callbacks move to the UI thread through the
 * activity before touching views.
 */
package com.example.lemo.localshoping.view.supmartsssss.shouye;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.beans.SupmartAcitivty_bean_banner;
import com.example.lemo.localshoping.bean.beanshanpin.Tuijian_bean;
import com.example.lemo.localshoping.ui.adapter.chaoshi.MyAdapterShou;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.recker.flybanner.FlyBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

//cs首页展示的页面
public class Supmart_SY_Fragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * 轮播图
     */
    private FlyBanner sy_banner;
    private Button bu;
    /**
     * ListView1
     */
    private ListView sy_lv1;
    /**
     * Both are copied from the host intent in initView. initData calls equals on goods_from, so
     * initView has to come first and the intent must carry from_type.
     */
    private String shop_id;
    private String goods_from;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supmart__sy;
    }

    @Override
    protected void initView(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        sy_lv1 = (ListView) view.findViewById(R.id.sy_lv1);
        //拿数据
        Intent intent = getActivity().getIntent();
        shop_id = intent.getStringExtra("shop_id");
        goods_from = intent.getStringExtra("from_type");
    }


    @Override
    protected void initData() {
        // Registered before the first request. Neither gesture reloads data; each only closes its
        // indicator 2000 ms later.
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

        if (goods_from.equals("1")) {
            ininsy();
        }else{
            ininsy();
        }

    }

    /**
     * Sends only shop_id and from_type. Unlike the other product tabs, it posts no order fields
     * and uses a different endpoint. The map and the form list the same pairs, so the signature
     * matches what is sent.
     */
    private void ininsy() {
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("from_type", goods_from);
        // The last character of the sorted string is dropped before signing. For example, a
        // 20-character string is signed as its first 19 characters.
        String sort_param = OKHttpUtils.sort_param(map);
        FormBody formBody = null;
        try {
            formBody = new FormBody.Builder()
                    .add("shop_id", shop_id)
                    .add("from_type", goods_from)
                    .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getContext())))

                    .build();
        } catch (Exception e) {
            // If signing throws, the trace is printed, and formBody is still null when sendPOST
            // runs.
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(getContext()).sendPOST("https://api.shop.example/market/product/shopshowpage", formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the body once, on the callback's thread, so the UI Runnable only works
                // with the captured String.
                final String string = response.body().string();
                android.app.Activity act = getActivity();
                // Without an attached activity there is no UI thread to post to, so the response
                // is discarded.
                if (act == null) {
                    return;
                }
                act.runOnUiThread(new Runnable() {
                    // Holds the parsed rows so the click listener created below can look up the
                    // tapped item by position.
                    private List<Tuijian_bean.DataBean> list;

                    @Override
                    public void run() {
                        Gson gson = new Gson();
//按响应的第10个字符判断状态
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (substring.equals("2")) {
                            Tuijian_bean bean = gson.fromJson(string, Tuijian_bean.class);
                            list = bean.getData();
                            MyAdapterShou myAdapterShou = new MyAdapterShou(list, getActivity());
                            // A new adapter is installed on every successful response, so the
                            // ListView always shows only the latest list.
                            sy_lv1.setAdapter(myAdapterShou);
                            sy_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Intent intent = new Intent(getActivity(), XQ_Activity.class);
                                    // Position i maps straight into list. Both shop_id and gid get
                                    // the item's id, and "" + makes a null value into the text
                                    // null.
                                    intent.putExtra("goods_from", "" + list.get(i).getGoods_from());
                                    intent.putExtra("shop_id", "" + list.get(i).getId());
                                    intent.putExtra("gid", "" + list.get(i).getId());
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
    public void onClick(View view) {

        switch (view.getId()) {

        }
    }

    /**
     * Posts the fixed pair banner_id 6 and banner_row 3, signed the same way as ininsy. The reply
     * is parsed without the status-character check that ininsy applies.
     */
    private void Supmarthttp() {
        //组织参数
        Map<String, String> map = new HashMap<>();
        map.put("banner_id", "6");
        map.put("banner_row", "3");
        String sort_param = OKHttpUtils.sort_param(map);
        FormBody formBody = null;
        try {
            formBody = new FormBody.Builder()
                    .add("banner_id", "6")
                    .add("banner_row", "3")
                    .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getContext())))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils okHttpUtils = OKHttpUtils.getInstance(getActivity());
        //有参数的post
        okHttpUtils.sendPOST("https://api.shop.example/market/banner/showBannerImg", formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                android.app.Activity act = getActivity();
                if (act == null) {
                    return;
                }
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Parsing expects data and img_info to be present. Paths are copied in
                        // list order, so the banner shows images in the order the server returned
                        // them; an empty img_info gives the banner an empty list.
                        SupmartAcitivty_bean_banner supmartAcitivty_bean_banner = gson.fromJson(string, SupmartAcitivty_bean_banner.class);
                        List<SupmartAcitivty_bean_banner.DataBean.ImgInfoBean> img_info = supmartAcitivty_bean_banner.getData().getImg_info();
                        List<String> imagesUrl = new ArrayList<>();
                        for (int i = 0; i < img_info.size(); i++) {
                            SupmartAcitivty_bean_banner.DataBean.ImgInfoBean imgInfoBean = img_info.get(i);
                            //网络的
                            imagesUrl.add(imgInfoBean.getPath());
                        }
                        sy_banner.setImagesUrl(imagesUrl);
                    }
                });
            }
        });
    }

}
