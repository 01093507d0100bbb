/*
 * Lists the user's messages. initDate calls dosetC, which posts the stored token with type 1 to
 * the user-message endpoint, and the reply is parsed with Gson on the UI thread into Message_bean
 * items that a new Message_Adapter puts into the li_mess list. The pull-to-refresh layout around
 * the list only shows and hides its indicators and makes no new request. Errors reported by the
 * server or by the network end in toasts.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.bean.xiaofang_bean.Message_bean;
import com.example.lemo.localshoping.ui.adapter.Message_Adapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

public class MessageActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageView img_Back;
    private TextView tv_Title;
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView li_mess;

    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        li_mess = (ListView) findViewById(R.id.li_mess);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        // Both pull gestures wait 2000 ms through a Handler and then close their indicator; the
        // list is not reloaded, so its contents stay those of the first request.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();

                    }
                }, 2000);

            }
        });
    }

    @Override
    protected void initDate() {
        dosetC();
    }

    @Override
    protected void initTitle() {
        setTitle("消息");
    }

    @Override
    public void onClick(View v) {
        // Clicks on img_Back, registered in initView, close the screen.
        if (v.getId() == R.id.img_Back) {
            finish();
        }
    }

    private void dosetC() {
        String token = TokenUtils.getToken();
        // The token is read from TokenUtils when the request is built, so it is whatever token is
        // stored when the screen loads.
        FormBody body = new FormBody.Builder().add("token", token).add("type", "1").build();
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/market/Usercenter/user_message"
                , body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls onFailure off the main thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike the wallet screen, the body is read whatever the HTTP status, so a
                // non-2xx reply also goes through the character check below and lands in whichever
                // branch its tenth character selects.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // This uses the same scheme as the wallet screen: the character at index 9
                        // of the trimmed body, with "2" for success and "1" for a server message.
                        // Anything else, fewer than 10 characters too, gives a network toast.
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (substring.equals("2")) {
                            Gson gson1 = new Gson();
                            Message_bean bean =gson1.fromJson(string, Message_bean.class);
                            List<Message_bean.DataBean> data = bean.getData();
                            // Each successful reply builds a fresh adapter over the parsed list
                            // instead of updating an existing one.
                            Message_Adapter adapter = new Message_Adapter(MessageActivity.this, data);
                            li_mess.setAdapter(adapter);

                        } else if (substring.equals("1")) {
                            // Error replies are parsed as Error_Bean so the server's msg text is
                            // shown.
                            Error_Bean error_bean = gson.fromJson(string, Error_Bean.class);
                            ToastUtils.show(error_bean.getMsg());
                        } else {
                            ToastUtils.show("网络异常");
                        }
                    }
                });
            }
        });
    }
}
