/*
 * Runs the first step of a password reset, where the user enters a phone number, asks for an SMS
 * code and then submits both. onClick sends the code button to subCode, which checks the number,
 * asks the presenter to send a code and starts a 60-second countdown on that button. The submit
 * button goes to subInfo, which checks both fields and hands a phone/sms_code map to the
 * presenter. The presenter answers through showUpDataMsg, showUpDataInfo and showError, each
 * posted to the UI thread, and showUpDataInfo moves on to XiuActivity carrying the phone number.
 */
package com.example.lemo.localshoping.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class WangActivity extends BaseActivity implements View.OnClickListener,PresenterContract.UpDataPsd<PresenterContract.Supermarket_IPresenter>{
    /**
     * Built in initView with this activity passed in as the view that receives the callbacks
     * below.
     */
    private PresenterContract.Supermarket_IPresenter presenter;
    private Toolbar tb_title;
    private EditText phone;
    private EditText yanzhengma;
    private Button get_code;
    private Button btn_submit;
    private TextView tv_title;
    /**
     * A single timer instance is reused for every code request, so starting it again restarts the
     * same countdown.
     */
    private CountDownTime mTime;

    @Override
    protected int getLayout() {
        return R.layout.activity_wang;
    }

    @Override
    protected void initView() {

        tb_title = (Toolbar) findViewById(R.id.tb_title);
        phone = (EditText) findViewById(R.id.ev_phone);
        yanzhengma = (EditText) findViewById(R.id.input_code);
        get_code = (Button) findViewById(R.id.btn_getCode);
        btn_submit = (Button) findViewById(R.id.btn_submit_code);
        presenter = new Supermarket_Presenter(this);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs sixty seconds with one tick per second; onTick shows the whole seconds left, so
        // 42500 ms remaining displays 42.
        mTime = new CountDownTime(60000, 1000);
        get_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getCode:
                subCode();
                break;
            case R.id.btn_submit_code:

                subInfo();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: an empty phone or an empty code shows a
     * toast, then the phone pattern is tested.
     */
    private void subInfo() {
        String phonem = phone.getText().toString();
        String code = yanzhengma.getText().toString();
        if (TextUtils.isEmpty(phonem)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // The whole string must match: 11 digits, a leading 1, then 3 to 9. For example,
        // 13812345678 passes, while 12812345678 and 1381234567 fail silently here.
        if (!phonem.matches("1[3-9][0-9]{9}")) {
            return;
        }
        if (code.isEmpty()) {
            return;
        }
        // The presenter's getUpMsg receives the keys phone and sms_code. The answer arrives later
        // through showUpDataInfo or showError.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phonem);
        map.put("sms_code", code);
        presenter.getUpMsg(map);
    }

    /**
     * Requests a code only for a number that passes the same pattern subInfo uses. The countdown
     * starts as soon as the request is handed to the presenter, before any reply, so the button
     * stays locked for the full minute either way.
     */
    private void subCode() {
        if(TextUtils.isEmpty(phone.getText().toString())){
            ToastUtils.show("请输入手机号");
            return ;
        }
        String phonem  =phone.getText().toString();
        if(phonem.matches("1[3-9][0-9]{9}")){
            presenter.getUpCode(phone.getText().toString());
            mTime.start();
        }else {
            ToastUtils.show("请输入正确的手机号");
        }
    }
    /**
     * Posted with runOnUiThread because the presenter callbacks are not assumed to arrive on the
     * main thread, and toasts and views must be touched there.
     */
    @Override
    public void showUpDataMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * On success, reads the phone field again at this moment and passes it as the phone extra that
     * XiuActivity reads. It then finishes, so back does not return to this form.
     */
    @Override
    public void showUpDataInfo(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
                startActivity(new Intent(WangActivity.this,XiuActivity.class)
                        .putExtra("phone",phone.getText().toString()));
                finish();
            }
        });
    }

    @Override
    public void showError(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {

    }

    /**
     * Cancels the timer before teardown so onTick and onFinish stop touching get_code.
     */
    @Override
    protected void onDestroy() {
        mTime.cancel();
        super.onDestroy();
    }

    /**
     * A non-static inner class, so its callbacks can reach get_code on the enclosing activity.
     */
    class CountDownTime extends CountDownTimer {
        public CountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        //计时过程显示
        public void onTick(long millisUntilFinished) {
            // Clickability is turned off on every tick and restored only in onFinish.
            get_code.setClickable(false);
            get_code.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        //计时完毕时触发
        public void onFinish() {
            get_code.setClickable(true);
            get_code.setText("获取验证码");
        }
    }
}
