/*
 * Shows the user's bound property entries in a pull-to-refresh list and lets them be deleted or
 * added. initDate sends the token to fetch the list, and showBindList replaces the shared list
 * contents. The adapter's per-row listener sends a delete request with the row's id, and
 * showCheckInfo then fetches the list again. The add button opens SheQuActivity. When the
 * launching Intent carries type "0", a button appears that signs out, clears the saved preferences
 * and opens the login screen.
 */
package com.example.lemo.localshoping.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.xiaofang_bean.Mapping_Bean;
import com.example.lemo.localshoping.ui.activity.qianbao.SheQuActivity;
import com.example.lemo.localshoping.ui.adapter.BindList_Adapter;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.widget.Left_ScrollList;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.calberia.YefiotPhone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bing_Info_Activity extends BaseActivity implements View.OnClickListener, PresenterContract.getBindList<PresenterContract.Supermarket_IPresenter> {

    private Left_ScrollList bind_list;
    private Toolbar tb_title;

    private TextView add_img;
    private Map<String, String> map = new HashMap<>();
    private PresenterContract.Supermarket_IPresenter presenter;
    private List<Mapping_Bean.DataBean> list = new ArrayList<>();
    private BindList_Adapter adapter;
    private int selectedIndex;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected void initView() {
        pullToRefreshLayout = findViewById(R.id.pullToRefreshLayout);
        tb_title = findViewById(R.id.tb_title);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv = findViewById(R.id.up_code);
        tv_title.setText("添加物业");
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tb_title.setBackgroundResource(R.color.all_f);
        bind_list = findViewById(R.id.bind_list);
        bind_list.setDivider(new ColorDrawable(Color.GRAY));
        bind_list.setDividerHeight(1);
        add_img = findViewById(R.id.add_img);
        // Created here rather than in initDate, so each pull-to-refresh, which calls initDate
        // again, reuses the same presenter.
        presenter = new Supermarket_Presenter(this);

        // Only type "0" shows the up_code text and wires it to the logout confirmation; for other
        // types it keeps its layout visibility.
        if (getIntent().getStringExtra("type").equals("0")) {
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    out_login();
                }
            });
        }

        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // After a fixed 1000 ms, initDate fetches again and binds a new adapter on the
                // same list. finishRefresh is called at once, without waiting for the reply.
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
                // No paging here: load-more only closes its indicator after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                },1000);
            }
        });

    }

    /**
     * 退出登录弹窗
     */
    private void out_login() {

        final Dialog dialog = new Dialog(this, R.style.myNewsDialogStyle);
        View settingWin = View.inflate(this, R.layout.out_login, null);
        dialog.setContentView(settingWin);
        TextView tv_y = settingWin.findViewById(R.id.tv_y);
        TextView tv_no = settingWin.findViewById(R.id.tv_no);
        TextView t1 = settingWin.findViewById(R.id.t1);
        t1.setText("退出当前账号");
        dialog.show();
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // out() finishes the activity, so the dialog is dismissed right after to close its
                // window as well.
                out();
                dialog.dismiss();
            }
        });
    }


    private void out() {
        //退出
        YefiotPhone.sign_out();
        // 清除本地保存的数据
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        startActivity(new Intent(Bing_Info_Activity.this, Deng_Activity.class));
        finish();
    }

    @Override
    protected void initDate() {

        add_img.setOnClickListener(this);

        map.put("token", TokenUtils.getToken());
        presenter.getBind_List(map);
        adapter = new BindList_Adapter(this, list);
        bind_list.setAdapter(adapter);
        bind_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        adapter.setListener(new BindList_Adapter.onListener() {
            @Override
            public void OnListener(int index) {
                // The map is cleared so that only the token and del_id go with the delete request;
                // the response arrives in showCheckInfo.
                map.clear();
                map.put("token", TokenUtils.getToken());
                map.put("del_id", list.get(index).getId());
                presenter.getIScheck(map);
            }
        });


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bing__info_;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.add_img:

                startActivity(new Intent(this, SheQuActivity.class));
                break;
        }
    }

    @Override
    public void showBindList(final List<Mapping_Bean.DataBean> data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Refilled in place because the adapter keeps a reference to this same list
                // object.
                list.clear();
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showCheckInfo(final String msg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Fetches again with the map as the delete left it, so the list reflects the state
                // after the delete request.
                map.put("token", TokenUtils.getToken());
                presenter.getBind_List(map);

            }
        });
    }

    @Override
    public void showError(final String error) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {

        this.presenter = presenter;
    }
}
