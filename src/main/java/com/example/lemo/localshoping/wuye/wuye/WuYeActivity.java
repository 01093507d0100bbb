/*
 * Builds a property-management home screen from one signed POST. initView binds the widgets, reads
 * the stored com_id and wires pull-to-refresh. initDate then fetches the page and, on an accepted
 * response, fills the FlyBanner with slide images and replaces the article list. Refresh and
 * load-more both rerun initDate after one second. Banner and list taps open detail screens using
 * data from the last parsed response, and the five tiles open further screens that carry their
 * label text. initView must run before initDate, because initDate uses com_2 and the adapter.
 */
package com.example.lemo.localshoping.wuye.wuye;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.wuyebean.WuYe;
import com.example.lemo.localshoping.bean.xiaofang_bean.Person;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.wuye.adapters.MyAdapterWuYY;
import com.example.lemo.localshoping.wuye.xiaofang.H_web_Activity;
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
import okhttp3.Response;

public class WuYeActivity extends NewBaseActivity implements View.OnClickListener {


    private ImageView img_Back;
    private FlyBanner fly;
    private ScrollView mScrollView;
    private TextView tv_Title;
    private TextView tv_LeftTitle;
    private TextView tv_RightTitle;
    private RelativeLayout re_StatusBar;
    private ImageView jin;
    private ImageView zhiban;
    private ImageView jiaofei;
    private ImageView baoxiu;
    private ImageView jiandu;
    /**
     * Community id from the "lemao" preferences, read once in initView; it is an empty string when
     * nothing is stored, and it is sent as com_id on every fetch.
     */
    private String com_2;
    /**
     * The most recently parsed response; the banner click listener reads slides from it at click
     * time, so a later reload changes where a given banner position leads.
     */
    private WuYe wuYe;
    private PullToRefreshLayout pullToRefreshLayout;
    private ArrayList<Person> people;
    private NoScrollListView lv_listview;
    private MyAdapterWuYY myAdapterWuYY;
    /**
     * Backing list shared with myAdapterWuYY; it is cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same list object.
     */
    private List<WuYe.DataBean.ArticleBean> articles = new ArrayList<>();
    private TextView li;
    private TextView ban;
    private TextView fei;
    private TextView xiu;
    private TextView du;

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        mScrollView.smoothScrollTo(10, 20);
        tv_LeftTitle = (TextView) findViewById(R.id.tv_LeftTitle);
        tv_LeftTitle.setOnClickListener(this);
        tv_RightTitle = (TextView) findViewById(R.id.tv_RightTitle);
        tv_RightTitle.setOnClickListener(this);
        re_StatusBar = (RelativeLayout) findViewById(R.id.re_StatusBar);
        re_StatusBar.setOnClickListener(this);
        fly = (FlyBanner) findViewById(R.id.fly);
        fly.setOnClickListener(this);
        jin = (ImageView) findViewById(R.id.jin);
        jin.setOnClickListener(this);
        zhiban = (ImageView) findViewById(R.id.zhiban);
        zhiban.setOnClickListener(this);
        jiaofei = (ImageView) findViewById(R.id.jiaofei);
        jiaofei.setOnClickListener(this);
        baoxiu = (ImageView) findViewById(R.id.baoxiu);
        baoxiu.setOnClickListener(this);
        jiandu = (ImageView) findViewById(R.id.jiandu);
        jiandu.setOnClickListener(this);
        lv_listview = (NoScrollListView) findViewById(R.id.lv_listview);
        li = (TextView) findViewById(R.id.li);
        ban = (TextView) findViewById(R.id.ban);
        fei = (TextView) findViewById(R.id.fei);
        xiu = (TextView) findViewById(R.id.xiu);
        du = (TextView) findViewById(R.id.du);

        // Read here rather than in initDate, so every reload reuses the value loaded when the
        // screen was built.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        com_2 = sp.getString("com_id", "");

        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Both gestures reload the same full page after a one-second delay; load-more
                // appends nothing because initDate replaces the whole list, and the indicator is
                // closed right after the request is sent, not when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDate();
                        pullToRefreshLayout.finishRefresh();
                    }
                },1000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDate();
                        pullToRefreshLayout.finishLoadMore();//加载完成
                    }
                },1000);
            }
        });

        myAdapterWuYY = new MyAdapterWuYY(articles, this);
        lv_listview.setAdapter(myAdapterWuYY);
        // position indexes articles directly, so the list and the adapter must stay in the same
        // order; each field of the tapped article is passed as a separate extra.
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WuYeActivity.this, H_web_Activity.class);
                intent.putExtra("article_id",articles.get(position).getArticle_id());
                intent.putExtra("url",articles.get(position).getLink());
                intent.putExtra("from",articles.get(position).getFrom());
                intent.putExtra("title",articles.get(position).getTitle());
                intent.putExtra("subtitle",articles.get(position).getSub_title());
                intent.putExtra("img",articles.get(position).getThumb());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initDate() {
        String url_3 = "https://api.shop.example//property/management/index.html";
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", TokenUtils.getToken());
        params.put("com_id", com_2);
        // The last character of sort_param's output is dropped before signing; for an output such
        // as "a=1&b=2&", the signed text would be "a=1&b=2". sign is added to params only after
        // the signature is computed, so it is not part of the signed text.
        String params_2 = OKHttpUtils.sort_param(params);
        try {
            String sign = RSAUtils.sign(params_2.substring(0, params_2.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this));
            params.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest(url_3, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback may arrive off the main thread, so the toast is posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WuYeActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, before switching threads, because
                // string() does I/O and the body can be consumed only once.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Only index 9 of the trimmed body is tested; bodies shorter than ten
                        // characters are skipped, which also keeps substring(9, 10) in range. Any
                        // other value leaves the banner and the list as they were.
                        if (string.trim().length() > 9 && string.trim().substring(9, 10).equals("2")) {
                            wuYe = gson.fromJson(string, WuYe.class);
                            final ArrayList<String> list = new ArrayList<>();
                            // With no slides the banner keeps its previous images and listener;
                            // otherwise every ad_code becomes an image URL, in slide order.
                            if (wuYe.getData().getSlide().size() > 0) {
                                for (int i=0;i<wuYe.getData().getSlide().size();i++){
                                    list.add(wuYe.getData().getSlide().get(i).getAd_code());
                                }
                                fly.setImagesUrl(list);
                                fly.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(WuYeActivity.this, Wy_Activity.class);
                                        // position maps to the same slide index whose ad_code was
                                        // put into list.
                                        intent.putExtra("ad_link",wuYe.getData().getSlide().get(position).getAd_link());
                                        startActivity(intent);
                                    }
                                });
                            }
                            // Clear, addAll and then notify, so the adapter redraws from the
                            // refilled shared list.
                            articles.clear();
                            articles.addAll(wuYe.getData().getArticle());
                            myAdapterWuYY.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initTitle() {
        setTitle("物业风采");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wu_ye;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            // Each tile sends the text of its matching label as "name"; baoxiu and jiandu both
            // open BaoXiuActivity and differ only in that text.
            case R.id.baoxiu:
                Intent intent1 = new Intent(this,BaoXiuActivity.class);
                intent1.putExtra("name",xiu.getText().toString());
                startActivity(intent1);
                break;
            case R.id.jiandu:
                Intent intent2 = new Intent(this,BaoXiuActivity.class);
                intent2.putExtra("name",du.getText().toString());
                startActivity(intent2);
                break;
            case R.id.jin:
                // Guarded because articles stays empty until the first accepted response; the
                // first article's id is passed under the key "names", not "name".
                if (articles.size() > 0){
                    Intent intent = new Intent(this, JInLiActivity.class);
                    intent.putExtra("names",articles.get(0).getArticle_id());
                    startActivity(intent);
                }
                break;
            case R.id.zhiban:
                Intent intent3 = new Intent(this,ZHiBanActivity.class);
                intent3.putExtra("name",ban.getText().toString());
                startActivity(intent3);
                break;
            case R.id.jiaofei:
                Intent intent4 = new Intent(this,JiaoFeiActivity.class);
                intent4.putExtra("name",fei.getText().toString());
                startActivity(intent4);
                break;
        }
    }
}
