/*
 * Queries one vehicle by region prefix, plate, engine number, frame number and phone, then shows
 * the result in ChaActivity. The region is picked from a dialog list, and submit joins it with the
 * plate to form cart_no. submit validates the fields, signs the map, then asks for confirmation.
 * Only after confirmation does it disable the button and post to checkLists. Each of the three
 * reply cases, "2", "1" and any other status, and a network failure re-enable the button and
 * restore its text.
 */
package com.example.lemo.localshoping.wuye.jiaojing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.wuye.jiaojing.activity.ChaActivity;
import com.example.lemo.localshoping.wuye.jiaojing.activity.XCFD_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WeiChaFragment extends BaseFragment implements View.OnClickListener {


    private ImageView img_Back;
    private TextView tv_Title;
    private EditText che;
    private EditText che_ed;
    private TextView weicha_tv;
    private TextView address_tv;
    private EditText ren_ed;
    private EditText jia_ed;
    private TextView name;
    private Activity activity;
    private Button wei_bu;
    /**
     * Read once in initView, so a com_id stored later is not picked up until the view is built
     * again.
     */
    private String comId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wei_cha;
    }

    @Override
    protected void initView(View view) {
        activity = getActivity();

        ren_ed = (EditText) view.findViewById(R.id.ren_ed);
        // ren_ed and jia_ed route to onClick, but no case matches their ids, so a tap falls
        // through to default.
        ren_ed.setOnClickListener(this);
        jia_ed = (EditText) view.findViewById(R.id.jia_ed);
        jia_ed.setOnClickListener(this);
        weicha_tv = (TextView) view.findViewById(R.id.weicha_tv);
        weicha_tv.setOnClickListener(this);
        address_tv = (TextView) view.findViewById(R.id.address_tv);
        address_tv.setOnClickListener(this);
        img_Back = (ImageView) view.findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        tv_Title = (TextView) view.findViewById(R.id.tv_Title);
        che = (EditText) view.findViewById(R.id.che);
        che_ed = (EditText) view.findViewById(R.id.che_ed);
        wei_bu = (Button) view.findViewById(R.id.wei_bu);
        name = (TextView) view.findViewById(R.id.name);
        wei_bu.setOnClickListener(this);
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        comId = sp.getString("com_id", "");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_tv:
                // Keeps the soft keyboard hidden while the region list is shown.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // Some entries end with a space, for example "粤 ". submit trims the region text,
                // so picking it with plate "B12345" still gives cart_no "粤B12345".
                final String[] provinceChars = new String[] {
                        "京", "沪", "津", "渝", "黑", "吉", "辽", "蒙", "冀",
                        "新", "甘", "青", "陕", "宁 ", "豫 ", "鲁 ", "晋 ", "皖 ",
                        "鄂 ", "湘 ", "苏 ", "川 ", "黔", "滇", "桂 ", "藏 ",
                        "浙 ", "赣 ", "粤 "};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("选择省份：");//设置对话框的标题
                builder.setItems(provinceChars,  new DialogInterface.OnClickListener(){//给列表项添加事件监听器

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // which is the index of the tapped row, so it indexes the same array that
                        // was passed to setItems.
                        province=provinceChars[which];
                        address_tv. setText(province);
                    }
                });
                builder.create().show();
                break;
            case R.id.weicha_tv:
                startActivity(new Intent(activity, XCFD_Activity.class));
                break;
            // Both ids close the host activity instead of popping a fragment.
            case R.id.img_Back:
            case R.id.name:
                activity.finish();
                break;
            case R.id.wei_bu:
                submit();
                break;
            default:
        }
    }

    /**
     * Every field is trimmed before its empty check, and the check stops at the first empty field.
     * The region check reads the TextView text, so it only passes once a region has been picked.
     */
    private void submit() {
        String addrss = address_tv.getText().toString().trim();
        if (TextUtils.isEmpty(addrss)) {
            ToastUtils.show("地区不能为空");
            return;
        }
        String card = che.getText().toString().trim();
        if (TextUtils.isEmpty(card)) {
            ToastUtils.show("车牌不能为空");
            return;
        }
        String inengine = che_ed.getText().toString().trim();
        if (TextUtils.isEmpty(inengine)) {
            ToastUtils.show("发动机号不能为空");
            return;
        }
        String car_frame = jia_ed.getText().toString().trim();
        if (TextUtils.isEmpty(car_frame)) {
            ToastUtils.show("车架号不能为空");
            return;
        }
        String phom = ren_ed.getText().toString().trim();
        if (TextUtils.isEmpty(phom)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        String cardNo = addrss + card;
        final Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", comId);
        map.put("cart_no", cardNo);
        map.put("engine_no", inengine);
        map.put("frame_no", car_frame);
        // The phone number is sent under the "linkman" key, and this request carries no type or
        // location.
        map.put("linkman", phom);
        // Signing happens before the dialog. The dialog listener captures this final map, so
        // confirming sends exactly the signed values, and cancelling sends nothing.
        String sign_param = OKHttpUtils.sort_param(map);
        try {

            String sign = RSAUtils.sign(sign_param.substring(0, sign_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(activity));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new android.app.AlertDialog.Builder(activity).setTitle("查询提示！")
                .setMessage("每次查询需要扣除4猫豆；\n是否继续查询？")
                .setPositiveButton("立即查询", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Disabling the button before the request stops a second tap from sending
                        // another paid query while one is pending.
                        wei_bu.setClickable(false);
                        dialog.dismiss();
                        wei_bu.setText("查询中");
                        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/property/traffic/checkLists.html", map, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        wei_bu.setText("查询");
                                        wei_bu.setClickable(true);
                                        ToastUtils.show("查询失败");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                final String json_data = response.body().string();
                                // Read on the network thread. A body shorter than 10 characters
                                // gives an empty status.
                                final String trimmed = json_data.trim();
                                // For example, a trimmed body of 20 characters uses the character
                                // at index 9. A body shorter than 10 characters gives "", which
                                // falls to the final branch.
                                final String status = trimmed.length() >= 10 ? trimmed.substring(9, 10) : "";
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (status.equals("2")) {
                                            wei_bu.setText("查询");
                                            wei_bu.setClickable(true);
                                            Intent intent = new Intent(activity, ChaActivity.class);
                                            intent.putExtra("linkman", json_data);
                                            // The raw body goes to ChaActivity under "linkman",
                                            // the same way CheFragment passes it.
                                            startActivity(intent);
                                        } else if (status.equals("1")) {
                                            Gson gson = new Gson();
                                            wei_bu.setText("查询");
                                            wei_bu.setClickable(true);
                                            // This reply is parsed with Gson directly into
                                            // Error_Bean, and its message is shown.
                                            Error_Bean error_bean = gson.fromJson(json_data, Error_Bean.class);
                                            ToastUtils.show(error_bean.getMsg());
                                        } else {
                                            wei_bu.setText("查询");
                                            wei_bu.setClickable(true);
                                            // Covers any status other than "1" or "2", including
                                            // the empty one from a short body.
                                            ToastUtils.show("查询错误");
                                        }
                                    }
                                });
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Holds the last region picked in the dialog, and the same value is written to address_tv.
     */
    private String province;



}
