/*
 * Shows one shop's category page: a banner image, a horizontal strip of categories and a grid of
 * goods for the selected category. initDate first posts showCategory for the banner and strip,
 * then productCategoryInfo for the goods of group_id. Both requests are signed the same way, and
 * their replies are handled independently on the UI thread. Tapping a category stores its group_id
 * and repeats the goods request. Tapping a good opens XQ_Activity with that item's goods_from and
 * goods_id.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.base.BeanUtils;
import com.example.lemo.localshoping.bean.quzhengfu.BLD_beans;
import com.example.lemo.localshoping.bean.xiaofang_bean.LeibiaoBLD_bean;
import com.example.lemo.localshoping.ui.adapter.MyAdapters_BLD;
import com.example.lemo.localshoping.ui.adapter.Sup_BLDAdapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.example.lemo.localshoping.widget.NoScrollRecyclerView;
import com.example.lemo.localshoping.wuye.adapters.LouDaoListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class Supamrt_BLDActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_Back;
    private Sup_BLDAdapter sup_bldAdapter;
    private Gson gson;
    private NoScrollRecyclerView re;
    private String shop_id;
    /**
     * Category strip contents, shared with sup_bldAdapter; a tapped position indexes this list to
     * pick the next group_id.
     */
    private List<BLD_beans.DataBean.CateInfoBean> data = new ArrayList<>();
    /**
     * Goods grid contents, shared with myAdapters and read by position on grid taps.
     */
    private List<LeibiaoBLD_bean> datalist = new ArrayList<>();
    private MyAdapters_BLD myAdapters;
    private GridView bld_gid;
    /**
     * Starts as the group_id extra and is overwritten by each category tap; initdata2 reads it
     * when building its request.
     */
    private String  group_id;
    private ImageView img_id;

    @Override
    protected int getLayout() {
        return R.layout.activity_supamrt__bld;
    }

    @Override
    protected void initView() {
        img_id =findViewById(R.id.img_id);
        bld_gid = (GridView) findViewById(R.id.bld_gid);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        re = (NoScrollRecyclerView) findViewById(R.id.re);
        Intent intent = getIntent();
        group_id = intent.getStringExtra("group_id");
        shop_id = intent.getStringExtra("shop_id");
        gson = new Gson();
        myAdapters = new MyAdapters_BLD(datalist, this);
        bld_gid.setAdapter(myAdapters);
        // Lays the category strip out horizontally, in normal (not reversed) order.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        re.setLayoutManager(manager);
        sup_bldAdapter = new Sup_BLDAdapter(data,this);
        re.setAdapter(sup_bldAdapter);
        sup_bldAdapter.setpOnClickListener(new LouDaoListAdapter.OnpClickListener() {
            @Override
            public void setpOnClickItemListener(View view, int position) {
                group_id = data.get(position).getGroup_id();
                // Each tap sends a new request, and each reply replaces datalist whole, so if taps
                // overlap the grid shows whichever reply arrives last.
                initdata2();
            }
        });
        bld_gid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Supamrt_BLDActivity.this,XQ_Activity.class);
                intent.putExtra("goods_from",datalist.get(position).getGoods_from());
                intent.putExtra("shop_id",datalist.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDate() {
        // The two requests are started one after the other but not chained, so the goods grid can
        // fill before the category strip.
        initDates();
        initdata2();
    }

    private void initdata2() {
        //店商柜台底部
        Map<String,String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        // The selected category goes out under the key cate_id; a null group_id from a missing
        // extra is put in as is.
        map.put("cate_id",group_id);
        map.put("shop_id",shop_id);
        String spc = OKHttpUtils.sort_param(map);
            try {
            // The last character of the sort_param result is dropped before signing, and sign is
            // added to the map only afterwards so it is not part of the signed text. A signing
            // error is printed and the request is sent unsigned.
            String rsa = RSAUtils.sign(spc.substring(0, spc.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this));
            map.put("sign",rsa);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/store/Supermarket/productCategoryInfo", map, new okhttp3.Callback() {
            // Failures are ignored, so the grid keeps whatever it showed before.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The reply is first wrapped by BeanUtils; only a code of exactly 200 lets
                        // its data string be parsed.
                        BeanUtils bean = BeanUtils.getBean(string);
                        if (bean.getCode().equals("200")) {
                            // This local string shadows the data field inside run, so data here is
                            // the raw JSON text of the goods list.
                            String  data = bean.getData();
                            // The TypeToken keeps the generic element type, so Gson builds
                            // LeibiaoBLD_bean objects rather than untyped maps.
                            Type type = new TypeToken<ArrayList<LeibiaoBLD_bean>>(){}.getType();
                            List<LeibiaoBLD_bean> list =gson.fromJson(data,type);
                            // Clear then addAll replaces the grid contents in place; an empty list
                            // from the server empties the grid.
                            datalist.clear();
                            datalist.addAll(list);
                            myAdapters.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

    }

    private void initDates() {
        Map<String,String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("shop_id",shop_id);
        String spc = OKHttpUtils.sort_param(map);
        try {
            String rsa = RSAUtils.sign(spc.substring(0, spc.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this));
            map.put("sign",rsa);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/store/Supermarket/showCategory", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // startsWith with offset 9 tests the tenth character of the trimmed body.
                        // It returns false for bodies shorter than ten characters, so short
                        // replies are skipped without an exception.
                        if (string.trim().startsWith("2", 9)) {
                            BLD_beans bld_beans =  gson.fromJson(string,BLD_beans.class);
                            List<BLD_beans.DataBean.BannerBean> banner = bld_beans.getData().getBanner();
                            if (banner != null && !banner.isEmpty()) {
                                // Only the first banner entry is shown; Glide is given the
                                // application context and center-crops the image into img_id.
                                Glide.with(getApplicationContext()).load(banner.get(0).getAd_code()).centerCrop().into(img_id);
                            }
                            // Unlike the goods grid, an empty category list leaves the previous
                            // strip in place, because the clear happens inside this check.
                            if (bld_beans.getData().getCateInfo().size() >0) {
                                data.clear();
                                data.addAll(bld_beans.getData().getCateInfo());
                                sup_bldAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_Back:

                finish();
                break;
            default:


                break;
        }
    }
}
