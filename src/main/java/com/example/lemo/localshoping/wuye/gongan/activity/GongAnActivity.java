/*
 * Builds the police-service page for the community saved under com_id. It signs a request with the
 * user token, posts it, and on the UI thread fills a banner, a video player, two notice marquees
 * kept in step, and an article list from the parsed reply. initView must run first, since it reads
 * com_id, creates the Gson instance and binds the adapter to the article list that initDate later
 * refills; with no bound community it hides the page instead. Pull-to-refresh reruns initDate, and
 * taps on slides, notices, articles and buttons open detail screens with extras taken from the
 * latest reply.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.quzhengfu.Gongan_bean;
import com.example.lemo.localshoping.ui.adapter.BAFL_Adapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.wuye.xiaofang.H_web_Activity;
import com.example.lemo.localshoping.wuye.xiaofang.Wy_Activity;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.recker.flybanner.FlyBanner;
import com.sunfusheng.marqueeview.MarqueeView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GongAnActivity extends NewBaseActivity implements View.OnClickListener {


    private ImageView img_Back;
    private TextView fa_tv;
    private NoScrollListView lv_bafl;
    private TextView bazs_tv;
    private TextView gengd;
    private FlyBanner fly;
    private SharedPreferences sharedPreferences;
    /**
     * Latest parsed reply; it stays null until a reply whose status character is "2" arrives,
     * which is why the tv_minjing click checks it before use.
     */
    private Gongan_bean xiaoFag;
    /**
     * Banner image URLs, cleared and rebuilt from the slide list on each reply that has slides.
     */
    private ArrayList<String> strings = new ArrayList<>();
    /**
     * noticelist and countlist are filled in the same loop, so entry i of each describes the same
     * notice; marqueeView1 shows the titles and marqueeView2 the view counts.
     */
    private List<String> noticelist = new ArrayList<>();
    private List<String> countlist = new ArrayList<>();
    private List<Gongan_bean.DataBean.ArticleBean> articlexiao;
    private MarqueeView marqueeView1;
    private JCVideoPlayerStandard videoplayer;
    private LinearLayout progressbar;
    private Intent intent;
    private Gson gson;
    /**
     * This same list instance is handed to BAFL_Adapter in initView, so replies change its
     * contents in place rather than replacing it.
     */
    private List<Gongan_bean.DataBean.ArticleBean> article = new ArrayList<>();
    private BAFL_Adapter adapter;
    private TextView xiao_tv;
    private TextView showMassage;
    private LinearLayout linear;
    private ScrollView mScrollView;
    private TextView tv_more2;
    private MarqueeView marqueeView2;
    private RelativeLayout falv_btn;
    private View my_view;
    private TextView gonggao;
    private PullToRefreshLayout pullToRefreshLayout;
    private Button tv_minjing;
    private Button tv_pucha;
    private String comid;
    private TextView tv_title;

    @Override
    public void onBackPressed() {
        // Lets the video player consume the back press first; the activity only closes when the
        // player reports it did not handle it.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the page leaves the foreground, so playback does not carry on
        // behind another screen.
        JCVideoPlayerStandard.releaseAllVideos();
    }


    @Override
    protected void initView() {
        intent = new Intent();
        mScrollView =  (ScrollView)findViewById(R.id.mScrollView);
        mScrollView.smoothScrollTo(10, 20);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);

        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);

        fa_tv = (TextView) findViewById(R.id.fa_tv);
        fa_tv.setOnClickListener(this);
        lv_bafl = (NoScrollListView) findViewById(R.id.lv_bafl);
        bazs_tv = (TextView) findViewById(R.id.bazs_tv);
        bazs_tv.setOnClickListener(this);
        gengd = (TextView) findViewById(R.id.gengd);
        gengd.setOnClickListener(this);

        fly = (FlyBanner) findViewById(R.id.MyBanner);
        videoplayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);

        marqueeView1 = (MarqueeView) findViewById(R.id.marqueeView1);
        marqueeView2 = (MarqueeView) findViewById(R.id.marqueeView2);
        videoplayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        tv_minjing = (Button) findViewById(R.id.tv_minjing);
        tv_minjing.setOnClickListener(this);
        tv_pucha = (Button) findViewById(R.id.tv_pucha);
        tv_pucha.setOnClickListener(this);
       tv_title = (TextView) findViewById(R.id.tv_title);

        // A missing com_id key reads as the empty string.
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        comid = sharedPreferences.getString("com_id", "");

        // Both "0" and an empty id count as no bound community. The page body is hidden and a
        // toast asks the user to bind one, and neither the refresh listener nor the list adapter
        // is set up.
        if (!comid.equals("0") && !comid.equals("")) {
        gson = new Gson();
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 刷新事件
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
                // No further pages are fetched; load-more only dismisses its indicator after one
                // second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        adapter = new BAFL_Adapter(this, article);
        lv_bafl.setAdapter(adapter);
    } else {
        mScrollView.setVisibility(View.GONE);
        ToastUtils.show("请先去绑定社区！");
    }


    }

    @Override
    protected void initDate() {

        // Only the token and com_id go into the string that is signed; sign itself is added after
        // the sorted string is built.
        Map<String, String> params = new HashMap<>();
        params.put("token", TokenUtils.getToken());
        params.put("com_id", comid);
        String sort = OKHttpUtils.sort_param(params);
        try {
            // The last character of the sorted parameter string is dropped before RSA signing with
            // the app's private key. If signing throws, the error is printed and the request is
            // sent without a sign entry.
            params.put("sign", RSAUtils.sign(sort.substring(0, sort.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        OKHttpUtils.getInstance(GongAnActivity.this).sendPostRequest("https://api.shop.example/property/police/index.html", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback runs off the main thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("网络请求失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread; the UI-thread runnable only
                // receives the finished string.
                final String string = response.body().string();
                Log.d("TAG", string);
                runOnUiThread(new Runnable() {
                    private String ad_link;

                    @Override
                    public void run() {
                        // A reply that arrives after the activity is destroyed is dropped instead
                        // of touching released views.
                        if (isDestroyed()) {
                            return;
                        }

                        // Only the single character at index 9 of the trimmed body is checked; the
                        // page updates only when it is "2". A trimmed body shorter than ten
                        // characters is treated as not "2".
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (substring.equals("2")) {

                            // Parsed on the UI thread with the Gson instance created in initView.
                            xiaoFag = gson.fromJson(string, Gongan_bean.class);

                            if (xiaoFag.getData() != null) {
                                int sizess = xiaoFag.getData().getSlide().size();

                                // With an empty slide list, the banner keeps its previous images
                                // and click listener.
                                if (sizess > 0) {
                                    strings.clear();
                                    for (int i = 0; i < xiaoFag.getData().getSlide().size(); i++) {
                                        strings.add(xiaoFag.getData().getSlide().get(i).getAd_code());
                                    }
                                    fly.setImagesUrl(strings);
                                    final Gongan_bean shown = xiaoFag;

                                    fly.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {

                                            Intent intent = new Intent(GongAnActivity.this, Wy_Activity.class);
                                            // Reads the response whose images the banner shows, so
                                            // a tap matches the slide on screen.
                                            intent.putExtra("ad_link", shown.getData().getSlide().get(position).getAd_link());
                                            startActivity(intent);
                                        }


                                    });
                                }

                                if (xiaoFag.getData().getVideo() != null) {
                                    Gongan_bean.DataBean.VideoBean video = xiaoFag.getData().getVideo();
                                    // The thumbnail is loaded center-cropped into the player's
                                    // thumb view, and the video URL is handed to the player with
                                    // setUp.
                                    Glide.with(GongAnActivity.this).load(video.getThumb()).centerCrop().into(videoplayer.thumbImageView);
                                    videoplayer.setUp(video.getUrl(), 1, "");
                                }

                                // The notice marquees are only updated when at least one notice
                                // exists.
                                if (xiaoFag.getData().getNotice().size() > 0) {
                                    // Kept final so that each marquee click reads the notice list
                                    // of the reply that filled the marquee, at the same index as
                                    // the title shown.
                                    final List<Gongan_bean.DataBean.NoticeBean> notice = xiaoFag.getData().getNotice();
                                    articlexiao = xiaoFag.getData().getArticle();

                                    noticelist.clear();
                                    countlist.clear();

                                    // Example: a notice titled A with 35 clicks adds A to
                                    // noticelist and "35人观看" to countlist at the same index.
                                    for (int i = 0; i < notice.size(); i++) {
                                        noticelist.add(notice.get(i).getTitle());
                                        countlist.add(notice.get(i).getClick() + "人观看");
                                    }
                                    marqueeView1.startWithList(noticelist);
                                    marqueeView2.startWithList(countlist);

                                    marqueeView1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, TextView mmTextView) {

                                            Intent intent = new Intent(GongAnActivity.this, H_web_Activity.class);
                                            intent.putExtra("article_id", notice.get(position).getArticle_id() + "");
                                            intent.putExtra("from", notice.get(position).getFrom() + "");

                                            // The current text of fa_tv is passed as the section
                                            // name, and the notice title is sent as both title and
                                            // subtitle.
                                            String s = fa_tv.getText().toString();
                                            intent.putExtra("nme", s);
                                            String link = notice.get(position).getLink();
                                            intent.putExtra("url", link);
                                            String title = notice.get(position).getTitle();
                                            intent.putExtra("title", title);
                                            intent.putExtra("subtitle", notice.get(position).getTitle());
                                            startActivity(intent);
                                        }
                                    });
                                }

                                    // An empty article list hides the list view rather than
                                    // leaving the previous rows on screen.
                                    if (xiaoFag.getData().getArticle().size() > 0) {

                                        // Replacing the shared list's contents and then notifying
                                        // the adapter redraws the rows. The click handler reads
                                        // the same list, so positions match the rows.
                                        article.clear();
                                        article.addAll(xiaoFag.getData().getArticle());
                                        adapter.notifyDataSetChanged();
                                        lv_bafl.setVisibility(View.VISIBLE);
                                        lv_bafl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(GongAnActivity.this, H_web_Activity.class);

                                                String s = fa_tv.getText().toString();
                                                intent.putExtra("nme", s);
                                                String link = article.get(position).getLink();
                                                intent.putExtra("url", link);
                                                intent.putExtra("article_id", article.get(position).getArticle_id() + "");
                                                intent.putExtra("from", article.get(position).getFrom() + "");
                                                String title = article.get(position).getTitle();
                                                intent.putExtra("title", title);
                                                intent.putExtra("subtitle", article.get(position).getSub_title());
                                                intent.putExtra("img", article.get(position).getThumb());
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        lv_bafl.setVisibility(View.GONE);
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
        setTitle("公安");

    }

    @Override
    public void onClick(View v) {

        // Taps that isFastClick reports as too close to the previous one are ignored, so a double
        // tap does not open a screen twice.
        if (!NoDoubleClickListener.isFastClick()) {

            switch (v.getId()) {
                case R.id.img_Back:
                    finish();
                    break;
                case R.id.gengd:
                    Intent zhishiIntent = new Intent(this, ZhishipujiActivity.class);
                    zhishiIntent.putExtra("name", bazs_tv.getText().toString());
                    // The knowledge screen gets the bazs_tv label as its name and the fixed value
                    // "3" under goos_from.
                    zhishiIntent.putExtra("goos_from", "3");
                    startActivity(zhishiIntent);

                    break;
                case R.id.tv_minjing:

                    // The police id only exists after a successful reply, so before that the
                    // button does nothing. The id is sent as a string; for example, 12 becomes
                    // "12".
                    if (xiaoFag != null && xiaoFag.getData() != null && xiaoFag.getData().getPolice() != null) {
                        int id = xiaoFag.getData().getPolice().getId();
                        Intent intent = new Intent(this, MinJingActivity.class);
                        intent.putExtra("id", id+"");
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_pucha:
                    startActivity(new Intent(this, PuCha_Activity.class));
                    break;
                case R.id.fa_tv:
                    startActivity(new Intent(this, FaLv_Activity.class));
                    break;
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_gong_an;
    }
}
