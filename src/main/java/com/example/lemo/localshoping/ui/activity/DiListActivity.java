/*
 * Lists the user's saved addresses, lets them pick one or delete one, and opens the add-address
 * screen. The list is fetched in initDate and again in onRestart, and showAddress replaces its
 * contents on each reply. Picking a row sends getAddAddress, and when showAddInfo fires the screen
 * closes. Deleting queues the row's id and sends delAddress, and showDeleteInfo removes the
 * matching row when the reply arrives. One map is reused for every request's parameters.
 */
package com.example.lemo.localshoping.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.bean_ui.Address_Bean;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.adapters.MyAdapterDizhi;
import com.example.lemo.localshoping.view.mine.Address_MainActivity;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.widget.Left_ScrollList;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DiListActivity extends BaseActivity implements View.OnClickListener, PresenterContract.AddressList<PresenterContract.Supermarket_IPresenter> {
    /** Address ids of delete requests still waiting for a reply, oldest first. */
    private LinkedList<String> pendingDeleteIds = new LinkedList<>();
    private Left_ScrollList address_list;
    private TextView intent_put;
    /**
     * Backing list for the adapter; showAddress refills it in place and showDeleteInfo removes
     * rows from it.
     */
    private List<Address_Bean.DataBean> list = new ArrayList<>();
    private MyAdapterDizhi myAdapterDizhi;
    /**
     * Shared parameter map; the row-click and delete handlers clear it before filling in the token
     * and address_id.
     */
    private Map<String, String> map = new HashMap<>();
    private PresenterContract.Supermarket_IPresenter presenter;

    /**
     * Replaces the list with the reply and installs the row-click handler. The handler reads the
     * list at tap time, so it uses whatever rows are shown then.
     */
    public void showAddress(final List<Address_Bean.DataBean> data) {
        runOnUiThread(new Runnable() {
            public void run() {
                DiListActivity.this.list.clear();
                DiListActivity.this.list.addAll(data);
                DiListActivity.this.address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Marks the tapped row as selected before the request goes out; the screen
                        // closes only after showAddInfo runs.
                        DiListActivity.this.myAdapterDizhi.setDefSelect(position);
                        DiListActivity.this.map.clear();
                        DiListActivity.this.map.put("token", TokenUtils.getToken());
                        DiListActivity.this.map.put("address_id", ((Address_Bean.DataBean) DiListActivity.this.list.get(position)).getAddress_id());
                        DiListActivity.this.presenter.getAddAddress(DiListActivity.this.map);
                    }
                });
                DiListActivity.this.myAdapterDizhi.notifyDataSetChanged();
            }
        });
    }

    protected int getLayout() {
        return R.layout.activity_di_list;
    }

    protected void initView() {
        this.presenter = new Supermarket_Presenter(this);
        ((Toolbar) findViewById(R.id.address_title)).setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DiListActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("收货地址");
        this.intent_put = (TextView) findViewById(R.id.intent_put);
        this.address_list = (Left_ScrollList) findViewById(R.id.address_list);
        this.intent_put.setOnClickListener(this);
        this.address_list.setFocusable(true);
        this.address_list.setVerticalScrollBarEnabled(false);
        this.address_list.setFastScrollEnabled(false);
    }

    protected void initDate() {
        this.map.put("token", TokenUtils.getToken());
        this.presenter.getAddreList(this.map);
        this.myAdapterDizhi = new MyAdapterDizhi(this.list, this);
        this.address_list.setAdapter(this.myAdapterDizhi);
        this.myAdapterDizhi.notifyDataSetChanged();
        // Row 0 is marked as selected before any data has arrived.
        this.myAdapterDizhi.setDefSelect(0);
        this.myAdapterDizhi.setListener(new MyAdapterDizhi.onListener() {
            public void OnListener(int position) {
                // The id is queued before the request because showDeleteInfo takes no arguments
                // and can only match the reply to a row through this queue.
                String id = ((Address_Bean.DataBean) DiListActivity.this.list.get(position)).getAddress_id();
                DiListActivity.this.pendingDeleteIds.add(id);
                DiListActivity.this.map.clear();
                DiListActivity.this.map.put("token", TokenUtils.getToken());
                DiListActivity.this.map.put("address_id", id);
                DiListActivity.this.presenter.delAddress("market/address/delUserAddress", DiListActivity.this.map);
            }
        });
    }

    public void onClick(View v) {
        if (v.getId() == R.id.intent_put) {
            startActivity(new Intent(this, Address_MainActivity.class));
        }
    }

    /**
     * Reloads the list when the user comes back to this screen, for example from the add-address
     * screen, so new entries appear.
     */
    protected void onRestart() {
        this.map.put("token", TokenUtils.getToken());
        this.presenter.getAddreList(this.map);
        super.onRestart();
    }

    public void showAddInfo(String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                DiListActivity.this.finish();
            }
        });
    }

    /**
     * Takes the oldest pending id, which assumes replies arrive in request order: deleting ids "7"
     * then "9" makes the first reply remove "7". Only the first row with that id is removed. If no
     * row matches or the queue is empty, the adapter is just refreshed.
     */
    public void showDeleteInfo() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (!DiListActivity.this.pendingDeleteIds.isEmpty()) {
                    String id = DiListActivity.this.pendingDeleteIds.poll();
                    for (int i = 0; i < DiListActivity.this.list.size(); i++) {
                        if (android.text.TextUtils.equals(id, DiListActivity.this.list.get(i).getAddress_id())) {
                            DiListActivity.this.list.remove(i);
                            break;
                        }
                    }
                }
                DiListActivity.this.myAdapterDizhi.notifyDataSetChanged();
            }
        });
    }

    public void setPresenter(PresenterContract.Supermarket_IPresenter supermarket_iPresenter) {
        this.presenter = supermarket_iPresenter;
    }
}
