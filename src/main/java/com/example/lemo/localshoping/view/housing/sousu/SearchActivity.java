/*
 * Search entry screen: shows server hot keywords in a grid and the locally saved search history in
 * a list. Tapping either, or submitting a typed query, opens SousuActivity with a "key" extra.
 * History comes from the comma-separated "search_tag" value in the "lemao" preferences. It is
 * loaded in initDate, reloaded in onRestart, and deleted by the clear button. Both lists are bound
 * to their adapters once in initView, so later loads change the lists in place and call
 * notifyDataSetChanged.
 */
package com.example.lemo.localshoping.view.housing.sousu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.housingBean.SearchHaen;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.housing.adapter.Search2Adapter;
import com.example.lemo.localshoping.view.housing.adapter.Search_SAdapter;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView IV_Return;
    private EditText ET_search;
    private TextView TV_ok;

    private LinearLayout LL_guide;
    private TextView TV_search;
    private LinearLayout LL_guide_lower;
    private GridView GV_search2;
    private Search2Adapter adapter;

    private TextView TV_Historicalrecords;
    private LinearLayout LL_guide_lower_t;
    private ListView LV_search;
    private Search_SAdapter adapterS;
    private Button claer;

    /**
     * Hot keywords from the server. The grid adapter holds this same list, so it is cleared and
     * refilled rather than replaced.
     */
    private List<SearchHaen.DataBean.HotBean> mlist = new ArrayList<>();
    /**
     * History entries shown in LV_search, deduplicated and sorted. adapterS holds this same list
     * object.
     */
    private List<String> mlisty = new ArrayList<>();
    private String search_tag;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {

        IV_Return = (ImageView) findViewById(R.id.IV_Return);
        IV_Return.setOnClickListener(this);
        ET_search = (EditText) findViewById(R.id.ET_search);
        TV_ok = (TextView) findViewById(R.id.TV_ok);
        LL_guide = (LinearLayout) findViewById(R.id.LL_guide);
        TV_search = (TextView) findViewById(R.id.TV_search);
        LL_guide_lower = (LinearLayout) findViewById(R.id.LL_guide_lower);
        GV_search2 = (GridView) findViewById(R.id.GV_search2);
        TV_Historicalrecords = (TextView) findViewById(R.id.TV_Historicalrecords);
        LL_guide_lower_t = (LinearLayout) findViewById(R.id.LL_guide_lower_t);
        LV_search = (ListView) findViewById(R.id.LV_search);

        TV_ok.setOnClickListener(this);

        claer = (Button) findViewById(R.id.claer);

        claer.setOnClickListener(this);

        // The request starts before the adapter exists. Its UI update is posted through
        // runOnUiThread from OkHttp's thread, so it runs later, after the adapter below has been
        // assigned.
        doNetworkrequest("1");
        if(mlist != null){
            adapter = new Search2Adapter(this, mlist);
            GV_search2.setAdapter(adapter);
        }

        if(mlisty != null){
            adapterS = new Search_SAdapter(this, mlisty);
            LV_search.setAdapter(adapterS);
        }


    }

    @Override
    protected void initDate() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);//获取
        search_tag = sp.getString("search_tag", "");
        if(!TextUtils.isEmpty(search_tag)){
            // A TreeSet drops duplicates and sorts alphabetically: a stored "milk,bread,milk"
            // becomes [bread, milk].
            Set<String> set = new TreeSet<>();
            String[] split = search_tag.split(",");
            for (String aSplit : split) {
                set.add(aSplit);
            }
            mlisty.clear();
            mlisty.addAll(set);
            if(adapterS != null){
                adapterS.notifyDataSetChanged();
            }
        }
        // An empty or missing search_tag does not clear mlisty, so the button state follows
        // whatever the list already holds.
        if(mlisty.size() > 0){
            claer.setVisibility(View.VISIBLE);
        }else{
            claer.setVisibility(View.GONE);
        }

        // Tapping a hot keyword or a history entry opens SousuActivity with that text as "key".
        GV_search2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(SearchActivity.this,SousuActivity.class);
                intent.putExtra("key", mlist.get(position).getKeywords());
                startActivity(intent);
            }
        });

        LV_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, SousuActivity.class);
                intent.putExtra("key", mlisty.get(position));
                startActivity(intent);
            }
        });

    }

    private void submit() {
        // validate
        String Search_key = ET_search.getText().toString().trim();
        // Whitespace-only input counts as empty and only shows a toast. A valid query opens
        // SousuActivity and empties the field, without writing anything to search_tag here.
        if (TextUtils.isEmpty(Search_key)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }

        Intent intent = new Intent(SearchActivity.this,SousuActivity.class);
        intent.putExtra("key", Search_key);
        startActivity(intent);

        ET_search.setText("");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IV_Return:
                finish();
                break;
            case R.id.TV_ok:

                submit();

                break;
            case R.id.claer:
                // Removes the stored history, empties the shown list and hides the button. commit
                // makes the removal persist before the next initDate reads preferences.
                SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);//获取
                SharedPreferences.Editor edit = sp.edit();
                edit.remove("search_tag");
                edit.commit();
                mlisty.clear();
                adapterS.notifyDataSetChanged();
                claer.setVisibility(View.GONE);

                break;
        }

    }
    /**
     * Fetches hot keywords with only the token, unsigned. It replaces mlist only when the parsed
     * code is exactly "200", and non-success HTTP responses are closed unread.
     */
    private void doNetworkrequest( String s) {
        Map<String,String> map = new HashMap<>();
        map.put("token" , TokenUtils.getToken());
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/" + "market/areashop/searchHistoryData", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    final String string = response.body().string();
                    SearchActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            SearchHaen searchHaen = gson.fromJson(string, SearchHaen.class);
                            if(searchHaen.getCode().equals("200")){
                                List<SearchHaen.DataBean.HotBean> hot = searchHaen.getData().getHot();
                                mlist.clear();
                                mlist.addAll(hot);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }else{
                    response.close();
                }
            }
        });

    }
    /**
     * Re-reads history and re-registers the item listeners whenever the activity comes back to the
     * foreground, for example on returning from SousuActivity.
     */
    @Override
    protected void onRestart() {
        initDate();
        super.onRestart();
    }
}
