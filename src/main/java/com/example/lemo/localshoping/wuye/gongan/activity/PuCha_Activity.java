/*
 * Collects one person's registration details through a form, checks the fields, then signs them
 * and posts them to the server. Document type and sex come from list dialogs. The index of the
 * chosen entry is kept as the numeric code to send, and the label goes into the TextView. The
 * birthday comes from a date picker as formatted text. When the submit button passes submit(),
 * initpc() sends the request and keeps the button disabled until a response or a failure comes
 * back. A successful reply closes the activity.
 */
package com.example.lemo.localshoping.wuye.gongan.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.bean.xiaofang_bean.Pucha_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PuCha_Activity extends BaseActivity implements View.OnClickListener {

    private ImageView img_Back;
    private TextView name;
    private EditText ed_xing;
    private EditText ed_ming;
    private TextView ed_zheng;
    private EditText ed_hao;
    private TextView ed_bie;
    private TextView ed_ri;
    private EditText ed_phone;
    private EditText ed_ji;
    private EditText ed_zhi;
    private Button bu_tjan;
    /**
     * Community id, read once from the "lemao" preferences in initView and sent as com_id. It is
     * an empty string if nothing was ever stored there.
     */
    private String com_2;



    @Override
    protected int getLayout() {
        //软键盘不会弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_pu_cha_;
    }

    @Override
    protected void initView() {

        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        name.setOnClickListener(this);
        ed_xing = (EditText) findViewById(R.id.ed_xing);
        ed_ming = (EditText) findViewById(R.id.ed_ming);
        ed_zheng = (TextView) findViewById(R.id.ed_zheng);
        ed_hao = (EditText) findViewById(R.id.ed_hao);
        ed_bie = (TextView) findViewById(R.id.ed_bie);
        ed_ri = (TextView) findViewById(R.id.ed_ri);
        ed_ri.setOnClickListener(this);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_ji = (EditText) findViewById(R.id.ed_ji);
        ed_zhi = (EditText) findViewById(R.id.ed_zhi);
        bu_tjan = (Button) findViewById(R.id.bu_tjan);
        bu_tjan.setOnClickListener(this);
        ed_zheng.setOnClickListener(this);
        ed_bie.setOnClickListener(this);
        // Read only at view setup, so a com_id stored later is not seen by this instance until it
        // is recreated.
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        com_2 = sharedPreferences.getString("com_id", "");
    }

    @Override
    protected void initDate() {

    }


    private String provice;
    /**
     * Index chosen in the sex dialog (0 for 男, 1 for 女) and sent as "sex". It stays 0 until a
     * choice is made.
     */
    private int xingbie;
    private DatePickerDialog datePickerDialog;
    /**
     * Today's date, taken each time the birthday field is tapped and used only as the picker's
     * starting date. month is zero-based, as Calendar gives it.
     */
    private int year, month, day;
    private AlertDialog.Builder dialog;
    private String provice1;
    /**
     * Index chosen in the document-type dialog, sent as credentials_type. For example, picking 护照
     * stores 1. It stays 0 until a choice is made.
     */
    private int zhengjian;
    @Override
    public void onClick(View v) {
        // A click that NoDoubleClickListener.isFastClick() reports as too soon after the last one
        // is dropped for every view handled here.
        if (NoDoubleClickListener.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.bu_tjan:
                // The network request starts only when every field has passed the empty checks in
                // submit().
                if (submit()) {
                    initpc();
                }
                break;
            case R.id.ed_zheng:
                if (ed_zheng.isFocusable()){
                    ed_zheng.setText(ed_zheng.getText().toString());
                }

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                // The order of this array fixes the codes sent to the server: 身份证 0, 护照 1, 港澳通行证
                // 2, 外国人永久居留证 3.
                final String[] provicesss = new String[]{"身份证","护照", "港澳通行证", "外国人永久居留证"};
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择证件类型：");
                builder.setItems(provicesss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        zhengjian = which;
                        provice1 = provicesss[which];
                        ed_zheng.setText(provice1);
                    }
                });

                builder.create().show();

                break;
            case R.id.ed_bie:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // The order fixes the sex code: 男 is 0 and 女 is 1.
                final String[] provices = new String[]{"男", "女"};

                final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("选择性别：");
                builder1.setItems(provices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        xingbie = which;
                        provice = provices[which];
                        ed_bie.setText(provice);
                    }
                });

                builder1.create().show();

                break;
            case R.id.ed_ri:

                // The picker always opens on the current date, not on a date picked earlier.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);//获取年月日
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                // The listener receives a zero-based month, hence the +1 when building the text.
                // Month 0 with day 5 shows as "1月5日". That display text is what gets sent as
                // birthday.
                datePickerDialog = new DatePickerDialog(PuCha_Activity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        //更新日期控件
                        ed_ri.setText(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
                    }
                }, year, month, day);
                datePickerDialog.show();
                break;
        }
    }

    private void initpc() {
        // Blocks a second submission while this request is in flight. Both onFailure and
        // onResponse make the button clickable again.
        bu_tjan.setClickable(false);
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", com_2);
        map.put("surname", ed_xing.getText().toString() + "");
        map.put("appellation", ed_ming.getText().toString() + "");
        // Sends the numeric dialog indexes, not the labels shown on screen.
        map.put("credentials_type", zhengjian + "");
        map.put("credentials_code", ed_hao.getText().toString() + "");
        map.put("sex", xingbie + "");
        map.put("birthday", ed_ri.getText().toString() + "");
        map.put("phone", ed_phone.getText().toString() + "");
        map.put("native", ed_ji.getText().toString() + "");
        map.put("job", ed_zhi.getText().toString() + "");
        Log.d("zhengjian", zhengjian + "------");
        // The map is turned into one sorted string by sort_param. Its last character is dropped
        // and the rest is signed with the RSA private key from get_privateKey.
        String sign = OKHttpUtils.sort_param(map);
        try {
            String substring = sign.substring(0, sign.length() - 1);
            // "sign" is added after the string to sign has been built, so the signature never
            // covers itself. If signing throws, the stack trace is printed and the request goes
            // out without a sign field.
            map.put("sign", RSAUtils.sign(substring.getBytes(), OKHttpUtils.get_privateKey(PuCha_Activity.this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callbacks do not touch views directly; each one moves its view work onto the UI
        // thread with runOnUiThread.
        OKHttpUtils.getInstance(PuCha_Activity.this).sendPostRequest("https://api.shop.example/property/police/census.html", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bu_tjan.setClickable(true);
                        ToastUtils.show("提交失败，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once here, on the callback thread, and kept as a final string
                // for the UI runnable. An OkHttp response body can only be consumed once.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        bu_tjan.setClickable(true);
                        // Only the character at index 9 of the trimmed body decides success; "2"
                        // there counts as success. A trimmed body shorter than ten characters
                        // counts as failure.
                        String trimmed = string.trim();
                        if (trimmed.length() < 10) {
                            ToastUtils.show("提交失败");
                        } else if (trimmed.substring(9, 10).equals("2")) {
                            // On success the server's msg is shown as a toast and the form closes.
                            Pucha_bean pucha_bean = gson.fromJson(string, Pucha_bean.class);

                            Toast.makeText(PuCha_Activity.this, pucha_bean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // If Error_Bean.parse returns null, no message is shown and the form
                            // stays open with the button enabled.
                            Error_Bean error_bean = Error_Bean.parse(string);
                            if (error_bean != null) {
                                ToastUtils.show(error_bean.getMsg());
                            }
                        }


                    }
                });

            }
        });
    }

    //判空
    private boolean submit() {
        // Checks run in order, and the first empty field shows its message and stops. Surname,
        // given name and document type are trimmed first. The remaining fields are not trimmed, so
        // whitespace alone passes for them.
        if (TextUtils.isEmpty(ed_xing.getText().toString().trim())) {
            ToastUtils.show("姓不能没空");
            return false;
        }

        if (TextUtils.isEmpty(ed_ming.getText().toString().trim())) {
            ToastUtils.show("名字不能为空");
            return false;
        }
        if (TextUtils.isEmpty(ed_zheng.getText().toString().trim())) {
            ToastUtils.show("证件不能为空");
            return false;
        }
        if (TextUtils.isEmpty(ed_hao.getText().toString())) {
            ToastUtils.show("证件号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(ed_bie.getText().toString())) {
            ToastUtils.show("性别不能为空");
            return false;
        }
        if (TextUtils.isEmpty(ed_ri.getText().toString())) {
            ToastUtils.show("生日不能为空");
            return false;
        }
        if (TextUtils.isEmpty(ed_phone.getText().toString())) {
            ToastUtils.show("电话不能为空");
            return false;
        }
        if (TextUtils.isEmpty(ed_ji.getText().toString())) {
            ToastUtils.show("籍贯不能为空");
            return false;
        }
        if (TextUtils.isEmpty(ed_zhi.getText().toString())) {
            ToastUtils.show("职业不能为空");
            return false;
        }
        return true;
    }

}
