/*
 * Collects a resident's name, ID-card number and a chosen community address, then forwards them to
 * Add_Preson_Info_Activity. initView wires the toolbar back arrow and two clickable views, and
 * initDate fills the phone label from the "lemao" SharedPreferences. Tapping the address label
 * opens Select_Provincias_Activity for a result, and onActivityResult stores the returned address
 * parts in fields. submit validates the inputs and copies those fields into the outgoing intent.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.ui.activity.Add_Preson_Info_Activity;
import com.example.lemo.localshoping.ui.activity.Select_Provincias_Activity;
import com.example.lemo.localshoping.utils.ToastUtils;

public class SheQuActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar tb_title;
    private TextView tv_title;
    private Button btn_passo;
    private TextView my_phone;
    private EditText my_name;
    private EditText my_id;
    private TextView my_bd_address;
    /**
     * The address parts stay null until onActivityResult gets a RESULT_OK reply, and submit passes
     * them on as they are.
     */
    private String xiaoqu;
    private String loudong;
    private String danyuan;
    private String fanghao;
    private String qu;
    private String wuye;

    @Override
    protected int getLayout() {
        return R.layout.activity_she_qu;
    }

    /**
     * Request code that tags the Select_Provincias_Activity launch, so onActivityResult handles
     * only that reply.
     */
    private int REQUEST_GET_TIME = 0;
    private String sheng;
    private String shi;

    @Override
    protected void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);

        tb_title = (Toolbar) findViewById(R.id.tb_title);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        my_phone = (TextView) findViewById(R.id.my_phone);
        my_name = (EditText) findViewById(R.id.my_name);
        my_id = (EditText) findViewById(R.id.my_id);
        my_bd_address = (TextView) findViewById(R.id.my_bd_address);
        btn_passo = (Button) findViewById(R.id.btn_passo);


        my_bd_address.setOnClickListener(this);
        btn_passo.setOnClickListener(this);


    }


    @Override
    protected void initDate() {
        // The phone is read from the "lemao" preferences under "user_phone", and a missing key
        // shows an empty label. This writes to my_phone, so initView must already have run.
        SharedPreferences lemao = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        String user_phone = lemao.getString("user_phone", "");
        my_phone.setText(user_phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.my_bd_address:


                // The picked address comes back through onActivityResult, not as a return value
                // here.
                startActivityForResult(new Intent(SheQuActivity.this, Select_Provincias_Activity.class), REQUEST_GET_TIME);

                break;
            case R.id.btn_passo:

                submit();

                break;
        }
    }

    /**
     * Checks run in this order: name, ID number, community label, then ID format. The first
     * failure shows a toast and stops, and nothing is sent.
     */
    private void submit() {
        // validate
        String nickname = my_name.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String secret = my_id.getText().toString().trim();
        if (TextUtils.isEmpty(secret)) {
            Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The community check reads the label text rather than the stored fields, and
        // onActivityResult is the code here that sets that text.
        String sq = my_bd_address.getText().toString().trim();

        if (TextUtils.isEmpty(sq)) {
            Toast.makeText(this, "社区不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepts 15 digits, or 17 digits followed by a digit or X/x. An 18-character value ending
        // in "X" passes, while 16 digits fails and shows the format toast.
        if (secret.matches("^\\d{15}$|^\\d{17}[0-9Xx]$")) {


            // The extra keys must match what Add_Preson_Info_Activity reads. The room number goes
            // out under "fangjian", the same key it arrived under.
            Intent intent = new Intent(this, Add_Preson_Info_Activity.class);
            intent.putExtra("phone", my_phone.getText().toString());
            intent.putExtra("name", nickname);
            intent.putExtra("sheng", sheng);
            intent.putExtra("my_id", secret);
            intent.putExtra("shi", shi);
            intent.putExtra("qu", qu);
            intent.putExtra("xiaoqu", xiaoqu);
            intent.putExtra("loudong", loudong);
            intent.putExtra("danyuan", danyuan);
            intent.putExtra("fangjian", fanghao);
            intent.putExtra("wuye", wuye);


            startActivity(intent);
            // Finishing here means Back from the next screen does not return to this form.
            finish();


        } else {
            ToastUtils.show("请输入正确的身份证号");
        }




    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_GET_TIME) {
            if (resultCode == Activity.RESULT_OK) {
                //显示选择的社区地址
                String address = data.getStringExtra("address");
                // getStringExtra gives null for any key the picker did not send, and that null is
                // later forwarded by submit.
                my_bd_address.setText(address);
                sheng = data.getStringExtra("sheng");
                shi = data.getStringExtra("shi");
                qu = data.getStringExtra("qu");
                xiaoqu = data.getStringExtra("xiaoqu");
                loudong = data.getStringExtra("loudong");
                danyuan = data.getStringExtra("danyuan");
                fanghao = data.getStringExtra("fangjian");
                wuye = data.getStringExtra("wuye");
            }
        }

    }
}
