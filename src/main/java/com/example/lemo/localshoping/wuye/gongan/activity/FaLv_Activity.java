/*
 * Legal-information screen with three tabs (articles, lawyers, videos) sharing one RecyclerView.
 * initDate builds the tabs, requests the article list and installs the article adapter. Choosing a
 * tab sends that tab's request and swaps in a new adapter over that tab's list. The presenter
 * replies through showWenZhangList, showLvShiinfo and showVideoList. Each of these runs on the UI
 * thread, replaces its list's contents, and sets a click handler that opens the detail screen with
 * the item id under "id".
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.base.BaseListAdapter;
import com.example.lemo.localshoping.bean.wuye_beans.Articlelist;
import com.example.lemo.localshoping.bean.wuye_beans.FaLv_VideoBean;
import com.example.lemo.localshoping.bean.wuye_beans.LvShiBean;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.example.lemo.localshoping.wuye.gongan.adapter.FaLv_VideoAdapter;
import com.example.lemo.localshoping.wuye.gongan.adapter.LvShiInfo_Adapter;
import com.example.lemo.localshoping.wuye.gongan.adapter.WenZhangAdapter;
import com.example.lemo.localshoping.wuye.presenter.GongAnPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaLv_Activity extends BaseActivity implements PresenterContract.FaLvView<GongAnPresenter> {
    private Toolbar tb_title;
    private TextView tv_title;
    private GongAnPresenter presenter;
    private String com_id;
    private WenZhangAdapter wenZhangAdapter;
    /**
     * The three backing lists are each handed to their adapter and refilled in place by the
     * matching show method, so the adapter and this field always hold the same list object.
     */
    private List<Articlelist.DataBean> wz_list = new ArrayList<>();
    private List<LvShiBean.DataBean> lvshi_list = new ArrayList<>();
    private List<FaLv_VideoBean.DataBean> falv_videolist = new ArrayList<>();
    private TabLayout law_tab;
    private ViewPager law_pager;
    private LvShiInfo_Adapter lvShiInfo_adapter;
    private FaLv_VideoAdapter faLv_videoAdapter;
    private RecyclerView falv_recycler;
    /**
     * Created on the first item click and reused for every later launch. Each click overwrites the
     * target class and the id extra.
     */
    private Intent intent;

    @Override
    protected void initView() {
        tb_title = (Toolbar) findViewById(R.id.falv_toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        law_tab = (TabLayout) findViewById(R.id.law_tab);
        falv_recycler = (RecyclerView) findViewById(R.id.falv_recycler);

    }

    @Override
    protected void initDate() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        com_id = sp.getString("com_id", "");
        tv_title.setText("法律普及");
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TabLayout.Tab one = law_tab.newTab().setText("文章");
        // The second argument selects this tab immediately. The listener is only added further
        // down, so this selection triggers no callback, which is why the article request is sent
        // explicitly below.
        law_tab.addTab(one, true);

        // Final so the tab listener can reuse it. The token is read once here, so every later tab
        // request sends the same token and com_id.
        final Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", com_id);
        presenter = new GongAnPresenter(this);
        presenter.getFaLvURL("api/lawyer/getArticlelists.html", map);

        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //设置分隔线，并设置分隔线颜色
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.falv_divider));
        //绑定到列表
        falv_recycler.addItemDecoration(divider);
        falv_recycler.setLayoutManager(manager);
        // The list is still empty at this point and is filled when showWenZhangList runs.
        wenZhangAdapter = new WenZhangAdapter(wz_list, R.layout.wenzhang_item);
        falv_recycler.setAdapter(wenZhangAdapter);


        TabLayout.Tab second = law_tab.newTab().setText("律师");
        // Added without the selected flag, so the article tab stays selected.
        law_tab.addTab(second);


        TabLayout.Tab third = law_tab.newTab().setText("视频");
        law_tab.addTab(third);

        // Only a change of tab sends a request. Tapping the current tab again reaches the empty
        // onTabReselected.
        law_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Branches on the label text, so a label change here must match the label used in
                // newTab. For example, the third tab "视频" matches neither test and falls to the
                // else branch.
                if (tab.getText().toString().equals("文章")) {
                    presenter.getFaLvURL("api/lawyer/getArticlelists.html", map);

                    // A fresh adapter is built over the retained list. Whatever the list held from
                    // the last reply shows at once, and it is refreshed when the new reply
                    // arrives.
                    wenZhangAdapter = new WenZhangAdapter(wz_list, R.layout.wenzhang_item);
                    falv_recycler.setAdapter(wenZhangAdapter);


                } else if (tab.getText().toString().equals("律师")) {
                    presenter.getLvShiURL("api/lawyer/getPersonLists.html", map);
                    lvShiInfo_adapter = new LvShiInfo_Adapter(lvshi_list, R.layout.lvshi_info_item);
                    falv_recycler.setAdapter(lvShiInfo_adapter);

                } else {
                    presenter.getVideoURL("api/lawyer/getVideoLists.html", map);
                    faLv_videoAdapter = new FaLv_VideoAdapter(falv_videolist, R.layout.falv_video_item);
                    falv_recycler.setAdapter(faLv_videoAdapter);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void showWenZhangList(final Articlelist data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing and then refilling keeps the same list object the adapter was built
                // with.
                wz_list.clear();
                wz_list.addAll(data.getData());
                wenZhangAdapter.setDatas(wz_list);
                wenZhangAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClickListener(View view, int position) {
                        // position indexes wz_list, the same list the adapter displays.
                        Articlelist.DataBean dataBean1 = wz_list.get(position);
                        HashMap<String, String> map = new HashMap<>();
                        if (intent == null) {
                            intent = new Intent();
                        }
                        intent.setClass(FaLv_Activity.this, ArticleActivity.class);
                        intent.putExtra("id", dataBean1.getId());
                        startActivity(intent);

                    }
                });
            }
        });

    }

    @Override
    public void showLvShiinfo(final LvShiBean lvShiBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty lawyer reply is ignored, so the previous entries and their click
                // handler stay. For example, a reply with 0 items leaves the earlier list on
                // screen.
                if (lvShiBean.getData().size() != 0) {
                    lvshi_list.clear();
                    lvshi_list.addAll(lvShiBean.getData());
                    lvShiInfo_adapter.setDatas(lvshi_list);
                    lvShiInfo_adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClickListener(View view, int position) {

                            if (intent == null) {
                                intent = new Intent();
                            }
                            intent.setClass(FaLv_Activity.this, LvShi_info_Activity.class);
                            // The lawyer's id is passed to LvShi_info_Activity under the same "id"
                            // key the other screens use.
                            intent.putExtra("id", lvshi_list.get(position).getId());
                            startActivity(intent);
                        }
                    });


                }

            }
        });
    }

    @Override
    public void showVideoList(final FaLv_VideoBean faLv_videoBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the lawyer branch, an empty video reply still clears the list and leaves
                // it empty.
                falv_videolist.clear();
                falv_videolist.addAll(faLv_videoBean.getData());
                faLv_videoAdapter.setDatas(falv_videolist);

                faLv_videoAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClickListener(View view, int position) {

                        final FaLv_VideoBean.DataBean dataBean = falv_videolist.get(position);
                        if (intent == null) {
                            intent = new Intent();
                        }
                        // The shared intent now points at VideoActivity, replacing whatever screen
                        // the last click targeted.
                        intent.setClass(FaLv_Activity.this, VideoActivity.class);
                        intent.putExtra("id", dataBean.getId());
                        startActivity(intent);

                    }
                });
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void setPresenter(GongAnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Drops the presenter, shared intent and tab references before the base class teardown
        // runs.
        presenter = null;
        intent = null;
        law_tab = null;
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fa_lv_;
    }
}
