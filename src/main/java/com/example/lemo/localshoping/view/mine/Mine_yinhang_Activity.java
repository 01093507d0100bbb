/*
 * Handles the second step of card binding: it receives a card number under "name" and a holder
 * name under "ka", asks the banklist endpoint about that card, and shows the returned card_info as
 * the card type. The user then picks a region through ChengShiActivity and enters a phone and ID
 * number, and submit posts these with the bank name and type from the stored LieBean reply. A
 * status character of 2 on the binding reply toasts its message, opens LeiActivity and closes this
 * screen.
 */
package com.example.lemo.localshoping.view.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.dinfdan_bean.geren.LieBean;
import com.example.lemo.localshoping.bean.dinfdan_bean.geren.OkBean;
import com.example.lemo.localshoping.ui.activity.ChengShiActivity;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

public class Mine_yinhang_Activity extends BaseActivity implements View.OnClickListener {
    private Toolbar tb_title;
    private TextView tv_title;
    private TextView mine_leixing;
    private CheckBox mine_cb;
    private TextView mine_message;
    /**
     * Request code for the region picker; onActivityResult matches on it.
     */
    private int REQUEST_GET_TIME = 2;
    private EditText mine_shengfenzheng;
    private EditText mine_phone;
    private Button mine_btn;
    /**
     * Holds the parsed banklist reply; submit reads bank name and type from it, so it must be set
     * before binding.
     */
    private LieBean lieBean;
    private String name;
    private String ka;
    private TextView mine_haoma;
    private EditText mine_name;
    private EditText mine_xingname;

    /**
     * Only mine_message and the submit button get click handling; the type field is filled from
     * the banklist reply, not typed by the user.
     */
    @Override
    protected void initView() {
        //标题
        tb_title = (Toolbar) findViewById(R.id.tb_title);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("绑定银行卡");
        //类型
        mine_leixing = (TextView) findViewById(R.id.mine_leixing);

        //信息
        mine_message = (TextView) findViewById(R.id.mine_message);
        //身份证
        mine_shengfenzheng = (EditText) findViewById(R.id.mine_shengfenzheng);

        mine_message.setOnClickListener(this);
        //手机号
        mine_phone = (EditText) findViewById(R.id.mine_phone);
        //按钮的点击事件
        mine_btn = (Button) findViewById(R.id.mine_btn);
        mine_btn.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_yinhang_;
    }

    @Override
    protected void initDate() {
        // name carries the card number and ka the holder name, as put by
        // Mine_yinhang_Main2Activity.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        ka = intent.getStringExtra("ka");
        //签名
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", TokenUtils.getToken());
        hashMap.put("bank_card", name);
        String sign = OKHttpUtils.sort_param(hashMap);
        try {
            String substring = sign.substring(0, sign.length() - 1);
            byte[] bytes = substring.getBytes();
            String prikey = OKHttpUtils.get_privateKey(this);
            String sign1 = RSAUtils.sign(bytes, prikey);
            hashMap.put("sign", sign1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置数据
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shopping.example/market/usercenter/banklist", hashMap, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // The status is the character at index 9 of the trimmed body; a short body
                        // gives "", and the type field then stays as it was.
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (substring.equals("2")) {

                            lieBean = gson.fromJson(string, LieBean.class);
                            String card_info = lieBean.getData().getCard_info();

                            mine_leixing.setText(card_info);

                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_message:
                //打开城市

                Intent intent1 = new Intent(Mine_yinhang_Activity.this, ChengShiActivity.class);
                startActivityForResult(intent1, REQUEST_GET_TIME);
                break;
            case R.id.mine_btn:
                //验证信息
                submit();
                break;
        }
    }

    //提交
    private void submit() {

        String phone = mine_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // Requires exactly 11 digits, starting with 1 and with a second digit from 3 to 9:
        // "13812345678" passes, while "12812345678" and "1381234567" fail.
        if (!phone.matches("1[3-9][0-9]{9}")) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        String card = mine_shengfenzheng.getText().toString();
        if (TextUtils.isEmpty(card)) {
            ToastUtils.show("请输入身份证");
            return;
        }
        // Within this class mine_leixing text is set only right after lieBean is assigned, which
        // ties this check to the lieBean reads below.
        String leixing = mine_leixing.getText().toString();
        if (TextUtils.isEmpty(leixing)) {
            ToastUtils.show("请输入卡类型");
            return;
        }

        // This request is sent as a plain form body with no sign entry; user_name takes ka and
        // bank_card takes name.
        FormBody formBody = new FormBody.Builder().add("token", TokenUtils.getToken())
                .add("bank_name", lieBean.getData().getBank_info())
                .add("bank_type", lieBean.getData().getBank_type())
                .add("phone", phone)
                .add("id_card", card)
                .add("user_name", ka)
                .add("bank_card", name)
                .build();

        OKHttpUtils.getInstance(this).sendPOST("https://api.shopping.example/market/usercenter/bank_Card_binding2", formBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        // Only status 2 leads on; any other reply, and any network failure, leaves
                        // the user on this screen with no message.
                        if (substring.equals("2")) {
                            OkBean okBean = gson.fromJson(string, OkBean.class);
                            ToastUtils.show(okBean.getMsg());
                            //跳转
                            Intent intent1 = new Intent(Mine_yinhang_Activity.this, LeiActivity.class);
                            startActivity(intent1);
                            finish();
                        }


                    }
                });
            }
        });

    }

    //回调方法

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shows the address1 extra from the region picker when it returns RESULT_OK with request
        // code 2.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GET_TIME && resultCode == RESULT_OK) {
            mine_message.setText(data.getStringExtra("address1"));
        }

    }

}
