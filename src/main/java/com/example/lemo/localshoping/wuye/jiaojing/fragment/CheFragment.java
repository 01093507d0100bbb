/*
 * Lists the user's registered vehicles and lets them run a check on one. initData sends a signed
 * myCarts request, and a "2" status reply replaces the contents of datalist, which the CheAdapter
 * shows. Tapping a row opens a confirmation dialog. Confirming refills the shared request map with
 * that row's cart_id and passes it to updata_info, which signs it and posts it to checkLists. A
 * successful check opens ChaActivity with the raw reply.
 */
package com.example.lemo.localshoping.wuye.jiaojing.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.qian.Che_beans;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.ui.adapter.CheAdapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoScrollListView;
import com.example.lemo.localshoping.wuye.jiaojing.activity.ChaActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CheFragment extends BaseFragment {

    /**
     * The adapter is given this same list instance, so it is changed in place and the adapter is
     * notified afterwards.
     */
    private List<Che_beans.DataBean> datalist=new ArrayList<>();
    private NoScrollListView che_lv;
    private Gson gson=new Gson();
    private CheAdapter adapter;
    private Activity activity;
    @Override
    protected void initView(View view) {
        activity=getActivity();
        che_lv = (NoScrollListView)view. findViewById(R.id.che_lv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_che;
    }

    @Override
    protected void initData() {
        final SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        // This map is final because the item-click listener captures it and reuses it for the
        // check request. After sendPost it also holds the "sign" entry from the list request.
        final Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", sp.getString("com_id",""));
        sendPost(map);
        // The list reply reaches adapter through runOnUiThread, and adapter is assigned here.
        adapter = new CheAdapter(activity,datalist);
        che_lv.setAdapter(adapter);
        che_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(activity)
                        .setTitle("查询提示！")
                        .setMessage("每次查询需要扣除4猫豆；\n是否继续查询？")
                        .setPositiveButton("立即查询", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                     //放置请求数据
                                map.clear();
                                map.put("token", TokenUtils.getToken());
                                map.put("com_id", sp.getString("com_id",""));
                                // position is the index in datalist of the tapped row, because the
                                // adapter is built on that list.
                                map.put("cart_id", datalist.get(position).getCart_id());
                                updata_info(map);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();
            }
        });
    }

    /**
     * Signs the map the same way as sendPost, by dropping the last character of the sorted string
     * and adding "sign" afterwards, then posts it. A network failure shows a retry toast on the UI
     * thread.
     */
    private void updata_info(final Map<String, String> map) {
        String sign_param = OKHttpUtils.sort_param(map);
        try {
            String sign = RSAUtils.sign(sign_param.substring(0, sign_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(activity));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/property/traffic/checkLists.html", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("网络连接失败，请检查网络后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String json_data = response.body().string();
                // Computed on the network thread before posting. A body shorter than 10 characters
                // gives an empty status.
                String trimmed = json_data.trim();
                // For example, a trimmed body of 12 characters gives its tenth character (index 9)
                // as the status. A body of 9 characters or fewer gives "".
                final String status = trimmed.length() > 9 ? trimmed.substring(9, 10) : "";
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (status.equals("2")) {
                            Intent intent = new Intent(activity, ChaActivity.class);
                            // The whole JSON body is passed under the extra key "linkman".
                            intent.putExtra("linkman", json_data);
                            startActivity(intent);
                        }else if (status.isEmpty()) {
                            // An empty status means the body was too short to hold a status
                            // character.
                            ToastUtils.show("查询失败，请稍后重试");
                        }else {
                            Error_Bean error_bean = Error_Bean.parse(json_data);
                            if (error_bean != null) {
                                ToastUtils.show(error_bean.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    //请求网络
    private void sendPost(final Map<String, String> map) {
        String sign_param = OKHttpUtils.sort_param(map);
        try {
            // If signing throws, the request is sent unsigned.
            String sign = RSAUtils.sign(sign_param.substring(0, sign_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(activity));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(activity).sendPostRequest("https://api.shop.example/property/traffic/myCarts.html",map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json_data = response.body().string();
activity.runOnUiThread(new Runnable() {
    @Override
    public void run() {
        // The length check keeps substring from throwing on short bodies. A reply with an empty
        // data list leaves the previous rows on screen.
        if (json_data.trim().length() > 9 && json_data.trim().substring(9, 10).equals("2")) {
            Che_beans che_beans = gson.fromJson(json_data, Che_beans.class);
            if (che_beans.getData().size()>0){
                datalist.clear();
                datalist.addAll(che_beans.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }
});
            }
        });
    }

}
