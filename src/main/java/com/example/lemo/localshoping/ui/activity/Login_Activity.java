/*
 * Registration screen: it checks the phone number, asks the presenter to send a verification code,
 * then validates the code and both password fields before asking the presenter to register.
 * Presenter replies come back through getCode, getisSuccess and showError, each posting its work
 * to the UI thread with runOnUiThread. A 60-second CountDownTime, started when a code is
 * requested, keeps the code button unclickable and shows the remaining seconds; onDestroy cancels
 * it. A successful registration opens Deng_Activity and closes this screen.
 */
package com.example.lemo.localshoping.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.login.RegCodeBean;
import com.example.lemo.localshoping.bean.login.RegInfoBean;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

public class Login_Activity extends BaseActivity implements View.OnClickListener, PresenterContract.RegistoView<PresenterContract.Supermarket_IPresenter> {

    private EditText P_Phone_Edt;
    private EditText P_Code_Edt;
    private EditText P_pass_Edt;
    private EditText P_pass_Edt2;
    private Button P_Regist_Btn,P_getCode_Btn;
    private Toolbar tb_title;
    //验证码计时
    private CountDownTime mTime;
    /**
     * Set in initView to a Supermarket_Presenter built with this view; setPresenter can replace it
     * later.
     */
    private PresenterContract.Supermarket_IPresenter presenter;
    private TextView yhxx;
    private TextView tv_title;
    private CheckBox radiobutton_log;
    private EditText psd;

    @Override
    protected void initView() {
        yhxx = (TextView) findViewById(R.id.yhxy);
        yhxx.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tb_title = (Toolbar) findViewById(R.id.registo_toolbar);
        P_Phone_Edt = (EditText) findViewById(R.id.P_Phone_Edt);
        P_Code_Edt = (EditText) findViewById(R.id.P_Code_Edt);
        P_getCode_Btn = (Button) findViewById(R.id.P_getCode_Btn);
        P_pass_Edt = (EditText) findViewById(R.id.P_pass_Edt);
        P_pass_Edt2 = (EditText) findViewById(R.id.P_pass_Edt2);
        P_Regist_Btn = (Button)findViewById(R.id.P_Regist_Btn);

        presenter = new Supermarket_Presenter(this);

        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //获取验证码
        //拿到对象
        mTime = new CountDownTime(60000, 1000);
        // mTime must be created before these listeners are set, because getcode calls
        // mTime.start() without a null check.
        P_getCode_Btn.setOnClickListener(this);
        P_Regist_Btn.setOnClickListener(this);
    }

    @Override
    protected void initDate() {


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.P_getCode_Btn:
                getcode();
                break;
            case R.id.yhxy:
                startActivity(new Intent(this,XY_Activity.class));
                break;

            //提交注册
            case R.id.P_Regist_Btn:
                submit();
                break;
        }

    }
    /**
     * Sends a code request only for a non-empty, well-formed number; the empty case and the
     * malformed case each show their own toast and return.
     */
    private void getcode() {
        String P_Phone = P_Phone_Edt.getText().toString().trim();
        if (TextUtils.isEmpty(P_Phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // String.matches tests the whole text: 11 digits, a leading 1, then 3 to 9. For example
        // 13812345678 passes, 12812345678 fails on the second digit and the 10-digit 1381234567
        // fails on length.
        if (P_Phone.matches("1[3-9][0-9]{9}")) {
            presenter.getRegCode("market/account/sendCode", P_Phone);

            // The countdown starts as soon as the request is handed to the presenter, without
            // waiting for a reply.
            mTime.start();

        } else {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

    }
    /**
     * Checks run in the order phone, code, password, confirmation, match; the first one that fails
     * shows its toast and stops. Only the phone's emptiness is checked here, not its format.
     */
    private void submit() {

        String P_Phone = P_Phone_Edt.getText().toString().trim();
        if(TextUtils.isEmpty(P_Phone)){
            ToastUtils.show("请输入手机号");
            return;
        }
        String P_Code = P_Code_Edt.getText().toString().trim();
        if(TextUtils.isEmpty(P_Code)){
            ToastUtils.show("请输入验证码");
            return;
        }
        String P_Pass = P_pass_Edt.getText().toString().trim();
        if(TextUtils.isEmpty(P_Pass)){
            ToastUtils.show("请输入密码");
            return;
        }
        String P_Pass2 = P_pass_Edt2.getText().toString().trim();
        if(TextUtils.isEmpty(P_Pass2)){
            ToastUtils.show("请输入确认密码");
            return;
        }
        // Both values were trimmed, so "abc " and "abc" count as equal.
        if(!P_Pass2.equals(P_Pass)){
            ToastUtils.show("两次密码不一致");
            return;
        }
        presenter.getRegInfo("market/account/register",P_Phone, P_Code, P_Pass);

    }


    /**
     * Shows the server message for a code request, whatever its outcome.
     */
    @Override
    public void getCode(final RegCodeBean data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(data.getMsg());

            }
        });

    }

    @Override
    public void getisSuccess(final RegInfoBean regInfoBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a true isSuccess navigates; a false result shows nothing, so the user stays
                // on the form.
                if (regInfoBean.isSuccess() == true) {
                    ToastUtils.show(regInfoBean.getMsg());
                    startActivity(new Intent(Login_Activity.this,Deng_Activity.class));
                    finish();
                }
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
        this.presenter = presenter;
    }

    /**
     * Cancelling the timer stops further onTick and onFinish calls from updating the button after
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDestroy();
    }



    /*
     * mMillisInFuture  表示从开始调用start()到倒计时完成并onFinish()方法被调用的毫秒数
     * mCountdownInterval 表示间隔毫秒数,即每经过多少毫秒调用一次onTick()方法
     */
    class CountDownTime extends CountDownTimer {

        /**
         * Inner non-static class, so its callbacks reach P_getCode_Btn of the enclosing activity;
         * built in initView with 60000 ms in total and 1000 ms ticks.
         */
        public CountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            P_getCode_Btn.setClickable(false);//设置不能点击
            // Seconds left are truncated by integer division: 59400 ms shows as 59.
            P_getCode_Btn.setText(millisUntilFinished / 1000 + ""); //设置倒计时时间
        }

        /**
         * Runs after the full 60000 ms, making the button clickable again and restoring its label.
         */
        @Override
        public void onFinish() {
            P_getCode_Btn.setClickable(true);//重新获得点击
            P_getCode_Btn.setText("获取验证码");  //还原按钮文字
        }
    }

}
