/*
 * Runs a step-by-step picker that narrows an address from province down to a single room, with the
 * title text acting as the current step. Each click stores the chosen id as an intent extra and
 * appends the name to a dash-joined address. It then asks the presenter for the next level and
 * ignores further clicks until that reply arrives. The first three levels share one list and
 * adapter. Each later level's reply fills its own list and swaps in a new adapter. After the room
 * is chosen, all ids and the full address string go back to the caller as the result.
 */
package com.example.lemo.localshoping.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.dinfdan_bean.geren.Address_List_Bean;
import com.example.lemo.localshoping.bean.quzhengfu.DanYuan_Bean;
import com.example.lemo.localshoping.bean.quzhengfu.FangJian_Bean;
import com.example.lemo.localshoping.bean.supmartsss.Property_Bean;
import com.example.lemo.localshoping.bean.wuyebean.XiaoQu_Info_Bean;
import com.example.lemo.localshoping.ui.adapter.DanYuanAdapter;
import com.example.lemo.localshoping.ui.adapter.FangJianAdapter;
import com.example.lemo.localshoping.ui.adapter.LouDongAdapter;
import com.example.lemo.localshoping.ui.adapter.Property_Adapter;
import com.example.lemo.localshoping.ui.adapter.Select_Address_Adapter;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Select_Provincias_Activity extends BaseActivity implements PresenterContract.Select_AddressView<PresenterContract.Supermarket_IPresenter> {
    private PresenterContract.Supermarket_IPresenter presenter;
    private ListView select_list;
    private Toolbar tb_title;
    private Select_Address_Adapter adapter;
    private TextView tv_title;
    private Map<String, String> map;
    private Intent intent;
    /**
     * Collects the chosen names in order, joined with "-"; picking provinces A, city B and
     * district C gives "A-B-C".
     */
    private StringBuffer buffer=new StringBuffer();
/**
 * Items for province, city and district, in that order. It is refilled on each reply from
 * getAddressList1.
 */
private List<Address_List_Bean.DataBean> list1=new ArrayList<>();
    /**
     * Serves both the level after the district and the one after it, since showAddressList2 fills
     * it for both the type "1" and type "2" requests.
     */
    private List<Property_Bean.DataBean> list2=new ArrayList<>();
    private List<XiaoQu_Info_Bean.DataBean> list3=new ArrayList<>();
    private List<DanYuan_Bean.DataBean> list4=new ArrayList<>();
    private List<FangJian_Bean.DataBean> list5=new ArrayList<>();
    /**
     * True from a handled click until the matching show callback runs, so a second tap cannot read
     * a list that is about to be replaced.
     */
    private boolean waiting;
    @Override
    protected int getLayout() {
        return R.layout.activity_select__provincias_;
    }

    @Override
    protected void initView() {
        presenter=new Supermarket_Presenter(this);
        tv_title = findViewById(R.id.tv_title);
        tb_title = findViewById(R.id.selet_toolbar);
        select_list = findViewById(R.id.select_list);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initDate() {
        map = new HashMap<>();

        // This adapter stays bound to list1 for the first three steps. Later steps replace it on
        // the ListView with level-specific adapters.
        adapter = new Select_Address_Adapter(Select_Provincias_Activity.this, list1);
        select_list.setAdapter(adapter);
        tv_title.setText("选择省");
        // The second argument is the parent id; the later calls pass the picked item's id here, so
        // "0" fetches the top level.
        presenter.getAddressList1(TokenUtils.getToken(),"0");
        select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (waiting) {
                    return;
                }
                // One intent is reused across all steps, so every extra put at an earlier step is
                // still present when the result is returned.
                if (intent == null) {
                    intent = new Intent();
                }
                // The title is set to the next step before the request goes out, so clicks are
                // ignored until the reply arrives.
                if ("选择省".equals(tv_title.getText().toString())) {
                    tv_title.setText("选择市");
                    intent.putExtra("sheng", list1.get(i).getId());
                    buffer.append(list1.get(i).getName());
                    // The city list comes back through showAddressList1 too, overwriting list1 in
                    // place.
                    presenter.getAddressList1(TokenUtils.getToken(),list1.get(i).getId());
                } else
                    if ("选择市".equals(tv_title.getText().toString())) {
                    tv_title.setText("选择区");
                    intent.putExtra("shi", list1.get(i).getId());
                    buffer.append("-"+list1.get(i).getName());
                    presenter.getAddressList1(TokenUtils.getToken(),list1.get(i).getId());
                } else if ("选择区".equals(tv_title.getText().toString())) {
                    // An empty list returns before waiting is set, so the user can still tap
                    // again.
                    if(list1.size()==0){
                        return;
                    }
                    tv_title.setText("选择小区");
                    buffer.append("-"+list1.get(i).getName());
                    intent.putExtra("qu", list1.get(i).getId());
                    // Cleared before every request so no key from the previous step rides along.
                    map.clear();
                    map.put("token",TokenUtils.getToken());
                    map.put("type","1");
                    map.put("parent_id",list1.get(i).getId());
                    // Type "1" with the district id as parent; the reply arrives in
                    // showAddressList2.
                    presenter.getAddressList2(map);
                } else if ("选择小区".equals(tv_title.getText().toString())) {
                    if(list2.size()==0){
                        return;
                    }
                    tv_title.setText("选择物业");
                    buffer.append("-"+list2.get(i).getName());
                    intent.putExtra("xiaoqu", list2.get(i).getId());
                    map.clear();
                    map.put("token",TokenUtils.getToken());
                    map.put("type","2");
                    // Type "2" on the same endpoint, with the picked list2 id as parent;
                    // showAddressList2 then refills list2 for the next step.
                    map.put("parent_id",list2.get(i).getId());
                    presenter.getAddressList2(map);
                } else if ("选择物业".equals(tv_title.getText().toString())) {
                    if(list2.size()==0){
                        return;
                    }
                    tv_title.setText("选择楼栋号");
                    buffer.append("-"+list2.get(i).getName());
                    map.clear();
                    map.put("token",TokenUtils.getToken());
                    map.put("type","1");
                    map.put("parent_id",list2.get(i).getId());
                    intent.putExtra("wuye", list2.get(i).getId());
                  // This switches to getAddressList3, whose reply fills list3 through
                  // showAddressList3.
                  presenter.getAddressList3(map);
                } else if ("选择楼栋号".equals(tv_title.getText().toString())) {
                    if(list3.size()==0){
                        return;
                    }
                    tv_title.setText("选择单元");
                    map.clear();
                    map.put("token",TokenUtils.getToken());
                    map.put("type","2");
                    map.put("parent_id",list3.get(i).getId());
                    buffer.append("-"+list3.get(i).getName());
                    intent.putExtra("loudong", list3.get(i).getId());
                    presenter.getAddressList4(map);
                } else if ("选择单元".equals(tv_title.getText().toString())) {
                    if(list4.size()==0){
                        return;
                    }
                    tv_title.setText("选择房间号");
                    map.clear();
                    map.put("token",TokenUtils.getToken());
                    map.put("type","3");
                    map.put("parent_id",list4.get(i).getId());
                    buffer.append("-"+list4.get(i).getName());
                    intent.putExtra("danyuan", list4.get(i).getId());
                    presenter.getAddressList5(map);
                } else if ("选择房间号".equals(tv_title.getText().toString())) {
                    if(list5.size()==0){
                        return;
                    }
                    buffer.append("-"+list5.get(i).getName());
                    // Only the room step skips a presenter call and returns instead.
                    intent.putExtra("fangjian", list5.get(i).getId());
                    intent.putExtra("address",buffer.toString());
                    // -1 is Activity.RESULT_OK, so the caller receives the extras sheng through
                    // fangjian plus the joined "address".
                    setResult(-1,intent);
                    finish();
                }
                // Reached only after a step handled the click; the early returns above leave
                // waiting false.
                waiting = true;
            }
        });
    }

    @Override
    public void showAddressList1(Address_List_Bean data) {
        // Presenter callbacks may arrive off the main thread, and the list and adapter must be
        // changed on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waiting = false;
                list1.clear();
                // Mutates the list the existing adapter wraps, so notifyDataSetChanged is enough
                // here.
                list1.addAll(data.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showAddressList2(List<Property_Bean.DataBean> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waiting = false;
                // list1 is emptied once the flow leaves the first three levels, and list2 is
                // replaced by the new level's items.
                list1.clear();
                list2.clear();
                list2.addAll(data);
                // A new adapter over list2 replaces whatever the ListView showed before.
                Property_Adapter adapter=new Property_Adapter(Select_Provincias_Activity.this,list2);
                select_list.setAdapter(adapter);
            }
        });
    }

    @Override
    public void showAddressList3(List<XiaoQu_Info_Bean.DataBean> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waiting = false;
                // Each later callback clears the list one level up and its own list before
                // refilling. Only the current level's data is kept.
                list2.clear();
                list3.clear();
                list3.addAll(data);
                LouDongAdapter adapter=new LouDongAdapter(Select_Provincias_Activity.this,list3);
                select_list.setAdapter(adapter);
            }
        });
    }

    @Override
    public void showAddressList5(List<FangJian_Bean.DataBean> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waiting = false;
                // Clears the unit list from the previous step, then fills list5 with rooms for the
                // final step.
                list4.clear();
                list5.clear();
                list5.addAll(data);
                FangJianAdapter fangJianAdapter=new FangJianAdapter(Select_Provincias_Activity.this,list5);
                select_list.setAdapter(fangJianAdapter);
            }
        });
    }

    @Override
    public void showAddressList4(List<DanYuan_Bean.DataBean> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waiting = false;
                list3.clear();
                list4.clear();
                list4.addAll(data);
                DanYuanAdapter adapter= new DanYuanAdapter(Select_Provincias_Activity.this,list4);
                select_list.setAdapter(adapter);
            }
        });
    }

    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {
        this.presenter=presenter;
    }
}
