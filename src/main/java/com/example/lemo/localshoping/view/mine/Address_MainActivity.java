/*
 * Collects a delivery address and sends it to the server through Supermarket_Presenter. The
 * province, city and district come back from ChengShiActivity via onActivityResult and are kept in
 * sheng, shi and qu. The name, mobile and detail address are typed by the user. submit() checks
 * the typed fields, builds the parameter map with the token and calls submitAddressInfo. The
 * presenter answers through showMsg, which shows the message and closes the screen.
 */
package com.example.lemo.localshoping.view.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.ui.activity.ChengShiActivity;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

import java.util.HashMap;
import java.util.Map;

public class Address_MainActivity extends BaseActivity implements View.OnClickListener, PresenterContract.AddInfo<PresenterContract.Supermarket_IPresenter> {

    private TextView tv_title;
    private Toolbar tb_title;
    private EditText my_name;
    private EditText my_mob;
    private TextView my_addre;
    private EditText my_address_info;
    /**
     * Request code 1 is used to recognise the region picker's result in onActivityResult.
     */
    private int REQUEST_GET_TIME=1;
    private TextView submit;
    /**
     * The region fields stay null until the picker returns RESULT_OK.
     */
    private String shi;
    private String qu;
    private String sheng;

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tb_title = (Toolbar) findViewById(R.id.input_title);
        my_name = (EditText) findViewById(R.id.my_name);
        submit = (TextView) findViewById(R.id.btn_sub);
        my_mob = (EditText) findViewById(R.id.my_mob);
        my_addre = (TextView) findViewById(R.id.my_addre);
        my_addre.setOnClickListener(this);
        my_address_info = (EditText) findViewById(R.id.my_address_info);
        tv_title.setText("收货地址");
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter is created here with this view, and setPresenter can later replace it.
        presenter = new Supermarket_Presenter(this);
        submit.setOnClickListener(this);
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sub://提交收货信息
                submit();
                break;
            case R.id.my_addre://选择省市区
                startActivityForResult(new Intent(this, ChengShiActivity.class),REQUEST_GET_TIME);
                break;
        }
    }

    private void submit() {
        String trim1 = my_name.getText().toString().trim();
        // The checks stop at the first empty field in the order name, mobile, address. A name of
        // only spaces trims to empty, so only the name toast appears.
        if (TextUtils.isEmpty(trim1)){
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String trim2 = my_mob.getText().toString().trim();
        if (TextUtils.isEmpty(trim2)){
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String trim3 = my_address_info.getText().toString().trim();
        if (TextUtils.isEmpty(trim3)){
            Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("token", TokenUtils.getToken());
        // The province is put only when all three region values have come back from the picker.
        if (sheng != null&shi != null&qu != null){
            params.put("province",sheng);
        }
        params.put("city",shi);
        params.put("district",qu);
        params.put("address",trim3);
        params.put("mobile",trim2);
        params.put("consignee",trim1);
        // The outcome is reported back through showMsg.
        presenter.submitAddressInfo(params);
    }

    @Override
    public void showMsg(final String msg) {
        // Posting to the UI thread lets the presenter call this from any thread. Every message,
        // whatever it says, also closes the screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request code leaves the earlier selection and the
        // label unchanged.
        if (requestCode==REQUEST_GET_TIME && resultCode==RESULT_OK){
            // The picker's display text comes from the "address1" extra, and the parts come from
            // the "sheng", "shi" and "qu" extras.
            String address = data.getStringExtra("address1");
            my_addre.setText(address);
             sheng = data.getStringExtra("sheng");
             shi = data.getStringExtra("shi");
             qu = data.getStringExtra("qu");
        }
    }
    private PresenterContract.Supermarket_IPresenter presenter;
    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address__main;
    }
}
