/*
 * Collects feedback text and posts it, with the user token and a fixed type value, to the feedback
 * endpoint, signed with RSA over the sorted parameters. initView wires the toolbar back arrow, the
 * title and the submit button. onClick checks the text, builds a parameter map only to derive the
 * signature, then sends a form with the same fields plus sign. The reply is read in the callback
 * and handled on the UI thread, where a status character of "2" shows the server message and
 * closes the screen.
 */
package com.example.lemo.localshoping.view.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.bean.YIJian;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 意见反馈
 */
public class Opinion_Activity extends BaseActivity implements View.OnClickListener{


    private EditText fosterapply_jieshao;
    private Button opinion_bu;

    @Override
    protected int getLayout() {
        return R.layout.activity_opinion_;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initView() {

        //导航栏
        Toolbar toolbar = (Toolbar) findViewById(R.id._toolbar);
        // The toolbar navigation arrow just finishes the activity, so any typed text is discarded.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题
        TextView tv_Title = (TextView) findViewById(R.id.tv_title);
        tv_Title.setText("意见反馈");

        fosterapply_jieshao = (EditText) findViewById(R.id.fosterapply_jieshao);
        opinion_bu = (Button) findViewById(R.id.opinion_bu);
        // The activity itself handles the submit click, which onClick dispatches by view id.
        opinion_bu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.opinion_bu:
                String s = fosterapply_jieshao.getText().toString();
                // isEmpty does not trim, so text made only of spaces still passes and is sent;
                // only a truly empty field shows the prompt below.
                if (!s.isEmpty()) {
                    // The map only feeds the signing string, and it holds the same token, type and
                    // content that the form carries, so the signature covers exactly the sent
                    // fields.
                    Map<String, String> map = new HashMap<>();
                    map.put("token", TokenUtils.getToken());
                    map.put("type", "1");
                    map.put("content", s);
                    String s1 = OKHttpUtils.sort_param(map);
                    FormBody formBody = null;
                    try {
                        // The sign field is RSA over the sorted string minus its last character,
                        // using the private key loaded through this context; if any step throws,
                        // the stack trace is printed.
                        formBody = new FormBody.Builder()
                                .add("token", TokenUtils.getToken())
                                .add("type", "1")
                                .add("content", s)
                                .add("sign", RSAUtils.sign(s1.substring(0, s1.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this)))
                                .build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/market/usercenter/Feedback", formBody, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // string() consumes the body, so it is read once here and captured as
                            // a final local for the UI-thread runnable.
                            final String string = response.body().string();
                            Opinion_Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    // The status is the single character at index 9 of the trimmed
                                    // body; for example, a trimmed body of length 9 fails the 9 >
                                    // 9 test and yields "", which falls to the else branch.
                                    String substring2 = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                                    if (substring2.equals("2")) {
                                        // Only on status "2" is the body parsed as YIJian, its msg
                                        // toasted and the screen finished.
                                        YIJian yiJian = gson.fromJson(string, YIJian.class);
                                        String msg = yiJian.getMsg();
                                        Toast.makeText(Opinion_Activity.this, msg, Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else{
                                        Toast.makeText(Opinion_Activity.this, "", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Empty input sends no request and only shows this prompt.
                    ToastUtils.show("请输入您要反馈的意见");

                }
                break;
            default:

                break;
        }
    }
}
