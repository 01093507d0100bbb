/*
 * Lists articles for the current community in two levels: a horizontal strip of categories and,
 * below it, a grid of the articles in the selected category. initDate posts a signed request of
 * type "article", fills categorylist from the reply, and then calls initDates with the first
 * category. initDates posts a second signed request of type "article_category" for one cat_id and
 * refills the grid. Both requests read com_2, which initView loads from preferences, so initView
 * must run before either request. Tapping a grid cell opens H_web_Activity with that article's
 * fields.
 */
package com.example.lemo.localshoping.wuye.baoan;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.baoan.BaoAnListInfo_Bean;
import com.example.lemo.localshoping.bean.wuyebean.LeiBiao;
import com.example.lemo.localshoping.ui.adapter.MyAdapterqb;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.example.lemo.localshoping.widget.NoScrollRecyclerView;
import com.example.lemo.localshoping.wuye.adapters.LouDaoListAdapter;
import com.example.lemo.localshoping.wuye.adapters.MyAdapterLeiBiso;
import com.example.lemo.localshoping.wuye.xiaofang.H_web_Activity;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.library.flowlayout.SpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class QuanbuActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tab;
    private ViewPager vp;
    /**
     * Categories shown in the horizontal strip; the same list object is handed to
     * myAdapterLeiBiso, so it is changed in place and never reassigned.
     */
    private List<LeiBiao.DataBean.CategoryBean> categorylist=new ArrayList<>();
    private PullToRefreshLayout pullToRefreshLayout;
    private NoScrollGridView qb_lv;
    private TextView name;
    private MyAdapterqb myAdapter;
    private ImageView img_Back;
    private NoScrollRecyclerView re;
    private MyAdapterLeiBiso myAdapterLeiBiso;
    private ScrollView mScrollView;
    /**
     * Community id read once in initView; an empty string is sent when the preference is missing.
     */
    private String com_2;
    private Gson gson=new Gson();

    /**
     * Articles of the selected category, shared by reference with myAdapter, so it is cleared and
     * refilled rather than replaced.
     */
    private List<BaoAnListInfo_Bean.DataBean> category=new ArrayList<>();
    @Override
    protected int getLayout() {
        return R.layout.activity_quanbu;
    }

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        qb_lv = (NoScrollGridView) findViewById(R.id.qb_lv);
        name = (TextView) findViewById(R.id.name);
        name.setOnClickListener(this);

        tab = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
        re = (NoScrollRecyclerView) findViewById(R.id.re);
        com_2 = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE).getString("com_id", "");


        LinearLayoutManager layoutManager = new LinearLayoutManager(QuanbuActivity.this,LinearLayoutManager.HORIZONTAL,false);
        re.setLayoutManager(layoutManager);

        re.addItemDecoration(new SpaceItemDecoration(20));
        myAdapterLeiBiso = new MyAdapterLeiBiso(categorylist, QuanbuActivity.this);

        re.setAdapter(myAdapterLeiBiso);
        // Each tap sends a new request. Every reply clears the grid and refills it, so when taps
        // overlap the grid shows whichever reply arrives last.
        myAdapterLeiBiso.setpOnClickListener(new LouDaoListAdapter.OnpClickListener() {
            @Override
            public void setpOnClickItemListener(View view, int postion) {
                // postion indexes categorylist, which is only replaced on the UI thread, so it
                // matches what the strip currently shows.
                initDates(categorylist.get(postion).getCat_id());
            }
        });


        myAdapter = new MyAdapterqb(category, QuanbuActivity.this);
        qb_lv.setAdapter(myAdapter);
        qb_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped article's fields under the keys article_id, from, url, title,
                // subtitle and img.
                Intent intent=new Intent(QuanbuActivity.this, H_web_Activity.class);
                intent.putExtra("article_id", category.get(position).getArticle_id());
                intent.putExtra("from",category.get(position).getFrom());
                intent.putExtra("url", category.get(position).getLink());
                intent.putExtra("title", category.get(position).getTitle());
                intent.putExtra("subtitle", category.get(position).getSub_title());
                intent.putExtra("img", category.get(position).getThumb());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDate() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", com_2);
        map.put("type", "article");
        // sort_param builds the parameter string from the three entries; the last character is
        // dropped before signing. sign is added to the map only after signing, so it is not
        // covered by its own signature.
        String paramsFooter = OKHttpUtils.sort_param(map);
        try {
            byte[] content = paramsFooter.substring(0, paramsFooter.length() - 1).getBytes();
            String sign = RSAUtils.sign(content, OKHttpUtils.get_privateKey(QuanbuActivity.this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(QuanbuActivity.this).sendPostRequest("https://api.shop.example/property/security/lists.html", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread, and the lists and adapters are
                // then updated inside runOnUiThread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The status is the single character at offset 9 of the trimmed body. A
                        // body shorter than 10 characters is ignored.
                        String code = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (code.equals("2")){
                            LeiBiao leibiao = gson.fromJson(string, LeiBiao.class);
                            // An empty category list leaves the strip and grid untouched, so no
                            // second request is made.
                            if (leibiao.getData().getCategory().size()>0) {
                                categorylist.clear();
                                categorylist.addAll(leibiao.getData().getCategory());
                                // Loads the first category's articles automatically, so the grid
                                // is filled without a tap.
                                initDates(categorylist.get(0).getCat_id());
                                myAdapterLeiBiso.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    private void initDates(String cat_id) {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", com_2);
        map.put("type", "article_category");
        map.put("cat_id", cat_id);
        String paramsFooter = OKHttpUtils.sort_param(map);
        try {
            // Signed the same way as in initDate: the sorted string minus its last character, with
            // sign added afterwards.
            byte[] content = paramsFooter.substring(0, paramsFooter.length() - 1).getBytes();
            String sign = RSAUtils.sign(content, OKHttpUtils.get_privateKey(QuanbuActivity.this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(QuanbuActivity.this).sendPostRequest("https://api.shop.example/property/security/lists.html", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String code = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (code.equals("2")){
                            BaoAnListInfo_Bean baoAnListInfo_bean = gson.fromJson(string, BaoAnListInfo_Bean.class);
                            // An empty result empties the grid.
                            category.clear();
                            if (baoAnListInfo_bean.getData().size()>0){
                                category.addAll(baoAnListInfo_bean.getData());
                            }
                            myAdapter.notifyDataSetChanged();

                        }
                    }
                });
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_Back:
                finish();
                break;
        }
    }
}
