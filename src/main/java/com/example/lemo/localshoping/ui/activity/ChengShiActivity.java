/*
 * Walks the user through three nested address levels on one list screen, then returns the chosen
 * ids and a joined name string to the caller. initDate loads the top level with parent id "0".
 * Each tap records the picked item, clears the list and asks the presenter for that item's
 * children. showAddressList1 refills the list when the reply arrives. The title text doubles as
 * the step marker, so the click handler reads it to decide which level was just picked; the other
 * showAddressList callbacks do nothing here.
 */
package com.example.lemo.localshoping.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.dinfdan_bean.geren.Address_List_Bean;
import com.example.lemo.localshoping.bean.quzhengfu.DanYuan_Bean;
import com.example.lemo.localshoping.bean.quzhengfu.FangJian_Bean;
import com.example.lemo.localshoping.bean.supmartsss.Property_Bean;
import com.example.lemo.localshoping.bean.wuyebean.XiaoQu_Info_Bean;
import com.example.lemo.localshoping.ui.adapter.Select_Address_Adapter;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

import java.util.ArrayList;
import java.util.List;

public class ChengShiActivity extends BaseActivity implements PresenterContract.Select_AddressView<PresenterContract.Supermarket_IPresenter> {
    private PresenterContract.Supermarket_IPresenter presenter;
    private Toolbar toolbar;
    private TextView tv_title;
    /**
     * The same list object is handed to the adapter in initDate and is later cleared and refilled,
     * never reassigned, so the adapter always sees the current level.
     */
    public List<Address_List_Bean.DataBean> list = new ArrayList<>();
    private Select_Address_Adapter adapter;
    private ListView lv;
    private String token;
    /**
     * Collects the picked names across the three steps, joined by "-": picks "A", "B", "C" give
     * "A-B-C".
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Created on the first tap and then reused, so the extras from every step end up on the one
     * result Intent.
     */
    private Intent intent;

    @Override
    public void showAddressList1(final Address_List_Bean data) {
        runOnUiThread(new Runnable() {
            public void run() {
                ChengShiActivity.this.list.clear();
                ChengShiActivity.this.list.addAll(data.getData());
                ChengShiActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public void showAddressList2(List<Property_Bean.DataBean> data) {
    }

    public void showAddressList3(List<XiaoQu_Info_Bean.DataBean> data) {
    }

    public void showAddressList4(List<DanYuan_Bean.DataBean> data) {
    }

    public void showAddressList5(List<FangJian_Bean.DataBean> data) {
    }

    protected int getLayout() {
        return R.layout.activity_cheng_shi;
    }

    protected void initView() {
        this.lv = (ListView) findViewById(R.id.lv);
        this.toolbar = (Toolbar) findViewById(R.id.title);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChengShiActivity.this.finish();
            }
        });
        this.presenter = new Supermarket_Presenter(this);
    }

    /**
     * Uses lv, tv_title and presenter, which initView sets, so it relies on initView having run
     * first. The token comes from the "lemao" preferences and is an empty string when none is
     * stored.
     */
    protected void initDate() {
        this.adapter = new Select_Address_Adapter(this, this.list);
        this.lv.setAdapter(this.adapter);
        this.tv_title.setText("选择省");
        this.token = MyApplication.getInstance().getSharedPreferences("lemao", 0).getString("token", "");
        this.presenter.getAddressList1(this.token, "0");
        this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ChengShiActivity.this.intent == null) {
                    ChengShiActivity.this.intent = new Intent();
                }
                // The title string decides the step. The first branch switches it to the second
                // title, so the next tap lands in the next branch; the third step is reached the
                // same way.
                if ("选择省".equals(ChengShiActivity.this.tv_title.getText().toString())) {
                    ChengShiActivity.this.tv_title.setText("选择市");
                    ChengShiActivity.this.intent.putExtra("sheng", ChengShiActivity.this.list.get(position).getId());
                    ChengShiActivity.this.buffer.append(ChengShiActivity.this.list.get(position).getName());
                    // Taken before clear(), because list.get(position) no longer works once the
                    // list is emptied.
                    Address_List_Bean.DataBean picked = ChengShiActivity.this.list.get(position);
                    ChengShiActivity.this.list.clear();
                    ChengShiActivity.this.adapter.notifyDataSetChanged();
                    ChengShiActivity.this.presenter.getAddressList1(ChengShiActivity.this.token, picked.getId());
                } else if ("选择市".equals(ChengShiActivity.this.tv_title.getText().toString())) {
                    ChengShiActivity.this.tv_title.setText("选择区");
                    ChengShiActivity.this.intent.putExtra("shi", ChengShiActivity.this.list.get(position).getId());
                    ChengShiActivity.this.buffer.append("-").append(ChengShiActivity.this.list.get(position).getName());
                    Address_List_Bean.DataBean picked = ChengShiActivity.this.list.get(position);
                    ChengShiActivity.this.list.clear();
                    ChengShiActivity.this.adapter.notifyDataSetChanged();
                    ChengShiActivity.this.presenter.getAddressList1(ChengShiActivity.this.token, picked.getId());
                } else if ("选择区".equals(ChengShiActivity.this.tv_title.getText().toString())) {
                    ChengShiActivity.this.buffer.append("-").append(ChengShiActivity.this.list.get(position).getName());
                    ChengShiActivity.this.intent.putExtra("qu", ChengShiActivity.this.list.get(position).getId());
                    ChengShiActivity.this.intent.putExtra("address1", ChengShiActivity.this.buffer.toString());
                    // -1 is the value of Activity.RESULT_OK, so the caller receives this Intent as
                    // a successful result.
                    ChengShiActivity.this.setResult(-1, ChengShiActivity.this.intent);
                    ChengShiActivity.this.finish();
                }
            }
        });
    }

    public void setPresenter(PresenterContract.Supermarket_IPresenter supermarket_iPresenter) {
        this.presenter = supermarket_iPresenter;
    }
}
