/*
 * Shows the user's wallet balance. initView sets up the toolbar, then POSTs the token and a
 * money_type of "2" to the wallet endpoint. The reply is parsed on the UI thread and either fills
 * the balance label or shows a message.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.qian.YuBean;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class YuActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_yu;
    }
    /**
     * Label that receives user_money once a successful reply has been parsed.
     */
    private TextView mao;
    private ImageView img;
    @Override
    protected void initView() {

        Toolbar toolbar= (Toolbar) findViewById(R.id.money_bar);

        TextView tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("余额");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mao = (TextView) findViewById(R.id.mao);



        // TokenUtils.getToken() is read when the view is built, so the request uses whatever token
        // is stored at that moment.
        FormBody body = new FormBody.Builder()
                .add("token", TokenUtils.getToken())
                .add("money_type","2")
                .build();


        // OkHttp calls back on a background thread, so each view change below is posted with
        // runOnUiThread.
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/market/usercenter/my_Wallet", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {

                    // The body is read fully here, off the main thread, because the stream can be
                    // read only once. Only the resulting String is handed to the UI runnable.
                    final String json = response.body().string();
                    YuActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson=new Gson();
                            // Branches on the tenth character of the trimmed body. A body of 9
                            // characters or fewer gives an empty flag and falls through to the
                            // network-error toast.
                            String flag = json.trim().length() > 9 ? json.trim().substring(9, 10) : "";
                            if (flag.equals("2")){

                                // A "2" flag parses the body as YuBean and shows
                                // data.balance.user_money as text.
                                YuBean yuBean=gson.fromJson(json,YuBean.class);
                                String user_money = yuBean.getData().getBalance().getUser_money();
                                mao.setText(user_money);
                            }else if (flag.equals("1")){

                                // A "1" flag parses the body as Error_Bean and shows its message.
                                Error_Bean error=gson.fromJson(json,Error_Bean.class);
                                ToastUtils.show(error.getMsg());
                            }else {
                                ToastUtils.show("网络异常");
                            }

                        }
                    });
                } else {
                    // A non-2xx response only closes the body, so the user sees no message and the
                    // balance label is left as it was.
                    response.body().close();
                }
            }
        });
    }

    @Override
    protected void initDate() {

    }
}
