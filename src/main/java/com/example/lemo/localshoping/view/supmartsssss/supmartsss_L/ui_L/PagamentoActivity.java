/*
 * Pays an order whose "order_code" and "order_type" arrive as intent extras. A tap on either
 * payment row adds pay_type, token and is_convert to the shared map and asks the presenter for
 * payment data. WeChat data comes back in submit_WX_Pay and is forwarded as a PayReq through
 * IWXAPI. An Alipay order string comes back in submit_ZFB_Pay and is run through PayTask on a new
 * background thread. The screen closes only when PayTask reports status "9000".
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.supmartsss.PayInfo_Bean;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付界面
 */
public class PagamentoActivity extends BaseActivity implements PresenterContract.PayView<PresenterContract.Supermarket_IPresenter>,
        View.OnClickListener {
    private Toolbar toolbar;
    private PresenterContract.Supermarket_IPresenter presenter;
    private TextView tv_title;
    private RelativeLayout wx_pay;
    private RelativeLayout zfb_pay;
    private IWXAPI api;
    /**
     * Built once in initDate. Each tap overwrites pay_type, token and is_convert, so switching
     * methods keeps the order fields.
     */
    private Map<String, String> map;

    @Override
    protected int getLayout() {
        return R.layout.activity_pagamento;
    }

    @Override
    protected void initView() {
        // Created with a null app id; the app id reaches WeChat inside each PayReq, set from the
        // server response.
        api = WXAPIFactory.createWXAPI(this, null);
        presenter = new Supermarket_Presenter(this);
        tv_title = findViewById(R.id.tv_title);
        toolbar = findViewById(R.id.pay_toolbar);
        wx_pay = findViewById(R.id.wx_pay);
        zfb_pay = findViewById(R.id.zfb_pay);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("订单支付");
    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        String order_code = intent.getStringExtra("order_code");
        String order_type = intent.getStringExtra("order_type");
        map = new HashMap<>();
        // If either extra is missing, neither order key is added and the payment request goes out
        // without them.
        if (order_code != null && order_type != null) {
            map.put("order_code", order_code);
            map.put("order_type", order_type);
        }
        wx_pay.setOnClickListener(this);
        zfb_pay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A tap for which isFastClick returns true is ignored, so quick repeat taps send no second
        // request.
        if (!NoDoubleClickListener.isFastClick()) {
            switch (v.getId()) {
                case R.id.wx_pay:
                    // The WeChat row sends pay_type "2" and the Alipay row sends "1"; both go to
                    // the same endpoint with is_convert "1".
                    map.put("pay_type", "2");
                    map.put("token", TokenUtils.getToken());
                    map.put("is_convert", "1");
                    presenter.get_WX_Pay("pay/order/pay.html", map);
                    break;
                case R.id.zfb_pay:
                    map.put("pay_type", "1");
                    map.put("token", TokenUtils.getToken());
                    map.put("is_convert", "1");
                    presenter.getZFB_Pay("pay/order/pay.html", map);
                    break;
            }
        }
    }

    @Override
    public void submit_WX_Pay(final PayInfo_Bean.DataBean payInfo_bean) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception while reading the prepay fields or sending the request is caught,
                // logged and shown to the user as a retry toast.
                try {
                    PayReq request = new PayReq();
                    request.appId = payInfo_bean.getPreper_order().getAppid();
                    request.partnerId = payInfo_bean.getPreper_order().getMch_id();
                    request.prepayId = payInfo_bean.getPreper_order().getPrepay_id();
                    request.nonceStr = payInfo_bean.getPreper_order().getNonce_str();
                    // Every field except the fixed packageValue comes from the server response,
                    // including the signature, so nothing is signed on the device.
                    request.timeStamp = payInfo_bean.getSign_time();
                    request.packageValue = "Sign=WXPay";
                    request.sign = payInfo_bean.getSign();
                    // The request is handed to WeChat here; no payment result is handled in this
                    // class.
                    api.sendReq(request);

                } catch (Exception e) {
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                    Toast.makeText(PagamentoActivity.this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void submit_ZFB_Pay(final String sign) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // PayTask blocks, so it must run off the UI thread
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 returns a result map, and only its "resultStatus" entry is read.
                        String resultStaus = new PayTask(PagamentoActivity.this).payV2
                                (sign, false).get("resultStatus");
                        // Any status other than "9000" leaves the screen open so the user can pick
                        // a method again.
                        if ("9000".equals(resultStaus)) {
                            finish();
                        }
                    }
                };
                // Each call starts its own thread, so every order string gets a separate PayTask
                // run.
                new Thread(payRunnable).start();
            }
        });
    }
}
