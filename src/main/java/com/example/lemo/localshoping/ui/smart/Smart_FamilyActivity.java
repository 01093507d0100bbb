/*
 * Smart home screen. On start it posts the user's phone number and token to two endpoints, one for
 * device groups and one for the user's devices, and fills a horizontal list of group names and a
 * device grid from the replies. Both replies are parsed with one shared Gson and applied on the UI
 * thread. The two requests run independently, so either list may fill first. Tapping a grid cell
 * opens ChuangLianActivity with that device's id.
 */
package com.example.lemo.localshoping.ui.smart;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.smart_bean.DeviceListBean;
import com.example.lemo.localshoping.bean.smart_bean.GroupListBean;
import com.example.lemo.localshoping.ui.adapter.GroupList_NameAdapter;
import com.example.lemo.localshoping.ui.adapter.Zhineng_Adapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 智能家居: 分组名称横向列表和用户的设备宫格, 点击设备进入窗帘控制
 */
public class Smart_FamilyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView smart_back_;
    private RecyclerView group_list;
    private GridView device_grid;
    /**
     * Backing list owned by groupAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<GroupListBean.DataBean> groups = new ArrayList<>();
    private GroupList_NameAdapter groupAdapter;
    /**
     * Holds the devices in the same order as the grid cells, so a grid position indexes straight
     * into it.
     */
    private List<DeviceListBean.DataBean> devices = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    protected int getLayout() {
        return R.layout.activity_smart__family;
    }

    @Override
    protected void initView() {
        smart_back_ = findViewById(R.id.smart_back_);
        smart_back_.setOnClickListener(this);
        group_list = findViewById(R.id.group_list);
        // Horizontal and not reversed, so group names run left to right.
        group_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        groupAdapter = new GroupList_NameAdapter(groups, this);
        group_list.setAdapter(groupAdapter);
        device_grid = findViewById(R.id.device_grid);
        device_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Smart_FamilyActivity.this, ChuangLianActivity.class);
                // The grid gets an adapter only once the device reply has been applied, so a tap
                // can only come after devices has been filled.
                intent.putExtra("deviceid", devices.get(position).getDeviceid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDate() {
        // The phone number comes from the "lemao" preferences under "user_phone"; if none is
        // stored, an empty string is sent.
        String tel = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE).getString("user_phone", "");
        Map<String, String> params = new HashMap<>();
        // One map serves both requests; each call builds its own form from it right away.
        params.put("tellnum", tel);
        params.put("token", TokenUtils.getToken());
        // 分组列表
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.example/mobileapp/userdevicegroup", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyApplication.getInstance(), "分组列表加载失败, 请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, and only the finished string is
                // handed to the UI thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply counts as a success only when the trimmed text has a '2' at
                        // offset 8; for a body starting {"code":200 that is the first digit of the
                        // code. Any other reply leaves the list as it was.
                        if (json.trim().startsWith("2", 8)) {
                            groups.clear();
                            groups.addAll(gson.fromJson(json, GroupListBean.class).getData());
                            groupAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        // 设备列表
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.example/mobileapp/devicelist", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json.trim().startsWith("2", 8)) {
                            devices.clear();
                            devices.addAll(gson.fromJson(json, DeviceListBean.class).getData());
                            // The grid adapter takes parallel arrays: every device gets the same
                            // curtain icon and is labelled with its alias name.
                            int[] imgs = new int[devices.size()];
                            String[] names = new String[devices.size()];
                            for (int i = 0; i < devices.size(); i++) {
                                imgs[i] = R.mipmap.chuanglian1;
                                names[i] = devices.get(i).getAliasname();
                            }
                            device_grid.setAdapter(new Zhineng_Adapter(Smart_FamilyActivity.this, imgs, names));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smart_back_:
                finish();
                break;
        }
    }
}
