/*
 * Shows a list of community announcements. The view hands a relative API path with token, com_id
 * and type "1" to GongAnPresenter, and the presenter reports back through showGongGaoList, which
 * appends the returned items and wires row clicks to a detail screen. initView must run before
 * initDate, because initDate uses tv_title and the presenter that initView sets up.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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
import com.example.lemo.localshoping.bean.wuye_beans.GongAnListBean;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.example.lemo.localshoping.wuye.gongan.adapter.GongAn_ListAdapter;
import com.example.lemo.localshoping.wuye.presenter.GongAnPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GongAnSubActivity extends BaseActivity implements PresenterContract.GongAnSub_View<GongAnPresenter> {


    private PresenterContract.GongAn_IPresenter presenter;
    private Toolbar tb_title;
    private RecyclerView GongGao_list;
    private TextView tv_title;
    private String com_id;


    private GongAn_ListAdapter anAdapter;
    /**
     * Backing list shared by the adapter and the click handler; it only grows, since each reply is
     * appended.
     */
    private List<GongAnListBean.DataBean> list = new ArrayList<>();

    @Override
    protected void initView() {
        initToolBar();
        // The presenter is built with this view, and setPresenter can later replace it.
        presenter = new GongAnPresenter(this);
        GongGao_list = (RecyclerView) findViewById(R.id.GongGao_list);
    }

    private void initToolBar() {
        tb_title = (Toolbar) findViewById(R.id.gongan_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_gongan_sub;
    }

    @Override
    protected void initDate() {

        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", Service.MODE_PRIVATE);
        // A missing com_id is sent as an empty string; the request goes out regardless.
        com_id = sharedPreferences.getString("com_id", "");
        tv_title.setText(R.string.home_name1);

        Map<String, String> params = new HashMap<>();
        params.put("token", TokenUtils.getToken());
        params.put("com_id", com_id);
        params.put("type", "1");

        presenter.getGongGaoURL("api/broadcast/getLists.html", params);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Rows are separated by the falv_divider drawable instead of the default divider.
        Drawable mDrawableHeader = ContextCompat.getDrawable(this, R.drawable.falv_divider);
        decoration.setDrawable(mDrawableHeader);
        GongGao_list.addItemDecoration(decoration);
        GongGao_list.setLayoutManager(manager);
        anAdapter = new GongAn_ListAdapter(list, R.layout.gongan_list_item);
        GongGao_list.setAdapter(anAdapter);

    }

    @Override
    public void setPresenter(GongAnPresenter presenter) {
        this.presenter = presenter;

    }

    // 显示公告列表
    @Override
    public void showGongGaoList(final GongAnListBean gongAnListBean) {
        // Presenter callbacks may arrive off the main thread, so list and adapter changes are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<GongAnListBean.DataBean> data = gongAnListBean.getData();
                // An empty reply leaves the list and click handler unchanged. A non-empty one is
                // appended, so two replies of 5 items give 10 rows.
                if (data.size() != 0) {
                    list.addAll(data);
                    anAdapter.setDatas(list);

                    anAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClickListener(View view, int position) {
                            Intent intent = new Intent(GongAnSubActivity.this, ParticularsActivity.class);
                            // The click looks up the accumulated list, so the position maps to the
                            // item shown in that row.
                            intent.putExtra("id", list.get(position).getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases this activity's reference to the presenter before the base teardown runs.
        presenter = null;
        super.onDestroy();
    }
}
