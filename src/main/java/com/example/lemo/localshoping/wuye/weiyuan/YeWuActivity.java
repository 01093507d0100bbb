/*
 * Loads one company's banner slides, notices with view counts and an article list through a single
 * signed POST request, and opens detail screens when an item is tapped. initView binds the views
 * and reads the stored com_id into com_2, which initDate then sends. It also wires pull-to-refresh
 * to call initDate again and attaches the article adapter. initDate signs the sorted token and
 * com_id parameters with RSA and posts them; the response is applied on the UI thread to the
 * banner, two marquees and the shared articlelist. onClick sends image taps to three screens.
 */
package com.example.lemo.localshoping.wuye.weiyuan;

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
import com.example.lemo.localshoping.bean.wuyebean.YeWu;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.wuye.adapters.MyAdapterYeWu;
import com.example.lemo.localshoping.wuye.xiaofang.H_web_Activity;
import com.example.lemo.localshoping.wuye.xiaofang.Wy_Activity;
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

/**
 * 业务委员
 */
public class YeWuActivity extends NewBaseActivity {

    private PullToRefreshLayout pullToRefreshLayout;
    private ImageView img_Back;

    private ScrollView mScrollView;
    private TextView tv_LeftTitle;
    private TextView tv_RightTitle;

    private TextView xiao, zhi, lou, hui;
    private RelativeLayout re_StatusBar;
    private FlyBanner fly;
    /**
     * The two lists are filled in the same loop, so entry i of countlist is the view count of the
     * notice whose title is entry i of noticelist.
     */
    private List<String> noticelist = new ArrayList<>();
    private List<String> countlist = new ArrayList<>();
    private MarqueeView marqueeView3;
    private MarqueeView marqueeView4;
    /**
     * Company id from shared preferences. It is the empty string when none was stored, and it is
     * sent as it stands.
     */
    private String com_2;
    private MyAdapterYeWu myAdapterYeWu;
    private NoScrollListView listview_name;
    private ImageView weiyuanzhiban, loudaozhang, weiyuanhui;
    /**
     * Banner image URLs, rebuilt from scratch for each response that has slides, in the same order
     * as the slide list.
     */
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * The adapter and the item click handler both use this same list object. It is therefore
     * cleared and refilled in place and never reassigned, or the adapter would keep showing the
     * old list.
     */
    private List<YeWu.DataBean.ArticleBean> articlelist = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    protected int getLayout() {
        return R.layout.activity_ye_wu;
    }

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        mScrollView = findViewById(R.id.mScrollView);
        mScrollView.smoothScrollTo(10,20);
        tv_LeftTitle = findViewById(R.id.tv_LeftTitle);
        xiao = findViewById(R.id.xiao);
        tv_LeftTitle.setOnClickListener(this);
        tv_RightTitle = findViewById(R.id.tv_RightTitle);
        zhi = findViewById(R.id.zhi);
        lou = findViewById(R.id.lou);
        hui = findViewById(R.id.hui);
        tv_RightTitle.setOnClickListener(this);
        re_StatusBar = (RelativeLayout) findViewById(R.id.re_StatusBar);
        re_StatusBar.setOnClickListener(this);
        fly = (FlyBanner) findViewById(R.id.fly);
        fly.setOnClickListener(this);
        weiyuanzhiban = (ImageView) findViewById(R.id.weiyuanzhiban);
        weiyuanzhiban.setOnClickListener(this);
        loudaozhang = (ImageView) findViewById(R.id.loudaozhang);
        loudaozhang.setOnClickListener(this);
        weiyuanhui = (ImageView) findViewById(R.id.weiyuanhui);
        weiyuanhui.setOnClickListener(this);

        listview_name = (NoScrollListView) findViewById(R.id.listview_name);
        marqueeView3 = findViewById(R.id.marqueeView3);
        marqueeView4 = findViewById(R.id.marqueeView4);
        // Mode 0 is Context.MODE_PRIVATE. A missing com_id key gives the empty string.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        com_2 = sp.getString("com_id", "");
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // After a 1000 ms delay, initDate only queues the request. finishRefresh is then
                // called as soon as initDate returns, not from the response callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /*****下拉刷新中的代码块****/
                        initDate();
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /*****上拉加载中的代码块****/
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        // The adapter receives the articlelist reference itself, not a copy made here.
        myAdapterYeWu = new MyAdapterYeWu(articlelist, this);
        listview_name.setAdapter(myAdapterYeWu);
        listview_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YeWuActivity.this, H_web_Activity.class);
                // position indexes articlelist directly, so all six extras come from the same
                // article the adapter shows at that row.
                intent.putExtra("article_id", articlelist.get(position).getArticle_id());
                intent.putExtra("from", articlelist.get(position).getFrom());
                intent.putExtra("url", articlelist.get(position).getLink());
                intent.putExtra("title", articlelist.get(position).getTitle());
                intent.putExtra("subtitle", articlelist.get(position).getSub_title());
                intent.putExtra("img", articlelist.get(position).getThumb());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDate() {
        // The signed parameters are the token and com_id. sign is added after signing and so is
        // not part of the signed data.
        Map<String, String> map = new HashMap<>();
        //添加一些公共参数
        map.put("token", TokenUtils.getToken());

        //业务委员和物业信息的公司id
        map.put("com_id", com_2);
        /****************开始使用rsa对参数进行签名********************/
        String sortString = OKHttpUtils.sort_param(map);//对请求参数排序
        // If anything in the try block throws, sign stays null and no sign entry is added, but the
        // request below is still sent.
        String sign = null;
        try {
            // This drops the final character of the sorted string. An empty string would make
            // substring throw, and the catch below would handle it.
            String sign_data = sortString.substring(0, sortString.length() - 1);//排序后的数据最后的&去掉
            // getBytes() uses the platform default charset, so the signed bytes depend on it for
            // any non-ASCII values.
            sign = RSAUtils.sign(sign_data.getBytes(), OKHttpUtils.get_privateKey(YeWuActivity.this));//开始签名
            map.put("sign", sign);//rsa签名完成之后加入sign中传给后台
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback runs off the UI thread, so every view change below is posted through
        // runOnUiThread.
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/property/committee/index.html",
                map, new Callback() {
                    // Network failures show a short message, and the screen keeps whatever it last showed.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(YeWuActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once. It is read here on the callback thread,
                        // and the final copy is captured by the UI runnable.
                        final String string = response.body().string();
                        runOnUiThread(new Runnable() {
                            // This is a field of the runnable so that the banner click listener
                            // created inside run can still reach this response's slides.
                            private YeWu yeWu;

                            @Override
                            public void run() {
                                // Only a response whose trimmed body has "2" as its tenth
                                // character (index 9) is parsed; anything else leaves the screen
                                // as it was. Bodies shorter than ten characters are skipped.
                                if (string.trim().length() > 9 && string.trim().substring(9, 10).equals("2")) {
                                    yeWu = gson.fromJson(string, YeWu.class);
                                    // The banner is refreshed only when the slide list is
                                    // non-empty. An empty slide list keeps the previous banner.
                                    if (yeWu.getData() != null) {
                                        if (yeWu.getData().getSlide().size() > 0) {
                                        strings.clear();
                                        for (int i = 0; i < yeWu.getData().getSlide().size(); i++) {
                                            strings.add( yeWu.getData().getSlide().get(i).getAd_code());
                                        }
                                        fly.setImagesUrl(strings);
                                        // The listener is replaced on every parsed response with
                                        // slides. The slide index must match the order of the image
                                        // URLs built above.
                                        fly.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position) {
                                                Intent intent = new Intent(YeWuActivity.this, Wy_Activity.class); //跳转页面
                                                // position indexes the slides of the response that
                                                // installed this listener, which match the URL order
                                                // given to setImagesUrl.
                                                intent.putExtra("ad_link", yeWu.getData().getSlide().get(position).getAd_link());//传递链接数据
                                                startActivity(intent);
                                            }
                                        });
                                        }
                                        if (yeWu.getData().getNotice().size() > 0) {
                                            noticelist.clear();
                                            countlist.clear();
                                            // Because notice is held in this final local, the
                                            // marquee listener keeps this response's notices even
                                            // after noticelist is rebuilt by a later refresh.
                                            final List<YeWu.DataBean.NoticeBean> notice = yeWu.getData().getNotice();
                                            for (int i = 0; i < notice.size(); i++) {
                                                noticelist.add(notice.get(i).getTitle());
                                                // A notice with a click count of 12 becomes the
                                                // entry "12人观看".
                                                countlist.add(notice.get(i).getClick() + "人观看");
                                            }
                                            // Both marquees start with lists of equal length, so
                                            // each title is paired with its own count.
                                            marqueeView3.startWithList(noticelist);
                                            marqueeView4.startWithList(countlist);
                                            marqueeView3.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position, TextView textView) {
                                                    Intent intent = new Intent(YeWuActivity.this, H_web_Activity.class); //跳转页面
                                                    intent.putExtra("article_id", notice.get(position).getArticle_id());//传递链接数据
                                                    intent.putExtra("from", notice.get(position).getFrom());//传递链接标示
                                                    intent.putExtra("title", notice.get(position).getTitle());
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                        // An empty article list keeps the articles already shown.
                                        if (yeWu.getData().getArticle().size() > 0) {
                                            articlelist.clear();
                                            articlelist.addAll(yeWu.getData().getArticle());
                                            // The list was changed in place on the UI thread, so
                                            // the adapter must be told in order to redraw the
                                            // rows.
                                            myAdapterYeWu.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
    }


    @Override
    protected void initTitle() {
        setTitle("业务委员");
    }

    @Override
    public void onClick(View v) {
        // Each image case opens its screen and passes the current text of the matching TextView as
        // "name". Clicks from other registered views, such as the titles, status bar and banner,
        // match no case and do nothing here.
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.weiyuanzhiban:
                Intent intent1 = new Intent(this,WeiyuanzhibanActivity.class);
                intent1.putExtra("name",zhi.getText().toString());
                startActivity(intent1);
                break;
            case R.id.loudaozhang:
                Intent intent2 = new Intent(this,LouDaozghangActivity.class);
                intent2.putExtra("name",lou.getText().toString());
                startActivity(intent2);
                break;
            case R.id.weiyuanhui:
                Intent intent3 = new Intent(this,WeiyuanhuiActivity.class);
                intent3.putExtra("name",hui.getText().toString());
                startActivity(intent3);
                break;
        }
    }
}
