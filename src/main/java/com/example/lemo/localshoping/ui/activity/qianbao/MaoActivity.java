/*
 * Shows the user's balance. initDate posts the stored token with money_type 1 to the wallet
 * endpoint, and the callback moves to the UI thread to parse the reply with Gson and write the
 * balance into the mao label. The reply's status is read from one character of the body, and an
 * error or unreadable status ends in a toast instead. The callback writes into mao, which initView
 * binds.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.qian.MaoBean;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

public class MaoActivity extends BaseActivity {

    private TextView mao;

    @Override
    protected int getLayout() {
        return R.layout.activity_mao;
    }

    @Override
    protected void initView() {

        Toolbar viewById = (Toolbar) findViewById(R.id.maodou_bar);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("猫豆");
        // The toolbar's navigation icon closes this screen.
        viewById.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaoActivity.this.finish();
            }
        });
        mao = (TextView) findViewById(R.id.mao);
    }

    @Override
    protected void initDate() {
        String token = TokenUtils.getToken();
        FormBody body = new FormBody.Builder().add("token", token).add("money_type", "1").build();
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/market/usercenter/my_Wallet"
                , body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx reply is read; any other status closes the response and shows
                // nothing, and onFailure above is empty, so a failed request leaves the label as
                // the layout had it.
                if (response.isSuccessful()) {
                    // The body is read to a string here on OkHttp's callback thread, because views
                    // may only be touched inside the runOnUiThread block that follows.
                    final String string = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // The status is the single character at index 9 of the trimmed body,
                            // the tenth character. "2" means success, "1" means an error with a
                            // message, and anything else gives a generic network toast. A body
                            // shorter than 10 characters counts as anything else.
                            String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                            if (substring.equals("2")) {
                                MaoBean cat_bean = gson.fromJson(string, MaoBean.class);
                                // The balance comes from data.cat_bean.user_maobi in the reply.
                                String user_maobi = cat_bean.getData().getCat_bean().getUser_maobi();
                                mao.setText(user_maobi);
                            } else if (substring.equals("1")) {
                                Error_Bean error_bean = gson.fromJson(string, Error_Bean.class);
                                ToastUtils.show(error_bean.getMsg());
                            } else {
                                ToastUtils.show("网络异常");
                            }
                        }
                    });
                } else {
                    response.close();
                }
            }
        });
    }


}
