/*
 * Lets the user name a new group for the device whose id comes in the launching intent, then posts
 * that name to the server. Tapping the confirm view runs submit(), which checks the input, reads
 * the stored phone number and token, and sends the request. On the main thread it then either
 * opens Smart_FamilyActivity and closes itself or shows failure toasts; both back views simply
 * finish.
 */
package com.example.lemo.localshoping.ui.smart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class Add_GroupActivity extends BaseActivity implements View.OnClickListener {

    private ImageView smart_back_;
    private TextView home_title;
    private EditText et_add_group;
    /**
     * Read once in initDate() and sent unchanged as the deviceid parameter; it is null if the
     * launching intent has no such extra.
     */
    private String deviceid;
    private TextView fanhui;
    private TextView queren;

    @Override
    protected void initView() {
        smart_back_ = (ImageView) findViewById(R.id.smart_back_);
        home_title = (TextView) findViewById(R.id.home_title);
        et_add_group = (EditText) findViewById(R.id.et_add_group);
        fanhui = (TextView) findViewById(R.id.fanhui);
        queren = (TextView) findViewById(R.id.queren);
    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        deviceid = intent.getStringExtra("deviceid");
        smart_back_.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        queren.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add__group;
    }


    private void submit() {

        // Blank or whitespace-only input stops below with a toast, so no request is sent for an
        // empty name.
        String group = et_add_group.getText().toString().trim();
        if (TextUtils.isEmpty(group)) {

            ToastUtils.show("请输入分组名称");
            return;
        }


        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        // Falls back to an empty string when no phone number is stored, and the request is still
        // sent with it.
        String tel = sp.getString("user_phone", "");
        Map<String, String> params = new HashMap<>();
        params.put("tellnum", tel);
        params.put("token", TokenUtils.getToken());
        params.put("groupname", group);
        params.put("deviceid", deviceid);
        // OkHttp calls back on a worker thread, so both branches switch to the UI thread through
        // runOnUiThread before showing toasts or starting activities.
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.example/mobileapp/useraddgroup", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("添加分组失败，请检查网络后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread and captured, since string() consumes the
                // response and can only be read once.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String compact = json.replaceAll("\\s", "");
                        // Success depends on one character: whitespace is stripped and the ninth
                        // character is compared with "2". For a body such as {"code":2,...}, index
                        // 8 is the digit 2. Bodies of eight characters or fewer give an empty
                        // string and count as failure.
                        String substring = compact.length() > 8 ? compact.substring(8, 9) : "";
                        // Parsed only to show the server's message on failure; it plays no part in
                        // the success test.
                        Error_Bean error_bean = Error_Bean.parse(json);
                        if (substring.equals("2")) {
                            ToastUtils.show("添加分组成功");
                            startActivity(new Intent(Add_GroupActivity.this, Smart_FamilyActivity.class));
                            // Finishing after starting the family screen removes this form from
                            // the back stack.
                            finish();
                        } else {
                            ToastUtils.show("添加分组失败，请重新添加");
                            // A null parse result or a null message skips the second toast.
                            if (error_bean != null && error_bean.getMsg() != null) {
                                ToastUtils.show(error_bean.getMsg());
                            }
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
            case R.id.fanhui:
                finish();
                break;
            case R.id.queren:
                submit();
                break;

        }

    }
}
