/*
 * Shows the goods that match a search keyword in a grid, and lets the user re-sort them with three
 * tabs. initDate reads the community id and the saved search history from the "lemao" preferences,
 * takes the "key" extra and sends the first request with order "1". It then attaches an adapter to
 * mlist, the list that every response refills. doNetworkrequest posts the keyword, order and
 * comid; on the UI thread it refills mlist, may save the keyword to the history and sets item
 * clicks to open the goods detail screen. requestSeq makes sure only the most recent request's
 * response reaches the list.
 */
package com.example.lemo.localshoping.view.housing.sousu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.housingBean.SearchBaen;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.housing.adapter.SouSuoAdapter;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Effect:搜索之后界面
 */

public class SousuActivity extends BaseActivity implements View.OnClickListener {
    private GridView GV_search2;
    private ImageView IV_Return;
    private TextView ET_search;
    private TextView TV_ok,TV_comprehensive,TV_Price,TV_Salesvolume;
    private SouSuoAdapter adapter;
    /**
     * The adapter holds this list, so it is cleared and refilled in place and never replaced; a
     * new list object would not be seen by the adapter.
     */
    private List<SearchBaen.DataBean> mlist=new ArrayList<>();
    private String key;//关键字
    private String com_id,search_tag;
    /**
     * Each request increments this and captures the result; a response whose captured value no
     * longer matches is dropped, so quick tab switches cannot mix an older order's rows into the
     * list.
     */
    private int requestSeq;
    private SharedPreferences sharedPreferences;
    /**
     * History entries parsed from search_tag; the TreeSet drops duplicates, and its size is the
     * only thing read later, as the cap of 20 on further history writes.
     */
    private Set<String> add_list =new TreeSet<>();
    private LinearLayout LL_guide,LL_guide_lower;
    @Override
    protected void initView() {
        IV_Return = (ImageView) findViewById(R.id.IV_Return);
        ET_search = (TextView) findViewById(R.id.ET_search);
        TV_ok = (TextView) findViewById(R.id.TV_ok);
        LL_guide = (LinearLayout) findViewById(R.id.LL_guide);
        TV_comprehensive = (TextView) findViewById(R.id.TV_comprehensive);
        TV_Price = (TextView) findViewById(R.id.TV_Price);
        TV_Salesvolume = (TextView) findViewById(R.id.TV_Salesvolume);
        LL_guide_lower = (LinearLayout) findViewById(R.id.LL_guide_lower);
        GV_search2= (GridView) findViewById(R.id.GV_search2);
    }

    @Override
    protected void initDate() {
        IV_Return.setOnClickListener(this);
        TV_comprehensive.setOnClickListener(this);
        TV_Price.setOnClickListener(this);
        TV_Salesvolume.setOnClickListener(this);
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        com_id = sharedPreferences.getString("com_id", "");
        search_tag = sharedPreferences.getString("search_tag", "");
        // An empty history string is skipped; otherwise "shoes,rice" becomes two entries, and a
        // repeated entry is counted once.
        if (!TextUtils.isEmpty(search_tag)){
            String[] split = search_tag.split(",");
            for (String name : split) {
                add_list.add(name);
            }
        }
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        ET_search.setText(key);
        // The request is asynchronous and its result is applied on the UI thread through
        // adapter.notifyDataSetChanged, so the adapter must exist before that response is handled.
        doNetworkrequest("1");
        if (mlist!=null){
            adapter = new SouSuoAdapter(this,mlist);
            GV_search2.setAdapter(adapter);
        }
    }
    /*
    网络请求商品信息
     */
    private void doNetworkrequest(String order) {
        // Clearing first makes the new response replace the previous sort's rows instead of adding
        // to them.
        mlist.clear();
        final int seq = ++requestSeq;
        Map<String ,String> params =new HashMap<>();
        params.put("token", TokenUtils.getToken());
        params.put("order",order);
        params.put("comid",com_id);
        params.put("keywords",key);
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/"+"market/areashop/searchFinishGoodsData", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if(response.isSuccessful()) {
                    // The body is read and parsed by Gson on the OkHttp callback thread; only list
                    // and view changes are posted to the UI thread.
                    final String result = response.body().string();

                    final SearchBaen searchBaen = new Gson().fromJson(result, SearchBaen.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A newer request has started since this one, so this result is stale
                            // and is discarded.
                            if (seq != requestSeq) return;
                            if (searchBaen.getData().size()>0){
                                // The keyword is saved only when results came back and fewer than
                                // 20 distinct entries were loaded at start. It is put in front of
                                // the history read in initDate: with search_tag "a,b" and key "c",
                                // the stored value becomes "c,a,b". search_tag itself is not
                                // updated, so each later write in this screen starts again from
                                // the history loaded at startup.
                                if (add_list.size()<20) {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("search_tag", key+","+search_tag			);
                                    editor.commit();
                                }

                            }
                            List<SearchBaen.DataBean> data = searchBaen.getData();
                            mlist.addAll(data);
                            adapter.notifyDataSetChanged();
                            // The listener is set again on every response. It reads mlist when the
                            // click happens, so the position matches the rows that are currently
                            // shown.
                            GV_search2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(SousuActivity.this, XQ_Activity.class);
                                    // Search results open the detail screen with goods_from "2";
                                    // the Friday search screen uses "3" for the same screen.
                                    intent.putExtra("goods_from","2");
                                    intent.putExtra("shop_id",mlist.get(position).getShop_id());
                                    intent.putExtra("gid",mlist.get(position).getGid());
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                } else {
                    // On a non-success status the body is closed so the connection is released;
                    // mlist stays empty.
                    response.body().close();
                }
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sousu;
    }

    @Override
    public void onClick(View v) {
        // The three sort tabs run the same search with the same keyword and change only the order
        // code: 1, 2 or 3.
        switch (v.getId()){
            case R.id.IV_Return://返回
                finish();
                break;
            case  R.id.TV_comprehensive://综合
                doNetworkrequest("1");
                break;
            case  R.id.TV_Price://价格
                doNetworkrequest("2");
                break;
            case  R.id.TV_Salesvolume://销量
                doNetworkrequest("3");
                break;
        }
    }

}
