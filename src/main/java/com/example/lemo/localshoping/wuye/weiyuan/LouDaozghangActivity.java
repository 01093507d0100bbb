/*
 * Shows a building's floor list and unit list for the community stored under com_id, and the
 * details of the person tied to the selected floor and unit. On setup, two presenter requests go
 * out: one for the floor and unit lists and one for the person at floor 1, unit 1. The presenter
 * answers through showList, showPresonInfo or showError, and each switches to the UI thread before
 * touching views. Tapping a floor or a unit stores the new 1-based code in a field and sends a
 * fresh person request that carries both stored codes.
 */
package com.example.lemo.localshoping.wuye.weiyuan;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.weiyuan.LouDaoListBean;
import com.example.lemo.localshoping.bean.wuye_beans.YW_PersonInfo;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.GlideCircleTransform;
import com.example.lemo.localshoping.wuye.adapters.LouDaoListAdapter;
import com.example.lemo.localshoping.wuye.adapters.LouDongListAdapter;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.example.lemo.localshoping.wuye.presenter.WuYePresenter;
import com.library.flowlayout.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LouDaozghangActivity extends BaseActivity implements View.OnClickListener,PresenterContract.LouDaoView<PresenterContract.WuYe_IPresenter> {

    private ImageView img_Back;
    private TextView name;
    private ListView floor_list;
    private RecyclerView unit_list;
    /**
     * Backing lists handed to the floor and unit adapters. showList refills these same instances
     * and then notifies the adapters, so they must never be reassigned.
     */
    private List<LouDaoListBean.DataBean.BuildingInfoBean> list = new ArrayList<>();
    private List<LouDaoListBean.DataBean.UnitInfoBean> unitlistS = new ArrayList<>();
    private LouDongListAdapter adapter;
    private LouDaoListAdapter louDaoListAdapter;
    /**
     * The selected floor and unit, 1-based. Both start at 1 to match the first person request and
     * the first rows shown as selected. Each click handler changes only its own code and sends the
     * other one as stored.
     */
    private int floor_code =1;
    private int unit_code = 1;
    private int re_id = -1;
    /**
     * One request map reused for every person lookup. Each send rewrites all four keys, so no
     * earlier value is left in it.
     */
    private Map<String,String> body = new HashMap<>();
    private String com_2;

    private ImageView yw_title_img;
    private TextView yw_name;
    private TextView yw_phone;
    private TextView yw_info;

    @Override
    protected int getLayout() {
        return R.layout.activity_lou_daozghang;
    }



    private PresenterContract.WuYe_IPresenter presenter;

    @Override
    protected void initView() {
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        name = findViewById(R.id.name);
        name.setOnClickListener(this);
        floor_list = findViewById(R.id.floor_list);
        unit_list= findViewById(R.id.unit_list);

        yw_title_img = findViewById(R.id.yw_title_img);
        yw_name=findViewById(R.id.yw_name);
        yw_phone=findViewById(R.id.yw_phone);
        yw_info=findViewById(R.id.yw_info);

        // Built here so the requests in initDate have a presenter. setPresenter can replace it
        // later.
        presenter = new WuYePresenter(this);
        String i = getIntent().getStringExtra("name");
        name.setText(i);

        unit_list = findViewById(R.id.unit_list);


        // A missing com_id gives an empty string, and that empty value is still sent with every
        // request.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        com_2 = sp.getString("com_id","");


    }

    @Override
    protected void initDate() {
        Map<String,String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id",com_2);
        presenter.getYW_LIST_URL("property/Committee/corridorPeople",map);

        body.put("token", TokenUtils.getToken());
        body.put("com_id",com_2);
        body.put("floor_code","1");
        body.put("unit_code","1");
        presenter.getWY_PersonInfo("property/Committee/getcorridorPeopleInfo",body );

            // The adapters are created after the two requests go out. showList calls
            // notifyDataSetChanged on both, so both must be assigned before it runs.
            adapter = new LouDongListAdapter(this,list);
            // Marks row 0 as selected, which matches the starting floor_code of 1.
            adapter.setDefSelect(0);
            floor_list.setAdapter(adapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            unit_list.setLayoutManager(linearLayoutManager);
            unit_list.addItemDecoration(new SpaceItemDecoration(20));

            louDaoListAdapter = new LouDaoListAdapter(unitlistS,this);
            // Puts true at index 0 of the adapter's click-state list, which matches the starting
            // unit_code of 1.
            louDaoListAdapter.getIsClick().add(0, true);
            unit_list.setAdapter(louDaoListAdapter);
            louDaoListAdapter.setpOnClickListener(new LouDaoListAdapter.OnpClickListener() {
                @Override
                public void setpOnClickItemListener(View view, int position) {
                    // The position maps to a 1-based code. For example, tapping position 2 sets
                    // unit_code to 3, and the request then sends unit_code "3" with the stored
                    // floor_code.
                    unit_code = position+1;
                    body.put("token", TokenUtils.getToken());
                    body.put("com_id",com_2);
                    body.put("floor_code",floor_code+"");
                    body.put("unit_code",unit_code+"");
                    presenter.getWY_PersonInfo("property/Committee/getcorridorPeopleInfo",body );
                }
            });
            floor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // For example, tapping row 0 after unit position 2 was chosen sends floor_code
                    // "1" and unit_code "3". The highlight moves only after the request has been
                    // sent.
                    floor_code =i+1;
                    body.put("token", TokenUtils.getToken());
                    body.put("com_id",com_2);
                    body.put("floor_code",floor_code+"");
                    body.put("unit_code",unit_code+"");
                    presenter.getWY_PersonInfo("property/Committee/getcorridorPeopleInfo",body );
                    adapter.setDefSelect(i);
                }
            });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
        }
    }


    @Override
    public void setPresenter(PresenterContract.WuYe_IPresenter presenter) {
            this.presenter = presenter;
    }

    @Override
    public void showList(LouDaoListBean.DataBean data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each list is replaced only when the response has at least one entry. An empty
                // list in the response keeps the rows already shown.
                if(data.getBuilding_info().size() >0){
                    list.clear();
                    list.addAll(data.getBuilding_info());
                    adapter.notifyDataSetChanged();
                }

                if(data.getUnit_info().size() >0){
                    unitlistS.clear();
                    unitlistS.addAll(data.getUnit_info());
                    louDaoListAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void showPresonInfo(final YW_PersonInfo.DataBean data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                yw_name.setText(data.getName());
                yw_phone.setText("电话："+data.getTel());
                yw_info.setText(data.getDesc());

                // The image is loaded with the application context, cropped to a circle, and
                // placed in the header image view.
                Glide.with(getApplicationContext()).load(data.getImg()).transform(new GlideCircleTransform(getApplicationContext())).into(yw_title_img);

            }
        });


    }

    @Override
    public void showError(final String e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Presenter errors are shown only as a toast. The lists and person details keep
                // what they had.
                ToastUtils.show(e);
            }
        });

    }
}
