/*
 * Collects a vehicle's plate, type, location, frame number, engine number, phone and contact
 * person, signs them and posts them to the addCart endpoint. The form area showAdd is revealed by
 * add_bu, which hides itself at the same time, and the bu_add button runs submit. A response whose
 * status character is "2" opens AddTJ_Activity and collapses the form again; any other response
 * shows the message from Error_Bean when it parses. onPause collapses the form the same way.
 */
package com.example.lemo.localshoping.wuye.jiaojing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.wuye.jiaojing.activity.AddTJ_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AddFragment extends BaseFragment implements View.OnClickListener {
    private Activity activity;


   private LinearLayout showAdd;
    private ImageView add_bu;
    private Gson gson;
    @Override
    protected void initView(View view) {
        // Cached so the OkHttp callbacks, which run off the UI thread, can post to the UI thread
        // and start activities.
        activity=getActivity();

        showAdd = (LinearLayout) view.findViewById(R.id.showAdd);
        add_bu = (ImageView) view.findViewById(R.id.add_bu);
        ed_clha = (EditText)view. findViewById(R.id.ed_clha);
        ed_lx = (EditText)view. findViewById(R.id.ed_lx);
        ed_clssd = (EditText)view. findViewById(R.id.ed_clssd);
        ed_cjh = (EditText)view. findViewById(R.id.ed_cjh);
        ed_fdjh=(EditText)view.findViewById(R.id.ed_fdjh);
        ed_phon = (EditText)view. findViewById(R.id.ed_phon);
        bu_add = (Button)view. findViewById(R.id.bu_add);
        ed_name=(EditText)view.findViewById(R.id.ed_name);
        add_bu.setOnClickListener(this);
        bu_add.setOnClickListener(this);
gson=new Gson();
    }


    @Override
    protected void initData() {

    }





    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add;
    }
    private EditText ed_clha;//车辆号码
    private EditText ed_lx;//车辆类型
    private EditText ed_clssd;//车辆所属地
    private EditText ed_cjh;//车架号
    private EditText ed_phon;//手机号
    private EditText ed_fdjh;//发动机
    private EditText ed_name;//联系人
    private Button bu_add;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bu_add:
               submit();
                break;
            case R.id.add_bu:
              // Swaps the visible pair: the form shows and the add button hides, the reverse of
              // what onPause and a successful submit do.
              showAdd.setVisibility(View.VISIBLE);
                add_bu.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * Checks fields in screen order and stops at the first empty one, so only one toast shows per
     * tap. Only plate, type and location are trimmed, so a frame, engine, phone or contact value
     * made only of spaces passes the check and is sent as typed.
     */
    private void submit() {
        String cardNo = ed_clha.getText().toString().trim();
        if(TextUtils.isEmpty(cardNo)){
            ToastUtils.show( "车辆号码不能没空");
            return;
        }
        String car_type= ed_lx.getText().toString().trim();
        if(TextUtils.isEmpty(car_type)){
            ToastUtils.show( "车辆类型不能为空");
            return;
        }
        String car_location=ed_clssd.getText().toString().trim();
        if(TextUtils.isEmpty(car_location)){
            ToastUtils.show( "车辆所属地不能为空");
            return;
        }
        String car_frame=ed_cjh.getText().toString();
        if(TextUtils.isEmpty(car_frame)){
            ToastUtils.show( "车架号不能为空");
            return;
        }

        String car_engine=ed_fdjh.getText().toString();
        if(TextUtils.isEmpty(car_engine)){
            ToastUtils.show( "发动机号不能为空");
            return;
        }
        String phon=ed_phon.getText().toString();
        if(TextUtils.isEmpty(phon)){
            ToastUtils.show( "手机号不能为空");
            return;
        }
        String linkman=ed_name.getText().toString();
        if(TextUtils.isEmpty(linkman)){
            ToastUtils.show("联系人不能为空");
            return;
        }
        // com_id comes from the "lemao" preferences and is an empty string if it was never stored.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);

        String com_id = sp.getString("com_id", "");
        final Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", com_id);
        map.put("cart_no", cardNo);
        map.put("engine_no", car_engine);
        map.put("type", car_type);
        map.put("location", car_location);
        map.put("phone", phon);
        map.put("frame_no", car_frame);
        map.put("linkman",linkman);
        // The map is signed without "sign" in it, since "sign" is only added after signing. The
        // last character of the sorted string is dropped before its bytes are signed. If signing
        // throws, the request still goes out without a "sign" entry.
        String sign_param = OKHttpUtils.sort_param(map);
        try {
            String sign = RSAUtils.sign(sign_param.substring(0, sign_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(activity));
            map.put("sign",sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A network failure leaves the form open and shows no message.
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/property/traffic/addCart.html", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread, and every view change is posted through
                // runOnUiThread.
                final String json_data = response.body().string();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // Only the single character at index 9 of the trimmed body is checked.
                            // Any other body is a failure; one that is no JSON object shows no message.
                            if (json_data.trim().startsWith("2", 9)){
                                // Success leads to AddTJ_Activity and puts the form back to its
                                // collapsed state.
                                Intent intent=new Intent(activity, AddTJ_Activity.class);
                                activity.startActivity(intent);
                                showAdd.setVisibility(View.GONE);
                                add_bu.setVisibility(View.VISIBLE);
                            }else{
                                Error_Bean error_bean = Error_Bean.parse(json_data);
                                if (error_bean != null) {
                                    ToastUtils.show(error_bean.getMsg());
                                }
                            }
                        }
                    });

                }

        });
    }
    /**
     * Resets the form on every pause, so it reopens collapsed, with the text still in its fields.
     */
    @Override
    public void onPause() {
        super.onPause();
        showAdd.setVisibility(View.GONE);
        add_bu.setVisibility(View.VISIBLE);
    }
}
