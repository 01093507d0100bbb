/*
 * Confirm-order screen for a single product. On start it posts two signed requests: one loads the
 * user's saved addresses and fills the consignee fields, the other loads price, delivery-time and
 * image details for the goods passed in the Intent. The submit button creates the order, but only
 * once an address has set consignee and mobile1. A success response stores the order code and type
 * in static fields and opens PagamentoActivity. A response whose status starts with "3" shows a
 * dialog whose positive button resubmits the same order with is_convert "1". Each network callback
 * reads the body on the OkHttp thread and touches views only inside runOnUiThread.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.bean_ui.QueRen_Bean;
import com.example.lemo.localshoping.bean.bean_ui.Queren_adre_bean;
import com.example.lemo.localshoping.bean.bean_ui.Queren_dingdan_bean;
import com.example.lemo.localshoping.ui.activity.DiListActivity;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Acts as its own click listener, so onClick dispatches on the clicked view's id for every view
 * registered in initView.
 */
public class QueRenActivity extends NewBaseActivity implements View.OnClickListener {
    private TextView shanpin_times2,shanpin_times,quren_tv_cc,queren_mao1,queren_mao2,quren_tv1,quren_tv,quren_tv2,quren_tv3,quren_tv4,heji,rq_adress,qr_phone,qr_name;
    private Button rueren_ssbutton;
    private RoundImageView quren_img;
    private LinearLayout    rq_button;
    private CheckBox toggleButton;
    /**
     * Filled from the Intent extras in initDate and sent unchanged in the goods-detail request and
     * both order-creation requests.
     */
    private TextView maodou_money; public String shop_id;
    private TextView sl_queren,jiagename;
    private RadioGroup radiogroup;
    private String  goods_from;
    private String spec_ids;
    private TextView tv_Title, tv_RightTitle;
    private RelativeLayout re_StatusBar;
    private String ss;
    private IWXAPI api;
    private String address;
    private String code;
    /**
     * consignee and mobile1 stay null until the address request returns a non-empty list, and
     * initDingdan refuses to submit while either is null.
     */
    private String consignee;
    private String mobile1;
    private String detail1;
    private String goods_id;
    private String goods_num;
    private ImageView img_Back;
    private String goods_id1;
    private Queren_dingdan_bean queren_dingdan_bean;
    /**
     * Static, so the last created order's code and type outlive this instance and are shared by
     * every instance; both are set just before PagamentoActivity starts and are also passed to it
     * as extras.
     */
    public static String order_code,order_type;
    public String key,ids;
    /**
     * One Gson instance parses all three response types; every parse runs on the main thread
     * inside runOnUiThread.
     */
    private Gson gson = new Gson();
    @Override
    protected void initView() {
        sl_queren = (TextView) findViewById(R.id.sl_queren);
         maodou_money = (TextView) findViewById(R.id.maodou_money);
         shanpin_times = (TextView) findViewById(R.id.shanpin_times);
         shanpin_times2 = (TextView) findViewById(R.id.shanpin_times2);
         quren_tv_cc = (TextView) findViewById(R.id.quren_tv_cc);
         quren_tv4 = (TextView) findViewById(R.id.quren_tv4);  quren_tv4.setOnClickListener(this);
        rq_button = (LinearLayout) findViewById(R.id.rq_button); rq_button.setOnClickListener(this);
        quren_tv2 = (TextView) findViewById(R.id.quren_tv2);   quren_tv2.setOnClickListener(this);
        jiagename = (TextView) findViewById(R.id.jiagename);   jiagename.setOnClickListener(this);
        heji = (TextView) findViewById(R.id.heji);  heji.setOnClickListener(this);
        rueren_ssbutton = (Button) findViewById(R.id.rueren_ssbutton);  rueren_ssbutton.setOnClickListener(this);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);  radiogroup.setOnClickListener(this);
        tv_Title = (TextView) findViewById(R.id.tv_Title);  tv_Title.setOnClickListener(this);
        tv_RightTitle = (TextView) findViewById(R.id.tv_RightTitle);  tv_RightTitle.setOnClickListener(this);
        re_StatusBar = (RelativeLayout) findViewById(R.id.re_StatusBar);  re_StatusBar.setOnClickListener(this);
        qr_name = (TextView) findViewById(R.id.qr_name);  qr_name.setOnClickListener(this);
        qr_phone = (TextView) findViewById(R.id.qr_phone);  qr_phone.setOnClickListener(this);
        rq_adress = (TextView) findViewById(R.id.rq_adress);  rq_adress.setOnClickListener(this);
        quren_img = (RoundImageView) findViewById(R.id.quren_img);  quren_img.setOnClickListener(this);

    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
          goods_id = intent.getStringExtra("goods_id");
         spec_ids = intent.getStringExtra("spec_ids");
         goods_from = intent.getStringExtra("goods_from");
        goods_num = intent.getStringExtra("goods_num");
        shop_id = intent.getStringExtra("shop_id");


        // Both calls only start asynchronous requests, so their responses can arrive in either
        // order; each one writes to its own set of views.
        initqueren();
        initQueding();

    }
    /**
     * Loads the price summary for the chosen goods and shows it. Form fields and the signed map
     * carry the same six values, so the signature covers exactly what is sent.
     */
    private void initQueding() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("goods_id", goods_id );
        map.put("goods_num", goods_num);
        map.put("goods_from", goods_from);
        map.put("spec_ids", spec_ids); map.put("shop_id", shop_id );
        // The string signed is the sort_param result with its last character dropped, signed with
        // the private key from OKHttpUtils; the same scheme is repeated in every request here.
        String s = OKHttpUtils.sort_param(map);
        FormBody body = null;
        try {
            body = new FormBody.Builder().add("token", TokenUtils.getToken())
                    .add("goods_id", goods_id )
                    .add("goods_num", goods_num)
                    .add("spec_ids", spec_ids)
                    .add("goods_from",goods_from)
                    .add("shop_id", shop_id )
                    .add("sign", RSAUtils.sign(s.substring(0, s.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this))).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/api/goods/reader.html", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
               // string() reads the whole body on OkHttp's background thread; the view updates are
               // posted to the main thread because Android views may only be changed there.
               final String string = response.body().string();
              QueRenActivity.this.runOnUiThread(new Runnable() {
                    private QueRen_Bean queRen_bean;

                    @Override
                    public void run() {
                            // the character at index 9 is the leading digit of the response's status code
                            if (string.trim().startsWith("2", 9)){

                        // startsWith("2", 9) returns false rather than throwing when the trimmed
                        // body has fewer than ten characters, so short or empty bodies skip the
                        // whole update.
                        queRen_bean = gson.fromJson(string, QueRen_Bean.class);
                                queRen_bean.getData().getShop_id();
                                String sum_price = queRen_bean.getData().getSum_price();
                                 String send_start_time = queRen_bean.getData().getSend_start_time();
                                 String send_end_time = queRen_bean.getData().getSend_end_time();
                                 queRen_bean.getData().getSend_price();
                                String price = queRen_bean.getData().getAttr().getPrice();
                                String goods_name = queRen_bean.getData().getGoods_name();
                                queRen_bean.getData().getSub_name();
                                 int sum_cat_money = queRen_bean.getData().getSum_cat_money();
                                 queRen_bean.getData().getUser_cat_money();
                                 String sum_send_price = queRen_bean.getData().getSum_send_price();
                        // Price fields are prefixed with the yen/yuan sign U+00A5; sum_price is
                        // written to both jiagename and heji, and the int sum_cat_money gets the
                        // same prefix.
                        jiagename.setText("\u00A5"+sum_price);
                        shanpin_times.setText(send_start_time);
                        shanpin_times2.setText(send_end_time);
                        quren_tv4.setText("\u00A5"+sum_send_price);
                        heji.setText("\u00A5"+sum_price);
                        quren_tv_cc.setText(goods_name) ;
                        sl_queren.setText(goods_num);
                        quren_tv2.setText("\u00A5"+price) ;
                        maodou_money.setText("\u00A5"+sum_cat_money);
                                // Glide is given the application context rather than the activity,
                                // so the load is tied to the application's lifetime instead of
                                // this screen's.
                                Glide.with(getApplicationContext()).load(queRen_bean.getData().getAttr().getImage()).into(quren_img);
                            }
                    }
                });

            }
        });
    }

    /**
     * Creates the order with is_convert "0". It runs only when consignee and mobile1 are non-null,
     * which happens only after initqueren has seen at least one saved address; otherwise it shows
     * the toast in the else branch and sends nothing.
     */
    private void initDingdan() {


        if (rq_adress.getText().toString()!=null && consignee!=null && mobile1 !=null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", TokenUtils.getToken());
            map.put("order_remark", "配送快");
            map.put("order_type", "1");
            map.put("user_name", consignee);
            map.put("user_address", rq_adress.getText().toString());
            map.put("user_phone", mobile1);
            map.put("goods_num", goods_num);
            map.put("spec_ids", spec_ids);
            map.put("goods_id", goods_id);
            map.put("goods_from", goods_from);
            map.put("shop_id", shop_id);
            map.put("is_convert", "0");
            // The map mirrors the twelve form fields, including the fixed remark and order_type
            // "1", so the signed string and the posted body carry the same values.
            String s = OKHttpUtils.sort_param(map);
            FormBody body = null;
            try {
                body = new FormBody.Builder().add("token", TokenUtils.getToken())
                        .add("order_remark", "配送快")
                        .add("order_type", "1")
                        .add("user_name", consignee)
                        .add("user_address", rq_adress.getText().toString())
                        .add("user_phone", mobile1)
                        .add("goods_num", goods_num)
                        .add("spec_ids", spec_ids)
                        .add("goods_id", goods_id)
                        .add("goods_from", goods_from)
                        .add("shop_id", shop_id)
                        .add("is_convert", "0")
                        .add("sign", RSAUtils.sign(s.substring(0, s.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this))).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the two loading requests, this one reports a network failure with a toast,
            // posted to the main thread because onFailure runs on OkHttp's thread.
            OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/api/order/createOrder.html", body, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    QueRenActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("网络错误，请重试");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String string = response.body().string();
                    QueRenActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // The length check keeps substring(9, 10) in range; a body of ten
                            // characters or fewer yields "" and matches neither branch, so nothing
                            // happens.
                            String s = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                            if (s.equals("2")) {
                                // The parsed bean is stored in the field queren_dingdan_bean,
                                // while initTijiao parses into a local of the same name instead.
                                queren_dingdan_bean = gson.fromJson(string, Queren_dingdan_bean.class);
                                code = queren_dingdan_bean.getCode();
                                queren_dingdan_bean.getMsg();
                                Queren_dingdan_bean.DataBean data1 = queren_dingdan_bean.getData();
                                Intent intent = new Intent(QueRenActivity.this, PagamentoActivity.class);
                                // order_type is an int or similar in the bean, turned into a
                                // String with String.valueOf so it can go both into the static
                                // field and into the String extra.
                                order_code= data1.getOrder_code();
                                order_type=String.valueOf(data1.getOrder_type());
                                intent.putExtra("order_code", data1.getOrder_code());
                                intent.putExtra("order_type", String.valueOf(data1.getOrder_type()));
                                startActivity(intent);
                            }
                            // Status "3" is the only other status handled; any other leading digit
                            // is ignored without feedback.
                            if (s.equals("3")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(QueRenActivity.this);
                                builder.setTitle("提示");
                                builder.setMessage("您的猫币不足,无法购买,是否需要现金兑换！");
                                builder.setPositiveButton("现金支付", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The positive button resends the same order through
                                        // initTijiao, which differs from this request only in
                                        // is_convert being "1".
                                        initTijiao();


                                    }
                                });
                                // The negative button has an empty handler, so it only closes the
                                // dialog.
                                builder.setNegativeButton("获取猫豆", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.show();
                            }

                        }
                    });
                }

            });
        }else {
            ToastUtils.show("请选择收货地址");
        }
    }
    /**
     * Fetches the user's saved addresses with a request signed over the token alone. It is called
     * from initDate and again from onRestart, so the shown address and consignee fields are
     * refreshed whenever the activity comes back to the foreground.
     */
    private void initqueren() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());

        String s = OKHttpUtils.sort_param(map);
        FormBody body = null;
        try {
            body = new FormBody.Builder().add("token", TokenUtils.getToken())
                    .add("sign", RSAUtils.sign(s.substring(0, s.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this))).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/market/address/userAddressList", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                QueRenActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (string.trim().startsWith("2", 9)){
                         Queren_adre_bean queren_adre_bean = gson.fromJson(string, Queren_adre_bean.class);

                          // Only the first address in the list is used. An empty list leaves
                          // consignee and mobile1 as they were, null on first load, which keeps
                          // order submission blocked.
                          if (!queren_adre_bean.getData().isEmpty()) {
                            consignee = queren_adre_bean.getData().get(0).getConsignee();
                             address = queren_adre_bean.getData().get(0).getAddress();
                             detail1 = queren_adre_bean.getData().get(0).getDetail();
                             mobile1 = queren_adre_bean.getData().get(0).getMobile();
                            qr_name.setText(consignee);
                            qr_phone.setText(mobile1);
                            // The shown address is detail1 followed directly by address with no
                            // separator; this TextView's text is what both order requests send as
                            // user_address.
                            rq_adress.setText(detail1+address);
                          }
                      }
                    }
                });

            }
        });
    }

    @Override
    protected void initTitle() {
        setTitle("确认订单");

    }

    @Override
    public void onClick(View v) {
        // img_Back is never bound or registered in initView, so its case is only reached if a base
        // class routes that click here.
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.rueren_ssbutton:
                initDingdan();

                break;
            // Opens the address list; when the user returns, onRestart reloads the addresses so
            // the first saved one is shown again.
            case R.id.rq_button:
                Intent intent = new Intent(this, DiListActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onRestart() {
        initqueren();
        super.onRestart();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_que_ren;
    }

    /**
     * Resubmits the order with is_convert "1" and reuses the consignee, phone and displayed
     * address without the null check in initDingdan; it is reached only from the dialog shown
     * after initDingdan got a "3" status.
     */
    private void initTijiao() {
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("order_remark", "配送快");
        map.put("order_type", "1");
        map.put("user_name", consignee);
        map.put("user_address", rq_adress.getText().toString());
        map.put("user_phone", mobile1);
        map.put("goods_num", goods_num);
        map.put("spec_ids", spec_ids);
        map.put("goods_id", goods_id);
        map.put("goods_from", goods_from);
        map.put("shop_id", shop_id);
        // is_convert is the only value that differs from initDingdan, in both the signed map and
        // the form body.
        map.put("is_convert", "1");
        String s = OKHttpUtils.sort_param(map);
        FormBody body = null;
        try {
            body = new FormBody.Builder().add("token", TokenUtils.getToken())
                    .add("order_remark", "配送快")
                    .add("order_type", "1")
                    .add("user_name", consignee)
                    .add("user_address", rq_adress.getText().toString())
                    .add("user_phone", mobile1)
                    .add("goods_num", goods_num)
                    .add("spec_ids", spec_ids)
                    .add("goods_id", goods_id)
                    .add("goods_from", goods_from)
                    .add("shop_id", shop_id)
                    .add("is_convert", "1")
                    .add("sign", RSAUtils.sign(s.substring(0, s.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this))).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/api/order/createOrder.html", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QueRenActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("网络错误，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                QueRenActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only a status starting with "2" is handled here; a second "3" or any
                        // other status is ignored, so the dialog is not shown again.
                        if (string.trim().startsWith("2", 9)) {
                            Queren_dingdan_bean queren_dingdan_bean = gson.fromJson(string, Queren_dingdan_bean.class);
                            code = queren_dingdan_bean.getCode();

                            Queren_dingdan_bean.DataBean data1 = queren_dingdan_bean.getData();
                            Intent intent = new Intent(QueRenActivity.this, PagamentoActivity.class);


                            // Overwrites the static order fields the same way initDingdan does
                            // before opening PagamentoActivity.
                            order_code = data1.getOrder_code();
                            order_type=String.valueOf(data1.getOrder_type());
                            intent.putExtra("order_code", data1.getOrder_code());
                            intent.putExtra("order_type", String.valueOf(data1.getOrder_type()));
                            startActivity(intent);
                        }


                    }
                });
            }

        });
    }
}
