/*
 * Shows a shop's feed list. It reads shop_id and from_type from the launching intent, signs them
 * with RSA, posts them to the shop-dynamic endpoint, and binds the parsed entries on the UI thread
 * to a ListView whose rows open Supmart_HActivity. Three radio buttons reopen this screen as
 * single-top, open a bottom dialog of recommended categories fetched with the same signed request
 * pattern, or open Guanzhu_Activity. Each of them forwards shop_id and from_type. The shop_id and
 * goods_from fields, set in initDate, feed every request and intent, and data_tuijian is filled by
 * the category callback and read by the dialog's row clicks.
 */
package com.example.lemo.localshoping.view.supmartsssss.sundries;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.beans.Tuijianfenlei_bean;
import com.example.lemo.localshoping.bean.sun_bean.Supmart_dt_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.view.adapters.Supmart_dt_adapter;
import com.example.lemo.localshoping.view.adapters.Tuijanfenlei_adapters;
import com.example.lemo.localshoping.view.supmartsssss.Guanzhu_Activity;
import com.example.lemo.localshoping.view.supmartsssss.TJFLS.Supmart_HActivity;
import com.example.lemo.localshoping.view.supmartsssss.TJFLS.Tuijianfenlei_Activity;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class Supmart_dt_Activity extends NewBaseActivity implements View.OnClickListener{

    private PullToRefreshLayout pullToRefreshLayout;
    private ImageView img_Back;
    private RadioButton supmart_dt;
    private WindowManager.LayoutParams windowParams;
    private AlertDialog.Builder dialog;
    /**
     * Holds the category dialog created by the latest tap on supmart_tj, so a row click can
     * dismiss it; each tap replaces it with a new dialog.
     */
    private AlertDialog titleDialog;
    /**
     * The list inside the current category dialog; the async callback in initTuijian sets its
     * adapter on whatever dialog this field points at when the response arrives.
     */
    private ListView supmart_tj_lv;
    private String shop_id;
    private ListView supmart_dt_ac;
    /**
     * Categories from the latest category response; row clicks index it by position, so it must be
     * the same list the dialog's adapter was built from.
     */
    private List<Tuijianfenlei_bean.DataBean> data_tuijian;
    private RadioButton supmart_xq;
    private RadioButton supmart_tj;
    private Tuijianfenlei_bean tuijianfenlei_bean;
    private String article_id;
    private String goods_from;

    @Override
    protected int getLayout() {
        return R.layout.activity_supmart_dt_;
    }

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        supmart_dt = (RadioButton) findViewById(R.id.supmart_dt);
        supmart_dt.setOnClickListener(this);
        supmart_xq = (RadioButton) findViewById(R.id.supmart_xq);
        supmart_xq.setOnClickListener(this);
        supmart_tj = (RadioButton) findViewById(R.id.supmart_tj);
        supmart_tj.setOnClickListener(this);
        supmart_dt_ac = (ListView) findViewById(R.id.supmart_dt_ac);
    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        // getStringExtra returns null for an extra the launching intent did not supply.
        shop_id = intent.getStringExtra("shop_id");
        goods_from = intent.getStringExtra("from_type");
            Map<String, String> map = new HashMap<>();
            map.put("shop_id",shop_id);
            map.put("from_type",goods_from);
            // The signature covers the same two parameters sent in the body; the last character of
            // sort_param's result is cut off before its bytes are signed with the key from
            // get_privateKey.
            String paramMap = OKHttpUtils.sort_param(map);
            // If signing or building the body throws, the exception is only printed, no request is
            // sent and the feed list stays empty.
            try {
                FormBody body = new FormBody.Builder()
                        .add("shop_id", shop_id)
                        .add("from_type",goods_from)
                        .add("sign",RSAUtils.sign(paramMap.substring(0, paramMap.length() - 1).getBytes(),
                                OKHttpUtils.get_privateKey(Supmart_dt_Activity.this)))
                        .build();
                // Network failures are ignored, so on error the screen keeps an empty list without
                // any message.
                OKHttpUtils.getInstance(Supmart_dt_Activity.this).sendPOST("https://api.shop.example/market/product/shopDynamic",body, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the network callback thread, and view work is
                        // handed to the UI thread through runOnUiThread.
                        final String string = response.body().string();
                        runOnUiThread(new Runnable() {
                            // Kept on the Runnable so the row-click listener reads the same list
                            // that the adapter displays.
                            private List<Supmart_dt_bean.DataBean> data_supmars;
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                // Only a trimmed body whose character at index 9 is '2' is parsed;
                                // any other body is dropped silently, and a trimmed body shorter
                                // than ten characters also fails this check.
                                if (string.trim().startsWith("2", 9)){
                                    Supmart_dt_bean supmart_dt_bean = gson.fromJson(string, Supmart_dt_bean.class);
                                    data_supmars = supmart_dt_bean.getData();
                                    // A fresh adapter is built for every successful response and
                                    // replaces any previous one.
                                    Supmart_dt_adapter supmart_dt_adapter = new Supmart_dt_adapter(Supmart_dt_Activity.this,data_supmars);
                                    supmart_dt_ac.setAdapter(supmart_dt_adapter);
                                    supmart_dt_ac.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(Supmart_dt_Activity.this, Supmart_HActivity.class);
                                            intent.putExtra("from_type",goods_from);
                                            intent.putExtra("shop_id",shop_id);
                                            // String concatenation turns the article id into a
                                            // String extra whatever type getArticle_id returns.
                                            intent.putExtra("article_id",""+data_supmars.get(position).getArticle_id());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void initTitle() {
        setTitle("超市动态");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_Back:
                finish();
                break;
            case R.id.supmart_dt:
                // With FLAG_ACTIVITY_SINGLE_TOP, tapping this tab while this screen is on top
                // reuses the existing instance instead of stacking a copy; otherwise a new one
                // starts with the same shop_id and from_type.
                Intent intent = new Intent(Supmart_dt_Activity.this, Supmart_dt_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("from_type",goods_from);
                intent.putExtra("shop_id",shop_id);
                startActivity(intent);
                break;
            case R.id.supmart_tj:
                // A new builder, layout and dialog are made on every tap, so supmart_tj_lv and
                // titleDialog always refer to the newest dialog.
                dialog = new AlertDialog.Builder(Supmart_dt_Activity.this);
                View inflate_tj = LayoutInflater.from(Supmart_dt_Activity.this).inflate(R.layout.layout_tjfl, null);
                supmart_tj_lv = (ListView) inflate_tj.findViewById(R.id.supmart_tj_lv);
                // Padding values are raw pixels, not dp, so the inset varies with screen density.
                inflate_tj.setPadding(100,10,100,60);
                dialog.setView(inflate_tj);
                titleDialog = dialog.create();
                Window dialogWindow = titleDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The position and size below are in pixels; the gravity applied after show()
                // decides how x and y are measured.
                lp.x = 10;//位置x坐标
                lp.y = 100;//位置y坐标
                lp.width = 160;//宽度
                lp.height =200;//高度
                dialogWindow.setAttributes(lp);
                titleDialog.show();
                // Gravity is set after show(), so the window is moved to the bottom once it is
                // already displayed.
                dialogWindow.setGravity(Gravity.BOTTOM);
                // Categories are fetched only after the dialog is showing, so its list is empty
                // until the response arrives and sets the adapter.
                initTuijian();
                supmart_tj_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(Supmart_dt_Activity.this, Tuijianfenlei_Activity.class);
                        intent.putExtra("shop_id",shop_id);
                        intent.putExtra("from_type",goods_from);
                        // id and name come from data_tuijian at the tapped position, matching the
                        // row order of the adapter built from that list.
                        intent.putExtra("id",data_tuijian.get(position).getId());
                        intent.putExtra("name",data_tuijian.get(position).getName());
                        startActivity(intent);
                        // The dialog is closed after the category screen is started, so returning
                        // here shows this screen without it.
                        if (titleDialog !=null)
                        titleDialog.dismiss();
                    }
                });
                break;
            case R.id.supmart_xq:
                Intent intent_guan = new Intent(Supmart_dt_Activity.this, Guanzhu_Activity.class);
                intent_guan.putExtra("shop_id",shop_id);
                intent_guan.putExtra("from_type",goods_from);
                startActivity(intent_guan);
                break;
        }
    }
    private void initTuffijian() {
        /**
         *获取推荐分类和分类数据
         * **/
        Map<String, String> map = new HashMap<>();
        map.put("shop_id",shop_id);
        map.put("from_type",goods_from);
        final String paramMap = OKHttpUtils.sort_param(map);
        FormBody body = null;
        try {
            body = new FormBody.Builder()
                    .add("shop_id", shop_id)
                    .add("from_type",goods_from)
                    .add("sign",RSAUtils.sign(paramMap.substring(0, paramMap.length() - 1).getBytes(),
                            OKHttpUtils.get_privateKey(Supmart_dt_Activity.this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(Supmart_dt_Activity.this).sendPOST("https://api.shop.example/market/category/shopRecommendCategory", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string1 = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        if (string1.trim().startsWith("2", 9)){
                            tuijianfenlei_bean = gson.fromJson(string1, Tuijianfenlei_bean.class);
                            data_tuijian = tuijianfenlei_bean.getData();
                            Tuijanfenlei_adapters tuijanfenlei_adapters = new Tuijanfenlei_adapters(getApplicationContext(),data_tuijian);
                            supmart_tj_lv.setAdapter(tuijanfenlei_adapters);
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the shop's recommended categories with the same signed shop_id and from_type body,
     * then on the UI thread stores them in data_tuijian and shows them in supmart_tj_lv.
     */
    private void initTuijian() {
        /**
         *获取推荐分类和分类数据
         * **/
        Map<String, String> map = new HashMap<>();
        map.put("shop_id",shop_id);
        map.put("from_type",goods_from);
        final String paramMap = OKHttpUtils.sort_param(map);
        FormBody body = null;
        try {
            body = new FormBody.Builder()
                    .add("shop_id", shop_id)
                    .add("from_type",goods_from)
                    .add("sign",RSAUtils.sign(paramMap.substring(0, paramMap.length() - 1).getBytes(),
                            OKHttpUtils.get_privateKey(Supmart_dt_Activity.this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As with the feed request, a failed call is ignored and the dialog list stays empty.
        OKHttpUtils.getInstance(Supmart_dt_Activity.this).sendPOST("https://api.shop.example/market/category/shopRecommendCategory", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string1 = response.body().string();
                runOnUiThread(new Runnable() {
                    private String id;
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // The same index-9 check as the feed request decides whether the body is
                        // parsed at all.
                        if (string1.trim().startsWith("2", 9)){
                            Tuijianfenlei_bean tuijianfenlei_bean = gson.fromJson(string1, Tuijianfenlei_bean.class);
                            // The isEmpty check keeps get(0) from throwing when the shop has no
                            // recommended categories; id then stays null.
                            if (!tuijianfenlei_bean.getData().isEmpty())
                                id = tuijianfenlei_bean.getData().get(0).getId();
                            // data_tuijian is replaced before the adapter is set, so click
                            // positions and visible rows come from one list.
                            data_tuijian = tuijianfenlei_bean.getData();
                            Tuijanfenlei_adapters tuijanfenlei_adapters = new Tuijanfenlei_adapters(getApplicationContext(),data_tuijian);
                            supmart_tj_lv.setAdapter(tuijanfenlei_adapters);
                        }
                    }
                });
            }
        });
    }
}
