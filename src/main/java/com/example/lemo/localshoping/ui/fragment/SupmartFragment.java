/*
 * A fragment that shows a home screen built from four signed POST requests. These fill a carousel
 * from advert1, one ad image from advert2, a recommended category list, and a community picker
 * under the title. initData needs initView to have run first, because it uses the views and
 * mActivity set there. Every request signs its parameters the same way, and each response is
 * parsed with Gson and applied on the UI thread. The field map is cleared and refilled by each
 * caller except Supmarthttp2. Picking a community saves it in the "lemao" SharedPreferences and
 * runs initData again, which reloads all the content.
 */
package com.example.lemo.localshoping.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.base.BeanUtils;
import com.example.lemo.localshoping.bean.bean.SHUIGUO_bean;
import com.example.lemo.localshoping.bean.housingBean.DITU;
import com.example.lemo.localshoping.bean.xiaofang_bean.Sup_wy_bean;
import com.example.lemo.localshoping.ui.adapter.Supmartf_Sadapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.housing.adapter.MYADapterDD;
import com.example.lemo.localshoping.view.housing.sousu.Housing_sy_Activity;
import com.example.lemo.localshoping.view.ifriday_from.Friday_sy_Activity;
import com.example.lemo.localshoping.view.supmartsssss.Supmart_SYActivity;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.wuye.xiaofang.Wy_Activity;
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
import okhttp3.Response;

public class SupmartFragment extends BaseFragment implements View.OnClickListener {
    private PullToRefreshLayout pullToRefreshLayout;
    private RadioButton Btn_1;
    private RadioButton Btn_2;
    private RadioButton Btn_3;
    private ScrollView mScrollView;
    private Activity mActivity;
    /**
     * The "lemao" preferences hold the chosen community under "com_name", "com_id" and "sssid";
     * the title is read from "com_name".
     */
    private SharedPreferences sharedPreferences;
    private Gson gson = new Gson();
    private TextView home_title;
    private PopupWindow popupWindow;
    /**
     * Parameter map shared by Supmarthttp, dosetC, initPOP and the community click handler; each
     * of them clears it before filling it, so it holds only the latest caller's parameters.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Communities from the getCommunity response; a clicked position in pop_lv indexes this list.
     */
    private List<DITU.DataBean> list;
    private ListView pop_lv;
    /**
     * Carousel entries from advert1, in the same order as the image URLs given to flybannerssss,
     * so a banner position maps straight to an entry here.
     */
    private List<Sup_wy_bean.DataBean> data;
    private List<Sup_wy_bean.DataBean> data2;
    private NoScrollListView supmart_lv1;
    /**
     * Recommended categories from storeRecomCate, handed to the list adapter.
     */
    private List<SHUIGUO_bean.DataBean> resustlist;
    private ImageView flybannerssss2;
    private FlyBanner flybannerssss;

    @Override
    protected void initView(View view) {
        mScrollView = (ScrollView) view.findViewById(R.id.mScrollView);
        // Scrolls to the top so the screen opens at the banner rather than at a lower child.
        mScrollView.smoothScrollTo(0, 0);
        mActivity = getActivity();
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        // Keeps the soft keyboard hidden when this screen is shown.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        home_title = (TextView) view.findViewById(R.id.home_title);
        home_title.setOnClickListener(this);
        // Falls back to an empty title when no community has been saved yet.
        home_title.setText(sharedPreferences.getString("com_name", ""));
        flybannerssss2 = (ImageView) view.findViewById(R.id.flybannerssss2);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        flybannerssss = (FlyBanner) view.findViewById(R.id.flybannerssss);
        Btn_1 = (RadioButton) view.findViewById(R.id.Btn_1);
        Btn_1.setOnClickListener(this);
        Btn_2 = (RadioButton) view.findViewById(R.id.Btn_2);
        Btn_2.setOnClickListener(this);
        Btn_3 = (RadioButton) view.findViewById(R.id.Btn_3);
        Btn_3.setOnClickListener(this);
        supmart_lv1 = (NoScrollListView) view.findViewById(R.id.supmart_lv1);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supmart;
    }

    @Override
    protected void initData() {
        // Pull-to-refresh and load-more reload nothing; each one only closes its spinner after
        // 2000 ms.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);

            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        // The carousel, the single ad and the category list are requested one after another, and
        // their responses may arrive in any order, since each one updates its own view.
        Supmarthttp();

        Supmarthttp2();
        dosetC();

    }

    private void Supmarthttp2() {
        // A local map, unlike the other requests, so this call does not share the field map's
        // contents.
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        // The parameters are sorted into one string, its final character is dropped, and the rest
        // is RSA-signed with the private key. If signing throws, including on an empty string, the
        // exception is only printed and the request is sent without "sign".
        String s = OKHttpUtils.sort_param(map);
        try {
            map.put("sign", RSAUtils.sign(s.substring(0, s.length() - 1).getBytes(), OKHttpUtils.get_privateKey(mActivity)));

        } catch (Exception e) {
            e.printStackTrace();
        }

        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/store/Advert/advert2", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                // Only the one character at index 9 of the trimmed body is compared with "2", and
                // a shorter body is ignored. Any other character
                // at that spot is ignored without a message.
                if (string.trim().startsWith("2", 9)) {
                    // Views may only be touched on the UI thread, so the parsed result is applied
                    // inside runOnUiThread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            data2 = gson.fromJson(string, Sup_wy_bean.class).getData();
                            // Shows nothing when the advert2 response holds no entry. Only the
                            // first ad code is shown.
                            if (data2 != null && !data2.isEmpty()) {
                                Glide.with(MyApplication.getInstance()).load(data2.get(0).getAd_code()).into(flybannerssss2);
                            }
                        }
                    });
                }
            }


        });

        // The listener is attached at once, before the response arrives, which is why the click
        // handler must allow for data2 still being null.
        flybannerssss2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Wy_Activity.class);
                // Reads data2, filled from the advert2 response. It is null until that response
                // has arrived.
                if (data2 == null || data2.isEmpty()) {
                    return;
                }
                intent.putExtra("ad_link", data2.get(0).getAd_link());
                startActivity(intent);
            }
        });


    }

    private void dosetC() {


        // Clearing first drops any "set_id" or "sign" left in the shared map by an earlier
        // community request.
        map.clear();
        map.put("token", TokenUtils.getToken());
        String s = OKHttpUtils.sort_param(map);
        try {
            map.put("sign", RSAUtils.sign(s.substring(0, s.length() - 1).getBytes(), OKHttpUtils.get_privateKey(mActivity)));

        } catch (Exception e) {
            e.printStackTrace();
        }

        OKHttpUtils.getInstance(getContext()).sendPostRequest("https://api.shop.example/store/Supermarket/storeRecomCate", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                // Same index-9 status check as the other requests; any other body leaves the
                // category list unchanged.
                if (string.trim().startsWith("2", 9)) {
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            SHUIGUO_bean shuiguo_bean = gson.fromJson(string, SHUIGUO_bean.class);
                            resustlist = shuiguo_bean.getData();
                            // A new adapter replaces the old one on each load, so after a
                            // community switch the list shows only that community's categories.
                            Supmartf_Sadapter sadapter = new Supmartf_Sadapter(getActivity(), resustlist);
                            supmart_lv1.setAdapter(sadapter);

                        }
                    });
                }
            }


        });
    }


    //轮播图
    private void Supmarthttp() {
        // The carousel request shares the field map with dosetC, which initData calls right after
        // this method.
        map.clear();
        map.put("token", TokenUtils.getToken());
        String s = OKHttpUtils.sort_param(map);
        try {
            map.put("sign", RSAUtils.sign(s.substring(0, s.length() - 1).getBytes(), OKHttpUtils.get_privateKey(mActivity)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/store/Advert/advert1", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                // A response failing the check leaves the carousel with the images it had before.
                if (string.trim().startsWith("2", 9)) {
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            final Sup_wy_bean sup_wy_bean = gson.fromJson(string, Sup_wy_bean.class);
                            data = sup_wy_bean.getData();
                            // Each entry's ad_code becomes one image URL in order; for example,
                            // three entries give three URLs, and banner position 1 shows
                            // data.get(1)'s image.
                            List<String> list1 = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                list1.add(data.get(i).getAd_code());
                            }
                            flybannerssss.setImagesUrl(list1);

                        }
                    });
                }
            }


        });
        // A clicked position opens Wy_Activity with the matching entry's ad_link, relying on data
        // having the same order as the URLs passed to setImagesUrl.
        flybannerssss.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), Wy_Activity.class);
                intent.putExtra("ad_link", data.get(position).getAd_link());
                startActivity(intent);

            }
        });


    }

    @Override
    public void onClick(View v) {
        // The three buttons each open a different activity; the title opens the community picker.
        switch (v.getId()) {
            case R.id.Btn_1:
                startActivity(new Intent(mActivity, Friday_sy_Activity.class));
                break;
            case R.id.Btn_2:
                startActivity(new Intent(mActivity, Housing_sy_Activity.class));
                break;
            case R.id.Btn_3:
                startActivity(new Intent(mActivity, Supmart_SYActivity.class));
                break;
            case R.id.home_title:
                getLayoutInflater();
                View view = LayoutInflater.from(mActivity).inflate(R.layout.group_list, null);
                // The popup is half the screen width, for example 540 px on a 1080 px wide
                // display, and its height wraps the list.
                int width2 = mActivity.getWindowManager().getDefaultDisplay().getWidth() / 2;
                // The last argument makes the popup focusable, so it takes touch and key events
                // while shown.
                popupWindow = new PopupWindow(view, width2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setTouchable(true);
                pop_lv = (ListView) view.findViewById(R.id.pop_lv);
                // Starts the community request before the popup is shown; the list stays empty
                // until the response fills pop_lv.
                initPOP();
                // A background drawable is set on the popup before it is shown.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(v);
                break;
        }
    }


    private void initPOP() {


        map.clear();
        map.put("token", TokenUtils.getToken());

        // Same signing steps as the other requests, here with only the token in the map.
        String string = OKHttpUtils.sort_param(map);//整理参数
        try {
            map.put("sign", RSAUtils.sign(string.substring(0, string.length() - 1).getBytes(), OKHttpUtils.get_privateKey(mActivity)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(mActivity).sendPostRequest("https://api.shop.example/market/areashop/getCommunity", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike the other requests, this one checks the HTTP status first and closes an
                // unsuccessful response without reading its body.
                if (response.isSuccessful()) {
                    final String string = response.body().string();
                    if (string.trim().startsWith("2", 9)) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Replaces list with the new communities, so positions from
                                // earlier popups no longer apply.
                                DITU dituBean = new Gson().fromJson(string, DITU.class);
                                list = dituBean.getData();
                                MYADapterDD myAdapter = new MYADapterDD(list, mActivity);
                                pop_lv.setAdapter(myAdapter);
                                pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                        // The shared map is reused for the switch request, now
                                        // with "set_id" taken from the clicked community's id and
                                        // signed together with the token.
                                        map.clear();
                                        map.put("token", TokenUtils.getToken());
                                        map.put("set_id", list.get(position).getId());
                                        String ddd = OKHttpUtils.sort_param(map);
                                        try {
                                            map.put("sign", RSAUtils.sign(ddd.substring(0, ddd.length() - 1).getBytes(), OKHttpUtils.get_privateKey(mActivity)));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Asks the server to make the clicked community the
                                        // default before anything is saved on the device.
                                        OKHttpUtils.getInstance(mActivity).sendPostRequest("https://api.shop.example/market/property/setDefaultUcpMapping", map, new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {

                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                // The body is read without checking the HTTP status;
                                                // BeanUtils parses it on the UI thread and its code
                                                // decides the outcome.
                                                final String dd = response.body().string();
                                                mActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The choice is saved and the screen reloaded only
                                                        // when the code equals "200"; on any other code
                                                        // nothing is stored.
                                                        if ((BeanUtils.getBean(dd)).getCode().equals("200")) {
                                                            // Saves the community's name, comid and smtcomid;
                                                            // commit writes them at once, so the token and later
                                                            // requests see the new community before initData
                                                            // runs.
                                                            SharedPreferences.Editor edit = sharedPreferences.edit();
                                                            edit.putString("com_name", list.get(position).getName());
                                                            edit.putString("com_id", list.get(position).getComid());
                                                            edit.putString("sssid", list.get(position).getSmtcomid());
                                                            edit.commit();
                                                            // initData registers the listeners again and resends
                                                            // all three content requests, so the carousel, ad
                                                            // and categories follow the new community.
                                                            initData();
                                                            home_title.setText(list.get(position).getName());
                                                        }
                                                        // The popup closes whatever the server answered, so
                                                        // a failed switch leaves the old title in place.
                                                        popupWindow.dismiss();


                                                    }


                                                });
                                            }
                                        });

                                    }
                                });
                            }
                        });

                    }
                } else {
                    // A failed response is closed so that its connection is released.
                    response.close();
                }
            }


        });


    }

}
