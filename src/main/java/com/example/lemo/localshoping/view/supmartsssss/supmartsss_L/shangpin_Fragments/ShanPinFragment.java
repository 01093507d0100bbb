/*
 * Shows one product's detail page inside an XQ_Activity. It reads shop_id, goods_from and gid from
 * the host's intent, loads the product and then the shop header through signed POST requests, and
 * fills in the prices, banner, follow checkbox and shop counters. When goods_from is "2" it takes
 * the area-goods path (initChuanID, then initstades); any other value takes the general path
 * (shanpinfrggData, then initstadesd). Each response is read on OkHttp's callback thread, dropped
 * if the fragment has no activity, and applied on the UI thread. The loaded bean and product_id
 * stay in fields, so the follow toggle and the attribute screen can use them later.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.shangpin_Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.bean_ui.Guanzhu_bean;
import com.example.lemo.localshoping.bean.beanshanpin.SHUxing_bean;
import com.example.lemo.localshoping.bean.beanshanpin.ShanPin_bean;
import com.example.lemo.localshoping.bean.beanshanpin.Shanpinfrag_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.adapters.MyAdapter_Shan;
import com.example.lemo.localshoping.view.supmartsssss.SupmartActivity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.CheActivity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivity;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.recker.flybanner.FlyBanner;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class ShanPinFragment extends BaseFragment implements View.OnClickListener {

    /**
     * shanpin_img_ receives the shop's face image and shanpin_mImag the shop logo, in both
     * shop-header requests.
     */
    private RoundImageView shanpin_img_, shanpin_mImag;
    public static String spec_ids;
    public static String goods_id;
    private CheckBox Btn_ch;
    private ImageView shanpin_dw;
    private TextView shanpin_moneys;
    private TextView Shanpin_jdgg;
    private Button shanpin_fragment_xiangqing;
    private String cat_money;
    String id;
    private Gson gson = new Gson();
    private RelativeLayout shu;
    private TextView textview_name, md_tv1;
    private TextView textview_biao;
    private TextView kg_shan;
    private RadioButton Btn_shu1;
    private RadioButton Btn_shu2;
    private String path1;
    private RadioButton Btn_shu3;
    private FlyBanner flybanner_shanpin;
    /**
     * Tab titles, matched by index with the child fragments in list: index 0 goes with
     * TuiJianFragment and index 1 with XiaoFragment.
     */
    private ArrayList<String> array;
    /**
     * Request body built by shanpinfrggData. Because it is a field, a call made while shop_id is
     * null posts whatever body an earlier call left here, which is null the first time.
     */
    private FormBody formBody;
    private String group_id;
    private ShanPin_bean xiangQing;
    private XTabLayout tab;
    private ViewPager vp;
    private RadioButton purchase_frig;
    private RadioButton trolley_che;
    private RadioButton gouwuche;
    private ScrollView scrollView;

    public NoScrollGridView listview_list;
    public static List<SHUxing_bean.DataBean.AttrBean> attr;

    public NoScrollGridView lv1;
    private FormBody formBody1;
    /**
     * shop_id starts as the intent extra and is overwritten by the shop_id in a successful detail
     * response, so the later shop-header request uses the server's value. onDestroy sets it back
     * to null.
     */
    public String shop_id, goods_fromsss;
    public String goods_from;

    /**
     * Finds each view in the inflated layout. Most of them use this fragment as their click
     * listener, so onClick must handle their ids; ids that are not handled fall to the default
     * case.
     */
    @Override
    protected void initView(View view) {
        md_tv1 = view.findViewById(R.id.md_tv1);
        purchase_frig = view.findViewById(R.id.puchase_frig);
        purchase_frig.setOnClickListener(this);
        trolley_che = view.findViewById(R.id.trlley_che);
        trolley_che.setOnClickListener(this);
        gouwuche = view.findViewById(R.id.gowuche);
        gouwuche.setOnClickListener(this);
        Btn_ch = view.findViewById(R.id.Btn_ch);
        Btn_ch.setOnClickListener(this);
        flybanner_shanpin = view.findViewById(R.id.flybanner_shanpin);
        shanpin_img_ = view.findViewById(R.id.shanpin_img_);
        scrollView = view.findViewById(R.id.mScrollView);
        shanpin_img_.setOnClickListener(this);
        shanpin_mImag = view.findViewById(R.id.shanpin_mImag);
        shanpin_mImag.setOnClickListener(this);
        Btn_shu1 = view.findViewById(R.id.Btn_shu1);
        Btn_shu1.setOnClickListener(this);
        Btn_shu2 = view.findViewById(R.id.Btn_shu2);
        Btn_shu2.setOnClickListener(this);
        Btn_shu3 = view.findViewById(R.id.Btn_shu3);
        Btn_shu3.setOnClickListener(this);
        shanpin_moneys = view.findViewById(R.id.shanpin_moneys);
        shanpin_moneys.setOnClickListener(this);

        Shanpin_jdgg = view.findViewById(R.id.Shanpin_jdggs);
        Shanpin_jdgg.setOnClickListener(this);
        textview_name = view.findViewById(R.id.textview_name);
        textview_name.setOnClickListener(this);
        textview_biao = view.findViewById(R.id.textview_biao);
        shu = view.findViewById(R.id.shu_sp);
        shu.setOnClickListener(this);
        tab = view.findViewById(R.id.tab);
        vp = view.findViewById(R.id.vp);

    }

    /**
     * Child pages for the ViewPager, used by MyAdapter_Shan together with array.
     */
    private ArrayList<Fragment> list;

    /**
     * Runs after initView, so every view field used here is already bound.
     */
    @Override
    protected void initData() {
        // The cast requires the fragment to be hosted by XQ_Activity; any other host throws
        // ClassCastException here.
        activity = (XQ_Activity) getActivity();
        scrollView.smoothScrollTo(10, 20);
        list = new ArrayList<>();
        TuiJianFragment tuiJianFragment = new TuiJianFragment();//为你推荐
        XiaoFragment xiaoFragment = new XiaoFragment();//销量推行
        list.add(tuiJianFragment);
        list.add(xiaoFragment);
        array = new ArrayList<>();
        array.add("为你推荐");
        array.add("销量推行");
        // getChildFragmentManager is used because the two tab pages are nested inside this
        // fragment.
        MyAdapter_Shan adapter = new MyAdapter_Shan(getChildFragmentManager(), list, array);
        vp.setAdapter(adapter);
        tab.setupWithViewPager(vp);
        Intent intent = getActivity().getIntent();
        shop_id = intent.getStringExtra("shop_id");
        goods_from = intent.getStringExtra("goods_from");
        gid = intent.getStringExtra("gid");
        // goods_from must be present in the intent, because equals is called on it directly. A
        // missing extra throws NullPointerException before any request starts.
        if (goods_from.equals("2")) {
            initChuanID();
            // The area-goods path hides Shanpin_jdgg, so its click case is reachable only on the
            // general path.
            Shanpin_jdgg.setVisibility(View.GONE);
        } else {
            shanpinfrggData();
        }


    }

    /**
     * Requests the area-goods detail for gid, sent as a map with type "2". Whether or not the
     * response succeeds, it then starts initstades for the shop header.
     */
    private void initChuanID() {
        Map<String, String> ids = new HashMap<>();
        ids.put("token", TokenUtils.getToken());
        ids.put("shop_id", shop_id);
        ids.put("type", "2");
        ids.put("id", gid);
        // The signing pattern used by every request here: the parameters are passed to sort_param,
        // the last character of the result is cut off, and those bytes are RSA-signed with the
        // app's private key. If signing throws, the exception is only printed and the request goes
        // out without a sign entry.
        String sort_param = OKHttpUtils.sort_param(ids);
        try {
            ids.put("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getActivity())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(getContext()).sendPostRequest("https://api.shop-backend.example/market/areashop/getgoodsdetail", ids, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String stringg = response.body().string();
                // getActivity() returns null once the fragment is detached, so a response that
                // arrives after leaving the page is dropped here.
                final Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the single character at index 9 of the trimmed body decides
                        // success, so the response must keep its status at that fixed offset; a
                        // body shorter than 10 characters counts as a failure.
                        if (stringg.trim().startsWith("2", 9)) {
                            // myBean is shared with intentSelect, which passes its data on to the
                            // attribute screen.
                            myBean = gson.fromJson(stringg, ShanPin_bean.class);
                            // On this path the product id comes from area_goods_id. The general
                            // path takes it from id instead. The follow request sends whichever
                            // value was stored last.
                            product_id = myBean.getData().getArea_goods_id();
                            String goods_price = myBean.getData().getGoods_price();
                            String sub_name = myBean.getData().getSub_name();
                            String now_price = myBean.getData().getNow_price();
                            String send_start_time = myBean.getData().getSend_start_time();
                            String logo_image = myBean.getData().getLogo_image();
                            // The shop_id from the server replaces the intent value before
                            // initstades reads it.
                            shop_id = myBean.getData().getShop_id();
                            textview_biao.setText(sub_name);
                            XQ_Activity.dses = sub_name;
                            // textview_name shows the original price with a strike-through, and
                            // shanpin_moneys shows the current price.
                            textview_name.setText("¥" + goods_price);
                            textview_name.getPaint().setFlags(textview_name.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            XQ_Activity.dse = goods_price;
                            shanpin_moneys.setText("¥" + now_price);
                            List<ShanPin_bean.DataBean.SlidesBean> slides = myBean.getData().getSlides();
                            int is_favorite = myBean.getData().getIs_favorite();
                            // The checkbox is checked only when is_favorite is exactly 1. Any
                            // other value, including 0, leaves it unchecked.
                            if (is_favorite == 1) {
                                Btn_ch.setChecked(true);
                            } else {
                                Btn_ch.setChecked(false);
                            }

                            // The banner on this path uses each slide's full path. An empty slide
                            // list gives the banner an empty list.
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < slides.size(); i++) {
                                list.add(slides.get(i).getPath());
                            }
                            flybanner_shanpin.setImagesUrl(list);
                        }
                        // This sits outside the success check, so the shop header is requested
                        // even when the detail response failed.
                        initstades();
                    }
                });

            }
        });
    }

    /**
     * Loads the general product detail. The body carries token and goods_id, and goods_id is
     * filled from shop_id. Whether or not the response succeeds, it then requests the shop header
     * through initstadesd.
     */
    private void shanpinfrggData() {
        if (shop_id != null) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("token", TokenUtils.getToken());
            map1.put("goods_id", shop_id);
            String sort_param = OKHttpUtils.sort_param(map1);
            try {
                formBody = new FormBody.Builder().add("token", TokenUtils.getToken()).add("goods_id", shop_id)
                        .add("sign", RSAUtils.sign
                                (sort_param.substring(0, sort_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getContext())))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String url = "https://api.shop-backend.example/api/goods/detail.html";
        OKHttpUtils.getInstance(getContext()).sendPOST(url, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                final Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same fixed-offset status check as initChuanID.
                        if (string.trim().startsWith("2", 9)) {
                            myBean = gson.fromJson(string, ShanPin_bean.class);
                            product_id = myBean.getData().getId();
                            cat_money = myBean.getData().getCat_money();
                            group_id = myBean.getData().getGroup_id();
                            // cat_money is parsed as a double and md_tv1 is shown only when it is
                            // strictly above 10. For example, "12.5" shows it and "10" hides it. A
                            // non-numeric or null value throws while on the UI thread.
                            if (Double.parseDouble(cat_money) > 10) {
                                md_tv1.setVisibility(View.VISIBLE);
                            } else {
                                md_tv1.setVisibility(View.GONE);
                            }
                            String goods_price = myBean.getData().getGoods_price();
                            String sub_name = myBean.getData().getSub_name();
                            String now_price = myBean.getData().getNow_price();
                            String send_start_time = myBean.getData().getSend_start_time();
                            String thumb_path = myBean.getData().getFace().getThumb_path();
                            shop_id = myBean.getData().getShop_id();
                            String logo_image = myBean.getData().getLogo_image();
                            textview_biao.setText(sub_name);
                            XQ_Activity.dses = sub_name;
                            textview_name.setText("¥" + goods_price);
                            // Strike-through is added to the flags already set on the paint.
                            textview_name.getPaint().setFlags(textview_name.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            XQ_Activity.dse = goods_price;
                            shanpin_moneys.setText("¥" + now_price);
                            // Unlike the area-goods path, this banner uses each slide's thumbnail
                            // path.
                            List<ShanPin_bean.DataBean.SlidesBean> slides = myBean.getData().getSlides();
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < slides.size(); i++) {
                                list.add(slides.get(i).getThumb_path());
                            }
                            flybanner_shanpin.setImagesUrl(list);
                            int is_favorite = myBean.getData().getIs_favorite();
                            if (is_favorite == 1) {
                                Btn_ch.setChecked(true);
                            } else {
                                Btn_ch.setChecked(false);
                            }
                            id = myBean.getData().getId();
                        }
                        // The shop-header request is started only after the detail response has
                        // been handled, so it sees the shop_id that the server returned.
                        if (goods_from.equals("3")) {
                            initstadesd();
                        } else {
                            initstadesd();
                        }
                    }
                });

            }
        });
    }

    private ShanPin_bean myBean;

    /**
     * Requests the shop header on the area-goods path. It sends the token, shop_id and goods_from
     * as from_type, and its signature covers all three.
     */
    private void initstades() {
        Map<String, String> map2 = new HashMap<>();
        map2.put("token", TokenUtils.getToken());
        map2.put("shop_id", shop_id);
        map2.put("from_type", goods_from);
        FormBody formBody = null;
        String sort_param = OKHttpUtils.sort_param(map2);
        try {
            formBody = new FormBody.Builder().add("token", TokenUtils.getToken()).add("shop_id", shop_id)
                    .add("from_type", goods_from)
                    .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getContext())))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url2 = "https://api.shop-backend.example/market/areashop/getShopMsg";
        OKHttpUtils.getInstance(getContext()).sendPOST(url2, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String stringg = response.body().string();
                final Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same fixed-offset success check as the detail requests. On failure the
                        // counters and images keep their layout defaults.
                        if (stringg.trim().startsWith("2", 9)) {
                            Shanpinfrag_bean shanpinfrag_bean = gson.fromJson(stringg, Shanpinfrag_bean.class);
                            // On this path the face image goes to shanpin_img_ and the logo, also
                            // kept in path1, goes to shanpin_mImag.
                            String logo = shanpinfrag_bean.getData().getFace();
                            path1 = shanpinfrag_bean.getData().getLogo();
                            int shop_follow_num = shanpinfrag_bean.getData().getShop_follow_num();
                            int shop_goods_num = shanpinfrag_bean.getData().getShop_goods_num();
                            int shop_active_num = shanpinfrag_bean.getData().getShop_active_num();
                            // The counts are ints, so they are turned into strings before setText.
                            // Passing an int would be read as a resource id.
                            Btn_shu1.setText(shop_follow_num + "");
                            Btn_shu2.setText(shop_goods_num + "");
                            Btn_shu3.setText(shop_active_num + "");
                            // Glide runs on the UI thread here, after the host null check above
                            // has passed.
                            Glide.with(getContext()).load(logo).into(shanpin_img_);
                            Glide.with(getContext()).load(path1).into(shanpin_mImag);
                        }
                    }
                });
            }
        });
    }

    /**
     * Routes taps from the views registered in initView. Three separate views all open the
     * attribute screen through intentSelect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // By the time this listener runs, the CheckBox has already toggled, so isChecked gives
            // the state the user wants.
            case R.id.Btn_ch:
                FormBody formBody = null;
                // add_del "1" asks to follow the product and "0" asks to unfollow it. type is
                // always "0", and product_id comes from the last successful detail load.
                if (Btn_ch.isChecked()) {
                    if (goods_from.equals("1")) {
                        Map<String, String> map3 = new HashMap<>();
                        map3.put("token", TokenUtils.getToken());
                        map3.put("product_id", product_id);
                        map3.put("add_del", "1");
                        map3.put("type", "0");
                        map3.put("from_type", goods_from);
                        String sort_param = OKHttpUtils.sort_param(map3);
                        try {
                            formBody = new FormBody.Builder().add("token", TokenUtils.getToken())
                                    .add("product_id", product_id).add("add_del", "1").add("type", "0").add("from_type", goods_from)
                                    .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(),
                                            OKHttpUtils.get_privateKey(getContext()))).build();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Map<String, String> map3 = new HashMap<>();
                        map3.put("token", TokenUtils.getToken());
                        map3.put("product_id", product_id);
                        map3.put("add_del", "1");
                        map3.put("type", "0");
                        map3.put("from_type", goods_from);
                        String sort_param = OKHttpUtils.sort_param(map3);
                        try {
                            formBody = new FormBody.Builder().add("token", TokenUtils.getToken())
                                    .add("product_id", product_id).add("add_del", "1").add("type", "0").add("from_type", goods_from)
                                    .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(),
                                            OKHttpUtils.get_privateKey(getContext()))).build();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Unfollow request. It carries the same fields as the follow request, with
                    // add_del set to "0".
                    Map<String, String> map3 = new HashMap<>();
                    map3.put("token", TokenUtils.getToken());
                    map3.put("product_id", product_id);
                    map3.put("add_del", "0");
                    map3.put("type", "0");
                    map3.put("from_type", goods_from);
                    String sort_param = OKHttpUtils.sort_param(map3);
                    try {
                        formBody = new FormBody.Builder().add("token", TokenUtils.getToken())
                                .add("product_id", product_id).add("add_del", "0").add("type", "0").add("from_type", goods_from)
                                .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(),
                                        OKHttpUtils.get_privateKey(getContext()))).build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String url = "https://api.shop-backend.example/market/product/productFollow";
                // When the request fails or the server refuses it, the checkbox goes back to the
                // state it had before the tap.
                final boolean checked = Btn_ch.isChecked();
                OKHttpUtils.getInstance(getActivity()).sendPOST(url, formBody, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        final Activity host = getActivity();
                        if (host == null) {
                            return;
                        }
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Btn_ch.setChecked(!checked);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String string = response.body().string();
                        final Activity host = getActivity();
                        if (host == null) {
                            return;
                        }
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply is parsed as Guanzhu_bean. A code of "200" keeps the
                                // checkbox in its new state; any other code puts back the state
                                // from before the tap.
                                final Guanzhu_bean guanzhu_bean = gson.fromJson(string, Guanzhu_bean.class);
                                if (guanzhu_bean.getCode().equals("200")) {
                                    if (Btn_ch.isChecked()) {
                                        Btn_ch.setChecked(true);
                                    } else {
                                        Btn_ch.setChecked(false);
                                    }
                                } else {
                                    Btn_ch.setChecked(!checked);
                                }
                            }
                        });
                    }
                });
                break;
            // Opens SupmartActivity for the shop. When goods_from is "1", product_id is sent too
            // and is_favorite is sent as a String extra. Otherwise is_favorite is sent as an int
            // extra, so the receiver must read the matching type.
            case R.id.Shanpin_jdggs:
                if (goods_from.equals("1")) {
                    Intent intent = new Intent(getContext(), SupmartActivity.class);
                    intent.putExtra("shop_id", shop_id);
                    intent.putExtra("from_type", goods_from);
                    intent.putExtra("product_id", product_id);
                    intent.putExtra("is_favorite", is_favorite + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), SupmartActivity.class);
                    intent.putExtra("shop_id", shop_id);
                    intent.putExtra("from_type", goods_from);
                    intent.putExtra("is_favorite", is_favorite);
                    startActivity(intent);
                }
                break;
            // The shu_sp row, the purchase button and the gowuche button all open the same
            // attribute screen.
            case R.id.shu_sp:
                intentSelect();
                break;
            case R.id.puchase_frig:
                intentSelect();
                break;
            case R.id.trlley_che:
                // The cart screen opens without any extras, and it opens even before the product
                // has loaded.
                startActivity(new Intent(getActivity(), CheActivity.class));
                break;
            case R.id.gowuche:
                intentSelect();
                break;
            default:
                break;
        }
    }

    /**
     * Opens ShuXingActivity with the loaded product data and goods_from. The activity is started
     * for a result, using REQUEST_GET_TIME as the request code.
     */
    private void intentSelect() {
        Intent intent = new Intent(getActivity(), ShuXingActivity.class);
        // myBean is assigned only by a successful detail response, so until the page has loaded
        // this call does nothing.
        if (myBean == null) {
            return;
        }
        intent.putExtra("bean", myBean.getData());
        intent.putExtra("goods_from", goods_from);
        startActivityForResult(intent, REQUEST_GET_TIME);
    }


    /**
     * Clears shop_id, runs the base class teardown, and then unregisters this fragment from the
     * default EventBus.
     */
    @Override
    public void onDestroy() {
        shop_id = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code 1 for the attribute screen. onActivityResult only calls super, so the returned
     * result is not used in this class.
     */
    private int REQUEST_GET_TIME = 1;
    /**
     * Assigned in initData from the cast host activity.
     */
    private XQ_Activity activity;

    /**
     * Calls only the base implementation, so results from ShuXingActivity have no effect on this
     * page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the shop header on the general path. Unlike initstades, it sends no token: only
     * shop_id and from_type are sent and signed. The built body is kept in formBody1.
     */
    private void initstadesd() {
        Map<String, String> map2 = new HashMap<>();
        map2.put("shop_id", shop_id);
        map2.put("from_type", goods_from);
        String sort_param = OKHttpUtils.sort_param(map2);
        formBody1 = null;
        try {
            formBody1 = new FormBody.Builder()
                    .add("shop_id", shop_id).add("from_type", goods_from)
                    .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getContext())))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url2 = "https://api.shop-backend.example/market/product/shopDetail";
        OKHttpUtils.getInstance(getContext()).sendPOST(url2, formBody1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String stringg = response.body().string();
                final Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same fixed-offset success check. On success the shop's info id is stored
                        // in iddd along with the counters and images.
                        if (stringg.trim().startsWith("2", 9)) {
                            Shanpinfrag_bean shanpinfrag_bean = gson.fromJson(stringg, Shanpinfrag_bean.class);
                            String logo = shanpinfrag_bean.getData().getLogo();
                            String face = shanpinfrag_bean.getData().getFace();
                            int shop_follow_num = shanpinfrag_bean.getData().getShop_follow_num();
                            int shop_goods_num = shanpinfrag_bean.getData().getShop_goods_num();
                            int shop_active_num = shanpinfrag_bean.getData().getShop_active_num();
                            iddd = shanpinfrag_bean.getData().getShop_info().getId();
                            Btn_shu1.setText(shop_follow_num + "");
                            Btn_shu2.setText(shop_goods_num + "");
                            Btn_shu3.setText(shop_active_num + "");
                            // Here the face and logo are read into separate locals, but they go to
                            // the same image views as in initstades.
                            Glide.with(getContext()).load(face).into(shanpin_img_);
                            Glide.with(getContext()).load(logo).into(shanpin_mImag);
                        }
                    }
                });
            }
        });
    }

    /**
     * Layout inflated by BaseFragment, whose views initView then binds.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shan_pin;
    }

    /**
     * Set only by a successful detail response. It is read by the follow request and by the
     * SupmartActivity intent, and stays null until the page has loaded.
     */
    private String product_id;
    private int is_favorite;
    /**
     * Shop info id from the general-path shop header. Only initstadesd assigns it.
     */
    private int iddd;
    private String type;
    private String s;
    private String gffg;
    private String SS;
    /**
     * Product id from the intent extra "gid". initChuanID sends it as id.
     */
    private String gid;
}
