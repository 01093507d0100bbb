/*
 * Builds the community convenience-store home screen. On start it loads a category grid and a list
 * from the server. It then asks the appIndexData endpoint about the community saved in the "lemao"
 * preferences, and only if that answer passes the status check does it show the scroll content and
 * load two advert banners. Every request follows one pattern: clear the shared map field, add the
 * token (plus comid for the index call), sign the sorted parameter string with RSAUtils, post
 * through OKHttpUtils, and switch to the UI thread before touching views. The community picker
 * popup saves the chosen community and reruns initDate, so the whole screen reloads for it.
 */
package com.example.lemo.localshoping.view.housing.sousu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.housingBean.DITU;
import com.example.lemo.localshoping.bean.housingBean.ShouYe;
import com.example.lemo.localshoping.bean.housingBean.ShouYeSQ;
import com.example.lemo.localshoping.bean.housingBean.XQ_bean;
import com.example.lemo.localshoping.bean.xiaofang_bean.Hous_sy_bean;
import com.example.lemo.localshoping.ui.adapter.XQ_Adapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.housing.adapter.MYADapterDD;
import com.example.lemo.localshoping.view.housing.adapter.MyAdapter;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.widget.NoScrollRecyclerView;
import com.example.lemo.localshoping.wuye.xiaofang.Wy_Activity;
import com.google.gson.Gson;
import com.recker.flybanner.FlyBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * getLayout, initView, initDate and initTitle are hooks of NewBaseActivity. This class never calls
 * initView or initTitle itself, but it calls initDate again after a community is picked.
 */
public class Housing_sy_Activity extends NewBaseActivity implements View.OnClickListener {
    public static int MODE = 3;
    private ImageView img_Back;
    private FlyBanner flybanner;
    private NoScrollListView house_recyclerview_activity;
    /**
     * Parameter map reused by every request method. Each method clears it first, so token, comid
     * and sign entries from a previous request are gone before the next one is built.
     */
    private Map<String, String> map = new HashMap<>();
    private Gson gson;
    private NoScrollGridView drid;
    private ImageView img1;
    private TextView sousu;
    private TextView tv_rightTitle;
    private PopupWindow popupWindow;
    /**
     * Community id read in initDate. It is an empty string when no community was ever saved, and
     * it is still sent as comid.
     */
    private String comid;
    /**
     * Handle to the "lemao" preferences file, which holds com_name and com_id here and search_tag
     * for SearchActivity.
     */
    private SharedPreferences sharedPreferences;
    private ListView pop_lv;
    /**
     * Community list from the last getCommunity response; the popup click listener indexes into it
     * by position.
     */
    private List<DITU.DataBean> list;
    private String cc, name;
    private ScrollView show_info;
    private GridView gg;
    private List<ShouYe.DataBean.GoodsBeanXXX.Goods2Bean.GoodsBeanX> goods5;
    private List<ShouYe.DataBean.GoodsBeanXXX.Goods3Bean.GoodsBeanXX> goods6;
    private List<ShouYe.DataBean.GoodsBeanXXX.Goods1Bean.GoodsBean> goods4;
    private NoScrollRecyclerView gid;
    private TextView text_name;
    private ImageView img;
    /**
     * Parsed advert3 response. Its data order matches the banner URL list, so a banner position
     * indexes straight into it for the link.
     */
    private Hous_sy_bean hous_sy_bean;
    /**
     * Parsed advert4 response for the single image banner. It stays null until that request passes
     * the status check, which the click handler tests for.
     */
    private Hous_sy_bean advert4;
    public String com_2;
    private RoundImageView fly_banner2;

    @Override
    protected int getLayout() {
        return R.layout.activity_housing_sy_;
    }

    @Override
    protected void initView() {
        fly_banner2 = findViewById(R.id.fly_banner2);
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        // Keeps the soft keyboard hidden when the screen first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        flybanner = findViewById(R.id.flybanner_house);
        //图片
        img = findViewById(R.id.img);
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        house_recyclerview_activity = findViewById(R.id.house_recyclerview_activity);
        sousu = findViewById(R.id.sousuo);

        drid = findViewById(R.id.drid);
        sousu.setOnClickListener(this);
        gson = new Gson();
        tv_rightTitle = findViewById(R.id.tv_RightTitle);
        tv_rightTitle.setOnClickListener(this);
        show_info = findViewById(R.id.show_info);
    }

    @Override
    protected void initDate() {
        // With nothing saved, comid is empty and the right title shows the default "选择社区" (select
        // community) prompt.
        comid = sharedPreferences.getString("com_id", "");
        String com_name = sharedPreferences.getString("com_name", "选择社区");
        tv_rightTitle.setText(com_name);
        // These two requests do not use the community, and each clears and refills the shared map.
        // The comid entry is therefore added only after both have built their own parameters.
        initData1();
        initData2();
        map.clear();
        map.put("token", TokenUtils.getToken());
        map.put("comid", comid);
        // sort_param turns the map into one string. Its last character is dropped before signing,
        // and the signature goes back into the same map under "sign".
        String sortParam = OKHttpUtils.sort_param(map);
        try {
            String sign = RSAUtils.sign(sortParam.substring(0, sortParam.length() - 1).getBytes(), OKHttpUtils.get_privateKey(Housing_sy_Activity.this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index call for the selected community. Its body is only status-checked, never parsed;
        // success reveals show_info and starts both banner loads.
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/" + "market/areashop/appIndexData", map, new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole body on OkHttp's worker thread; views are
                // touched only inside runOnUiThread.
                final String string = response.body().string();
                Housing_sy_Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status check used by every handler here: take the character at index 9
                        // of the trimmed body and accept only "2". For a body starting
                        // {"code":"200", that character is the first 2. A body of 9 characters or
                        // fewer gives an empty string and is rejected, and the length test keeps
                        // substring from throwing.
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (substring.equals("2")) {
                            show_info.setVisibility(View.VISIBLE);

                            // Banners load only after the index call passes, so a community that
                            // fails the check shows no adverts.
                            initflybanns();
                            initflybanns2();
                        }
                    }
                });

            }
        });
    }

    /**
     * Fetches the list shown in house_recyclerview_activity through an XQ_Adapter. Only the token
     * is signed, with no community id.
     */
    private void initData2() {
        map.clear();
        map.put("token", TokenUtils.getToken());
        String sortParam = OKHttpUtils.sort_param(map);
        try {
            String sign = RSAUtils.sign(sortParam.substring(0, sortParam.length() - 1).getBytes(), OKHttpUtils.get_privateKey(Housing_sy_Activity.this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/" + "store/store/showCateActivity", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                // Here the status check runs on the worker thread, and only a passing body is
                // handed to the UI thread for parsing.
                String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                if (substring.equals("2")) {
                    Housing_sy_Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each time initDate reruns, a new adapter built from the fresh data
                            // replaces the previous one.
                            XQ_bean xqBean = gson.fromJson(string, XQ_bean.class);
                            List<XQ_bean.DataBean> data = xqBean.getData();
                            XQ_Adapter xqAdapter = new XQ_Adapter(Housing_sy_Activity.this, data);
                            house_recyclerview_activity.setAdapter(xqAdapter);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the category grid. Tapping a cell opens ClassificationActivity with that entry's id
     * as "shop_id" and the tapped index as "position".
     */
    private void initData1() {
        map.clear();
        map.put("token", TokenUtils.getToken());
        String sortParam = OKHttpUtils.sort_param(map);
        try {
            String sign = RSAUtils.sign(sortParam.substring(0, sortParam.length() - 1).getBytes(), OKHttpUtils.get_privateKey(Housing_sy_Activity.this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/" + "store/store/showCategory", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Housing_sy_Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";

                        if (substring.equals("2")) {
                            ShouYeSQ shouYeSQ = gson.fromJson(string, ShouYeSQ.class);
                            // Declared final so the click listener indexes this exact response
                            // list. A later reload installs a new listener bound to the new list.
                            final List<ShouYeSQ.DataBean> data = shouYeSQ.getData();
                            MyAdapter myAdapter = new MyAdapter(data, Housing_sy_Activity.this);
                            drid.setAdapter(myAdapter);
                            drid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String id1 = data.get(position).getId();
                                    Intent intent = new Intent(Housing_sy_Activity.this, ClassificationActivity.class);
                                    intent.putExtra("shop_id", id1);
                                    intent.putExtra("position", position);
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
     * Loads the advert4 image into fly_banner2 and makes a tap open Wy_Activity with that advert's
     * ad_link.
     */
    private void initflybanns2() {
        map.clear();
        map.put("token", TokenUtils.getToken());
        String sortParam = OKHttpUtils.sort_param(map);
        try {
            String sign = RSAUtils.sign(sortParam.substring(0, sortParam.length() - 1).getBytes(), OKHttpUtils.get_privateKey(Housing_sy_Activity.this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/" + "store/Advert/advert4", map, new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Housing_sy_Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";

                        if (substring.equals("2")) {
                            advert4 = gson.fromJson(string, Hous_sy_bean.class);
                            List<Hous_sy_bean.DataBean> data = advert4.getData();
                            // Only the first advert is used; an empty list leaves the image
                            // untouched.
                            if (!data.isEmpty()) {
                                Glide.with(getApplicationContext())
                                        .load(data.get(0).getAd_code())
                                        .into(fly_banner2);
                            }

                        }

                    }
                });
            }
        });

        // The listener is installed before the response arrives. It therefore checks advert4
        // itself and ignores taps until data exists.
        fly_banner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advert4 == null || advert4.getData().isEmpty()) {
                    return;
                }
                Intent intent = new Intent(Housing_sy_Activity.this, Wy_Activity.class);
                intent.putExtra("ad_link", advert4.getData().get(0).getAd_link());
                startActivity(intent);
            }
        });


    }

    /**
     * Loads every advert3 image URL into the FlyBanner carousel, and opens Wy_Activity with the
     * matching ad_link on tap.
     */
    private void initflybanns() {

        map.clear();
        map.put("token", TokenUtils.getToken());
        String sortParam = OKHttpUtils.sort_param(map);
        try {
            String sign = RSAUtils.sign(sortParam.substring(0, sortParam.length() - 1).getBytes(), OKHttpUtils.get_privateKey(Housing_sy_Activity.this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/" + "store/Advert/advert3", map, new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Housing_sy_Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";

                        if (substring.equals("2")) {
                            hous_sy_bean = gson.fromJson(string, Hous_sy_bean.class);
                            // URLs are collected in the same order as hous_sy_bean's data. An
                            // empty data list leaves the carousel's images unchanged.
                            List<String> list1 = new ArrayList<>();
                            int size = hous_sy_bean.getData().size();
                            if (size > 0) {
                                for (int i1 = 0; i1 < size; i1++) {
                                    list1.add(hous_sy_bean.getData().get(i1).getAd_code());
                                }
                                flybanner.setImagesUrl(list1);
                            }

                        }

                    }
                });
            }
        });
        // The position FlyBanner reports is used directly as an index into the advert3 data, which
        // relies on the URL list having been built in that order.
        flybanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent = new Intent(Housing_sy_Activity.this, Wy_Activity.class);
                intent.putExtra("ad_link", hous_sy_bean.getData().get(postion).getAd_link());
                startActivity(intent);

            }
        });


    }

    @Override
    protected void initTitle() {
        // Fixed title "小区便利店" (neighborhood convenience store) plus an icon for the right-hand
        // title, whose text initDate sets to the community name.
        setTitle("小区便利店");
        rightTitleDrawable(R.mipmap.dw_shp, 15);
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, the search entry opens SearchActivity, and the community title
        // opens the picker popup.
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.sousuo:
                Intent intent = new Intent(Housing_sy_Activity.this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_RightTitle:
                LayoutInflater inflater = getLayoutInflater();
                LayoutInflater from = LayoutInflater.from(Housing_sy_Activity.this);
                View view = from.inflate(R.layout.group_list, null);
                int width = getWindowManager().getDefaultDisplay().getWidth();
                int v1 = width / 2;
                // The popup is half the screen width (a 1080 px wide display gives 540) and wraps
                // its content height. The last argument makes it focusable, so it takes input
                // while shown.
                popupWindow = new PopupWindow(view, v1, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setTouchable(true);
                pop_lv = view.findViewById(R.id.pop_lv);
                // initPOP fills pop_lv asynchronously. The popup is shown straight away and its
                // list appears when the response arrives.
                initPOP();
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(v);
                break;

        }
    }

    /**
     * Fetches the community list for the picker. Choosing an entry saves it and reloads the whole
     * screen.
     */
    private void initPOP() {
        map.clear();
        map.put("token", TokenUtils.getToken());
        String sortParam = OKHttpUtils.sort_param(map);
        try {
            String sign = RSAUtils.sign(sortParam.substring(0, sortParam.length() - 1).getBytes(), OKHttpUtils.get_privateKey(Housing_sy_Activity.this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/" + "market/areashop/getCommunity", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP-success responses are read; others are closed to release the
                // connection.
                if (response.isSuccessful()) {
                    final String string = response.body().string();
                    String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                    if (substring.equals("2")) {
                        Housing_sy_Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                DITU ditu = gson.fromJson(string, DITU.class);
                                list = ditu.getData();
                                MYADapterDD myADapterDD = new MYADapterDD(list, Housing_sy_Activity.this);
                                pop_lv.setAdapter(myADapterDD);
                                pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The chosen name and id must be stored before initDate
                                        // runs, because initDate reads them back from preferences
                                        // for the title and the comid parameter.
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        edit.putString("com_name", list.get(position).getName());
                                        edit.putString("com_id", list.get(position).getComid());
                                        edit.commit();
                                        popupWindow.dismiss();
                                        initDate();

                                    }
                                });
                            }
                        });
                    }
                } else {
                    response.close();
                }
            }

        });

    }

}
