/*
 * Runs the second step of a password reset, opened by WangActivity with the verified number in the
 * phone extra. The user types the new password twice, and sunmit checks that both are non-empty
 * and equal before sending phone, psd and confirm_psd to the presenter. The presenter answers
 * through showUpInfo, which shows a toast and moves to Deng_Activity, or through showError; both
 * are posted to the UI thread.
 */
package com.example.lemo.localshoping.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

import java.util.HashMap;
import java.util.Map;

public class XiuActivity extends BaseActivity implements View.OnClickListener, PresenterContract.UpPassWord<PresenterContract.Supermarket_IPresenter> {
    private EditText password1;
    private EditText password2;
    private Button btn_submit_;
    /**
     * Created in initView with this activity as the callback view, and replaced if setPresenter is
     * called.
     */
    private PresenterContract.Supermarket_IPresenter presenter;
    private Toolbar tb_title;
    private String phone;

    @Override
    protected int getLayout() {
        return R.layout.activity_xiu;
    }

    @Override
    protected void initView() {
        password1 = (EditText) findViewById(R.id.password1);
        tb_title = (Toolbar) findViewById(R.id.tb_title);
        password2 = (EditText) findViewById(R.id.password2);
        btn_submit_ = (Button) findViewById(R.id.btn_submit_);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new Supermarket_Presenter(this);
        btn_submit_.setOnClickListener(this);
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_:
                sunmit();
                break;
        }
    }

    /**
     * Checks stop at the first failure with a toast: an empty first field, then an empty second
     * field, then a mismatch. For example, abc123 and abc124 fail the exact, case-sensitive
     * equals.
     */
    private void sunmit() {
        String s = password1.getText().toString();
        String s1 = password2.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(s1)) {
            ToastUtils.show("请输入确认密码");
            return;
        }
        if (!s.equals(s1)) {
            ToastUtils.show("两次密码不一致");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The phone is read from the launching intent at submit time. If the extra is absent,
        // getStringExtra returns null and the map carries null under phone.
        map.put("phone", getIntent().getStringExtra("phone"));
        map.put("psd", s);
        map.put("confirm_psd", s1);
        presenter.submitPsd(map);
    }

    @Override
    public void showUpInfo(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
                // Finishing after starting Deng_Activity keeps back from returning to the reset
                // form.
                startActivity(new Intent(XiuActivity.this, Deng_Activity.class));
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
        this.presenter = presenter;
    }
}
