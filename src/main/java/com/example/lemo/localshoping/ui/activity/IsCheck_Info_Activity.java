/*
 * Shows the review status of a record whose id arrives as the "id" extra. initDate posts the token
 * and id, parses the JSON reply with Gson and, on the UI thread, sets both text views from the
 * status code.
 */
package com.example.lemo.localshoping.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.xiaofang_bean.Is_Check_PresonBinDing;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class IsCheck_Info_Activity extends BaseActivity {
    private TextView is_check;
    private TextView tv_is_check;

    protected int getLayout() {
        return R.layout.activity_is_check__info_;
    }

    protected void initView() {
        ((Toolbar) findViewById(R.id.check_bar)).setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IsCheck_Info_Activity.this.finish();
            }
        });
        this.is_check = (TextView) findViewById(R.id.is_check);
        this.tv_is_check = (TextView) findViewById(R.id.tv_is_check);
    }

    protected void initDate() {
        String id = getIntent().getStringExtra("id");
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("id", id);
        // A failed request shows nothing, so the views keep whatever they showed before.
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.marketplace.example/market/property/getIsCheck", map, new Callback() {
            public void onFailure(Call call, IOException e) {
            }

            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // body().string() reads the whole body and closes it; only successful replies
                    // are parsed.
                    final Is_Check_PresonBinDing is_check_presonBinDing = new Gson().fromJson(response.body().string(), Is_Check_PresonBinDing.class);
                    // Views may only be changed on the UI thread, so the parsed result is handed
                    // over there.
                    IsCheck_Info_Activity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            String state = is_check_presonBinDing.getData().getIs_check();
                            // Three codes are handled: "0" shows pending review, "1" approval and
                            // "2" rejection, each with its own title and message. Any other code
                            // leaves both texts unchanged.
                            if (state.equals("0")) {
                                IsCheck_Info_Activity.this.tv_is_check.setText("正在审核");
                                IsCheck_Info_Activity.this.is_check.setText("物业正在审核中，请耐心等待");
                            } else if (state.equals("1")) {
                                IsCheck_Info_Activity.this.tv_is_check.setText("审核通过");
                                IsCheck_Info_Activity.this.is_check.setText("恭喜您通过审核");
                            } else if (state.equals("2")) {
                                IsCheck_Info_Activity.this.tv_is_check.setText("审核失败");
                                IsCheck_Info_Activity.this.is_check.setText("对不起，您的信息审核没有通过");
                            }
                        }
                    });
                } else {
                    // Unsuccessful replies are not parsed; the body is closed so the connection is
                    // released.
                    response.body().close();
                }
            }
        });
    }
}
