/*
 * Loads the help-line list for the current community and shows it as plain text rows. Tapping a
 * row opens the dialer with that entry's number, and a separate text opens the fire-warning video
 * page. initDate builds a signed POST from the saved token and com_id, and the reply is parsed on
 * the UI thread into two lists kept in step: list holds the entries and names the row text at the
 * same index. The adapter wraps names itself, so rows are updated by changing that list and
 * calling notifyDataSetChanged.
 */
package com.example.lemo.localshoping.wuye.xiaofang;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.xiaofang_bean.XF_FireBean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.wuye.gongan.activity.ZhishipujiActivity;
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
 * 消防: 求助电话列表 (点击拨号) 和 消防警示视频入口
 */
public class XiaoFangActivity extends NewBaseActivity {

    private TextView xf_video;
    private NoScrollListView xf_list;
    /**
     * Entries in row order; the dial handler reads the number from here by the tapped position, so
     * it must stay aligned with names.
     */
    private List<XF_FireBean.DataBean> list = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void initTitle() {
        setTitle("消防");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_xiao_fang;
    }

    @Override
    protected void initView() {
        xf_video = findViewById(R.id.xf_video);
        xf_video.setOnClickListener(this);
        xf_list = findViewById(R.id.xf_list);
        // ArrayAdapter keeps the names list itself rather than a copy, which is why initDate
        // refills that same list instead of replacing it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        xf_list.setAdapter(adapter);
        xf_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 打开拨号盘, 由用户确认拨打
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getTel())));
            }
        });
    }

    @Override
    protected void initDate() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        // An empty com_id is sent when none was ever saved under the lemao preferences.
        map.put("com_id", MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE).getString("com_id", ""));
        String str = OKHttpUtils.sort_param(map);
        try {
            // The signature covers the sorted parameter string minus its last character and is
            // added after sorting, so sign is not part of what is signed; if signing throws, the
            // request still goes out without a sign entry.
            map.put("sign", RSAUtils.sign(str.substring(0, str.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //绿色直通车/求助电话
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/property/fire/lists.html", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread, and views are touched only inside
                // runOnUiThread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The length check guards substring: a trimmed body of 7 characters is
                        // skipped, and a longer one is parsed only when its tenth character is 2.
                        if (string.trim().length() >= 10 && string.trim().substring(9, 10).equals("2")) {
                            XF_FireBean bean = new Gson().fromJson(string, XF_FireBean.class);
                            // Both lists are cleared before refilling so a repeated load does not
                            // duplicate rows, and names is rebuilt from list to keep the two
                            // indexes matched.
                            list.clear();
                            list.addAll(bean.getData());
                            names.clear();
                            for (XF_FireBean.DataBean item : list) {
                                // Row text is the name, two spaces, then the number.
                                names.add(item.getName() + "  " + item.getTel());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.xf_video) {
            // goos_from 不是 "3" 时, ZhishipujiActivity 加载消防视频
            Intent intent = new Intent(this, ZhishipujiActivity.class);
            intent.putExtra("name", "消防警示");
            intent.putExtra("goos_from", "4");
            startActivity(intent);
        }
    }
}
