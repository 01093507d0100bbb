/*
 * Runs an account security screen with two actions. One opens WangActivity to change the login
 * password. The other signs the user out after a confirmation dialog. Confirming calls
 * YefiotPhone.sign_out, wipes the "lemao" preferences, shows a toast, then opens TagCloudActivity
 * and closes this screen. Both actions close this activity, so Back never returns to it.
 */
package com.example.lemo.localshoping.view.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;
import com.example.lemo.localshoping.ui.activity.WangActivity;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.calberia.YefiotPhone;

public class Account_Activity extends BaseActivity implements View.OnClickListener {

    private TextView up_psd;
    private TextView out_login;

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.sign_out_toolbar);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("账户安全");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        up_psd = (TextView) findViewById(R.id.up_psd);
        out_login = (TextView) findViewById(R.id.out_login);
    }

    @Override
    protected void initDate() {
        // Listeners are attached here rather than in initView, and both rely on the views initView
        // has already found.
        up_psd.setOnClickListener(this);
        out_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.up_psd://修改登录密码
                startActivity(new Intent(this,WangActivity.class));
                // Closes this screen so that leaving the password screen does not come back here.
                finish();

                break;
            case R.id.out_login://退出登录

                out_login();
                break;
        }
    }

    private void out_login() {
        // Builds the confirmation from the out_login layout in the dialog style, and reuses its t1
        // label for the sign-out message.
        final Dialog dialog = new Dialog(this, R.style.myNewsDialogStyle);
        View inflate = View.inflate(this, R.layout.out_login, null);
        dialog.setContentView(inflate);

        final TextView tv_y = (TextView) inflate.findViewById(R.id.tv_y);
        final TextView tv_no = (TextView) inflate.findViewById(R.id.tv_no);
        TextView t1= (TextView) inflate.findViewById(R.id.t1);
        t1.setText("退出当前账号");
        dialog.show();

        // "No" only dismisses the dialog and leaves the account signed in.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // out() starts the next screen and finishes this activity, and only then is the
                // dialog dismissed.
                out();
                dialog.dismiss();
            }
        });
    }

    private void out() {
        YefiotPhone.sign_out();
        // clear() removes every key in the "lemao" file, not only login data. commit() writes
        // synchronously, so the file is empty before the next screen starts.
        SharedPreferences lemao = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = lemao.edit();
        edit.clear();
        edit.commit();
        ToastUtils.show("退出登陆");


        // The next screen is started before finish, so Back from it cannot return to the
        // signed-out account screen.
        startActivity(new Intent(this, TagCloudActivity.class));
        finish();
    }




    @Override
    protected int getLayout() {
        return R.layout.activity_account_;
    }
}
