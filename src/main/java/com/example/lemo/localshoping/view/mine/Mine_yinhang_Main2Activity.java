/*
 * Handles the first step of card binding: it collects the holder name and card number, checks that
 * neither is empty, and posts them with the user token and an RSA signature to the binding
 * endpoint. When the reply's status character is 2, it forwards the card number as "name" and the
 * holder as "ka" to Mine_yinhang_Activity and closes itself; a network failure shows a toast.
 */
package com.example.lemo.localshoping.view.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class Mine_yinhang_Main2Activity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private EditText mine_chika;
    private EditText mine_kahao;
    private Button mine_btn1;
    /**
     * Kept as fields so the response callback, which runs later, forwards the same values that
     * were validated.
     */
    private String chika;
    private String kahao;
    private Toolbar tb_title;
    private TextView tv_title;

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_yinhang__main2;
    }

    @Override
    protected void initDate() {
    }

    @Override
    protected void initView() {
        //设置
        tb_title = (Toolbar) findViewById(R.id.tb_title);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("绑定银行卡");

        mine_chika = (EditText) findViewById(R.id.mine_chika);
        mine_kahao = (EditText) findViewById(R.id.mine_kahao);
        mine_btn1 = (Button) findViewById(R.id.mine_btn1);
        mine_btn1.setOnClickListener(this);

    }

    //提交
    private void submit() {
        //前期检验
        chika = mine_chika.getText().toString();
        // An empty holder name or card number stops with a toast before any request; there is no
        // format check beyond emptiness.
        if (TextUtils.isEmpty(chika)) {
            ToastUtils.show("请输入持卡人姓名");
            return;
        }
        kahao = mine_kahao.getText().toString();
        if (TextUtils.isEmpty(kahao)) {
            ToastUtils.show("请输入卡号");
            return;
        }
        //连接网络
        Map<String, String> mine_map = new HashMap<>();
        // The signature covers token, user_name and bank_card: sort_param's string minus its last
        // character is RSA-signed and added under sign; if signing throws, the request is sent
        // without it.
        mine_map.put("token", TokenUtils.getToken());
        mine_map.put("user_name", mine_chika.getText().toString());
        mine_map.put("bank_card", mine_kahao.getText().toString());
        //签名
        String sign = OKHttpUtils.sort_param(mine_map);
        try {
            String substring = sign.substring(0, sign.length() - 1);
            byte[] bytes = substring.getBytes();
            String prikey = OKHttpUtils.get_privateKey(this);
            String sign1 = RSAUtils.sign(bytes, prikey);
            mine_map.put("sign", sign1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shopping.example/market/usercenter/bank_Card_binding", mine_map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure toast is posted to the UI thread because OkHttp calls back on a
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("绑定失败，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The status is the character at index 9 of the trimmed body; anything
                        // other than 2, including a body of 9 characters or fewer, leaves the
                        // screen as it is with no message.
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (substring.equals("2")) {
                            //跳转
                            Intent intent1 = new Intent(Mine_yinhang_Main2Activity.this, Mine_yinhang_Activity.class);
                            //传值
                            //卡号
                            intent1.putExtra("name", kahao);
                            //卡人
                            intent1.putExtra("ka", chika);
                            startActivity(intent1);
                            finish();
                        }
                    }
                });
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Only the submit button is routed here.
        switch (v.getId()) {
            case R.id.mine_btn1:
                //提交信息
                submit();
                break;
        }
    }

}
