/*
 * Login screen: it checks the phone number and password locally, passes them to the presenter's
 * login call, and on a reply routes to one of two next screens based on a stored preference value.
 * Other taps open the registration, password-recovery and agreement screens. Replies come back
 * through getLoginInfo or showErrorMsg, which move onto the UI thread before showing toasts or
 * starting activities.
 */
package com.example.lemo.localshoping.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.login.RegInfoBean;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

public class Deng_Activity extends BaseActivity implements View.OnClickListener, PresenterContract.LoginView<PresenterContract.Supermarket_IPresenter> {
    private Button btn_mylogin_register;
    private EditText ed_mylogin_mima;
    private EditText ed_mylogin_phone;
    private TextView login_zhuce;
    private PresenterContract.Supermarket_IPresenter presenter;
    private TextView updata_pass;
    private TextView yhxy;

    protected int getLayout() {
        return R.layout.activity_deng1;
    }

    protected void initView() {
        this.presenter = new Supermarket_Presenter(this);
        this.updata_pass = (TextView) findViewById(R.id.wang);
        this.ed_mylogin_phone = (EditText) findViewById(R.id.ed_mylogin_phone);
        this.ed_mylogin_mima = (EditText) findViewById(R.id.ed_mylogin_mima);
        this.btn_mylogin_register = (Button) findViewById(R.id.btn_mylogin_register);
        this.login_zhuce = (TextView) findViewById(R.id.tv_reg);
        this.yhxy = (TextView) findViewById(R.id.yhxy);
    }

    protected void initDate() {
        this.login_zhuce.setOnClickListener(this);
        this.updata_pass.setOnClickListener(this);
        this.btn_mylogin_register.setOnClickListener(this);
        this.yhxy.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; any id without a case is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mylogin_register:
                submit();
                return;
            case R.id.tv_reg:
                startActivity(new Intent(this, Login_Activity.class));
                return;
            case R.id.wang:
                startActivity(new Intent(this, WangActivity.class));
                return;
            case R.id.yhxy:
                startActivity(new Intent(this, XY_Activity.class));
                return;
            default:
                return;
        }
    }

    /**
     * The checks run in order and stop at the first failure, so each tap shows at most one toast
     * and sends no request unless every check passes.
     */
    private void submit() {
        String mobile = this.ed_mylogin_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show("请输入手机号");
        } else if (!mobile.matches("1[3-9][0-9]{9}")) {
            ToastUtils.show("请输入正确的手机号");
        } else {
            String password = this.ed_mylogin_mima.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show("请输入密码");
            } else {
                // The first argument is the endpoint path the presenter sends the credentials to.
                this.presenter.getLoginMsg("market/account/login", mobile, password);
            }
        }
    }

    /**
     * Shows the server's message, then picks the next screen from the "user_smtid" preference. A
     * value longer than two characters opens TagCloudActivity; anything shorter, including the
     * empty default, opens Bing_Info_Activity with type "0". The login screen finishes in both
     * cases, so Back does not return to it.
     */
    public void getLoginInfo(final RegInfoBean regInfoBean) {
        runOnUiThread(new Runnable() {
            public void run() {
                ToastUtils.show(regInfoBean.getMsg());
                if (MyApplication.getInstance().getSharedPreferences("lemao", 0).getString("user_smtid", "").length() > 2) {
                    Deng_Activity.this.startActivity(new Intent(Deng_Activity.this, TagCloudActivity.class));
                } else {
                    Intent intent = new Intent(Deng_Activity.this, Bing_Info_Activity.class);
                    intent.putExtra("type", "0");
                    Deng_Activity.this.startActivity(intent);
                }
                Deng_Activity.this.finish();
            }
        });
    }

    public void setPresenter(PresenterContract.Supermarket_IPresenter supermarket_iPresenter) {
        this.presenter = supermarket_iPresenter;
    }

    public void showErrorMsg(final String error) {
        runOnUiThread(new Runnable() {
            public void run() {
                ToastUtils.show(error);
            }
        });
    }
}
