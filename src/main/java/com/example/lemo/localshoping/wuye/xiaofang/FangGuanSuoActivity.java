/*
 * Shows the property-office screen: a banner, two paired notice tickers and two article lists, all
 * filled from one signed POST made with the stored community id and the login token. initView
 * wires the views, adapters and pull-to-refresh, and reads com_2, which initDate then needs, so
 * initView has to run first. The response is read on the HTTP callback thread, and every view
 * update is posted back to the UI thread. strategylist and propertylist are shared by reference
 * with their adapters and click handlers, so they are refilled in place. Tapping a banner, notice
 * or list item opens a web activity with that item's fields as extras.
 */
package com.example.lemo.localshoping.wuye.xiaofang;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.wuyebean.FangGuan;
import com.example.lemo.localshoping.bean.xiaofang_bean.Person;
import com.example.lemo.localshoping.ui.adapter.MyadapterWU;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.wuye.adapters.MyAdapterFang;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.recker.flybanner.FlyBanner;
import com.sunfusheng.marqueeview.MarqueeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FangGuanSuoActivity extends NewBaseActivity {


    private ImageView img_Back;
    private PullToRefreshLayout pullToRefreshLayout;
    private FlyBanner fly;
    private TextView tv_LeftTitle, tv_RightTitle, tv_Title;
    private RelativeLayout re_StatusBar;
    private NoScrollListView listview;
    private TextView textview_name;
    private MarqueeView marqueeView1, marqueeView2;
    private NoScrollListView list;
    private ScrollView mScrollView;
    private TextView xin;
    private TextView wu;
    private TextView gong;
    /**
     * noticelist and countlist are kept index for index, so row i of marqueeView1 shows a notice
     * title and row i of marqueeView2 shows that notice's view count.
     */
    private List<String> noticelist = new ArrayList<>();
    private List<String> countlist = new ArrayList<>();
    /**
     * Banner image URLs, rebuilt from the slide list on each successful load and handed to the
     * FlyBanner.
     */
    private ArrayList<String> strings = new ArrayList<>();


    private MyAdapterFang myAdapterFang;
    private MyadapterWU myadapterWU;
    /**
     * Backing list of the strategy adapter. It must only be changed in place with clear and addAll
     * so that the adapter keeps seeing the same object.
     */
    private List<FangGuan.DataBean.StrategyBean> strategylist = new ArrayList<>();
    private List<FangGuan.DataBean.PropertyBean> propertylist = new ArrayList<>();
    private ArrayList<Person> people;
    private String com_2;
    /**
     * Last parsed response. The banner click handler reads it at tap time, so after a refresh a
     * banner index opens the link from the newest data.
     */
    private com.example.lemo.localshoping.bean.wuyebean.FangGuan fangGuan;
    private Gson gson = new Gson();


    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        mScrollView.smoothScrollTo(10, 20);
        tv_LeftTitle = (TextView) findViewById(R.id.tv_LeftTitle);
        tv_LeftTitle.setOnClickListener(this);
        xin = (TextView) findViewById(R.id.xin);
        wu = (TextView) findViewById(R.id.wu);
        tv_RightTitle = (TextView) findViewById(R.id.tv_RightTitle);
        tv_RightTitle.setOnClickListener(this);
        re_StatusBar = (RelativeLayout) findViewById(R.id.re_StatusBar);
        re_StatusBar.setOnClickListener(this);
        fly = (FlyBanner) findViewById(R.id.fly);
        listview = (NoScrollListView) findViewById(R.id.listview);
        marqueeView1 = (MarqueeView) findViewById(R.id.marqueeView1);
        marqueeView2 = (MarqueeView) findViewById(R.id.marqueeView2);
        list = (NoScrollListView) findViewById(R.id.list);


//获取小区id
        SharedPreferences lemao = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        // Community id saved under "com_id"; if none was stored, an empty string is sent as
        // com_id.
        com_2 = lemao.getString("com_id", "");


//        下拉刷新、上拉加载
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                //刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDate();
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void loadMore() {
                //加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
//攻略
        myAdapterFang = new MyAdapterFang(strategylist, this);
        listview.setAdapter(myAdapterFang);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every extra comes from the tapped strategy row. position indexes strategylist
                // directly, which holds because the adapter was built over that same list.
                Intent intent = new Intent(FangGuanSuoActivity.this, H_web_Activity.class);
                intent.putExtra("article_id", strategylist.get(position).getArticle_id());
                intent.putExtra("url", strategylist.get(position).getLink());
                intent.putExtra("from", strategylist.get(position).getFrom());
                intent.putExtra("title", strategylist.get(position).getTitle());
                intent.putExtra("subtitle", strategylist.get(position).getSub_title());
                intent.putExtra("img", strategylist.get(position).getThumb());

                startActivity(intent);
            }
        });

//物业资讯
        myadapterWU = new MyadapterWU(propertylist, this);
        list.setAdapter(myadapterWU);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same extras as the strategy list, taken from the tapped row of propertylist.
                Intent intent = new Intent(FangGuanSuoActivity.this, H_web_Activity.class);
                intent.putExtra("article_id", propertylist.get(position).getArticle_id());
                intent.putExtra("from", propertylist.get(position).getFrom());
                intent.putExtra("url", propertylist.get(position).getLink());
                intent.putExtra("title", propertylist.get(position).getTitle());
                intent.putExtra("subtitle", propertylist.get(position).getSub_title());
                intent.putExtra("img", propertylist.get(position).getThumb());
                startActivity(intent);
            }
        });


    }

    @Override
    protected void initDate() {
        //拿取token
        String token = TokenUtils.getToken();
        //创建一个map集合，存储 token 和 com_id 请求参数
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("com_id", com_2);
        //拼接请求参数
        String sort_param = OKHttpUtils.sort_param(map);

        //去掉末尾的一个字符后再签名
        String substring = sort_param.substring(0, sort_param.length() - 1);
        try {
            String sign;
            //使用私钥签名，签名结果放入map
            sign = RSAUtils.sign(substring.getBytes(), OKHttpUtils.get_privateKey(this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

//发起post请求
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/property/realty/index.html", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here on the callback thread, because views may only be touched
                // inside the runOnUiThread block below.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //code 为 2 表示请求成功
                        if (string.trim().startsWith("2", 9)) {


                            fangGuan = gson.fromJson(string, com.example.lemo.localshoping.bean.wuyebean.FangGuan.class);

                            if (fangGuan.getData() != null) {

                                // Each section below is replaced only when its new list is
                                // non-empty. An empty list in a response leaves the old banner,
                                // notices or articles on screen.
                                if (fangGuan.getData().getSlide().size() > 0) {
                                    strings.clear();
                                    for (int i = 0; i < fangGuan.getData().getSlide().size(); i++) {
                                        strings.add(fangGuan.getData().getSlide().get(i).getAd_code());
                                    }
//                                    将 拿到的slide 放到轮播图控件的列表中
                                    fly.setImagesUrl(strings);
                                }

                                if (fangGuan.getData().getNotice().size() > 0) {
                                    final List<FangGuan.DataBean.NoticeBean> notice = fangGuan.getData().getNotice();


                                    // Both ticker lists are cleared and refilled together so their
                                    // indexes stay paired.
                                    noticelist.clear();
                                    countlist.clear();

                                    for (int i = 0; i < notice.size(); i++) {
                                        noticelist.add(notice.get(i).getTitle());
                                        countlist.add(notice.get(i).getClick() + "人观看");
                                    }
                                    marqueeView1.startWithList(noticelist);
                                    marqueeView2.startWithList(countlist);
                                    // A new listener is set on every load. It captures the final
                                    // notice list from this response, so position refers to that
                                    // response's notices.
                                    marqueeView1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, TextView textView) {
                                            Intent intent = new Intent(FangGuanSuoActivity.this, H_web_Activity.class);
                                            intent.putExtra("article_id", notice.get(position).getArticle_id());
                                            intent.putExtra("url", strategylist.get(position).getLink());
                                            intent.putExtra("from", "");
                                            intent.putExtra("title", notice.get(position).getTitle());
                                            intent.putExtra("subtitle", notice.get(position).getTitle());

                                            startActivity(intent);
                                        }
                                    });
                                }
                                if (fangGuan.getData().getStrategy().size() > 0) {
                                    // clear followed by addAll keeps the adapter's list reference;
                                    // notifyDataSetChanged then redraws the rows.
                                    strategylist.clear();
                                    strategylist.addAll(fangGuan.getData().getStrategy());
                                    myAdapterFang.notifyDataSetChanged();
                                }
                                if (fangGuan.getData().getProperty().size() > 0) {
                                    propertylist.clear();
                                    propertylist.addAll(fangGuan.getData().getProperty());
                                    myadapterWU.notifyDataSetChanged();
                                }
                                // position indexes the slide list of the current fangGuan, the
                                // same order in which strings was built, so banner image i opens
                                // ad link i.
                                fly.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(FangGuanSuoActivity.this, Wy_Activity.class);
                                        intent.putExtra("ad_link", fangGuan.getData().getSlide().get(position).getAd_link());
                                        startActivity(intent);
                                    }
                                });

                            }

                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initTitle() {
        setTitle("房管所");
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_fang_guan_suo;
    }

    @Override
    public void onClick(View v) {
        // Only the back image finishes the activity; clicks from the other views that pass this
        // listener fall through and do nothing.
        int i = v.getId();
        if (i == R.id.img_Back) {
            finish();
        }
    }

}
