/*
 * Shows an order-confirmation screen for the cart ids passed in the "cart_id" extra. On start it
 * asks Supermarket_Presenter for the user's address list and for the confirmation details. The
 * presenter answers through showAddress, showFixList, getMsg or showError, and each of these moves
 * its view work onto the UI thread. The submit button creates the order only when the receiver
 * name, address and phone views all hold text. A created order opens PagamentoActivity. Error code
 * "3" instead opens a dialog whose positive button resends the same order with is_convert "1". The
 * maps field is shared by both submissions, and address_map is kept so onRestart can fetch
 * addresses again.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.bean_ui.Address_Bean;
import com.example.lemo.localshoping.bean.bean_ui.Fix_Bean;
import com.example.lemo.localshoping.bean.supmartsss.Fix_Pay_Bean;
import com.example.lemo.localshoping.ui.activity.DiListActivity;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.adapters.Fix_Adapter;
import com.example.lemo.localshoping.view.supermarket_presenter.Supermarket_Presenter;
import com.example.lemo.localshoping.widget.NoScrollExpandable;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确定订单
 */
public class Fix_Activity extends BaseActivity implements PresenterContract.FixView<PresenterContract.Supermarket_IPresenter> {
    private PresenterContract.Supermarket_IPresenter presenter;
    private Toolbar tb_title;
    private TextView tv_title;
    private CheckBox isCheck;
    private TextView fix_name;
    private TextView fix_phone;
    private LinearLayout my_address;
    private TextView fix_address;
    private NoScrollExpandable fix_list;
    private TextView fix_timer;
    private TextView delivery_timer;
    private TextView fix_price;
    private TextView fix_price_count;
    private TextView maodous_money;
    private TextView fahuo_tv;
    private TextView tv_dou;
    /**
     * Item lists for each group, index-aligned with list: the adapter pairs list.get(i) with
     * child.get(i), so both must always grow together.
     */
    private List<List<Fix_Bean.DataBeanX.ProductInfoBean.DataBean>> child
            = new ArrayList<>();
    private List<Fix_Bean.DataBeanX.ProductInfoBean> list
            = new ArrayList<>();
    private Fix_Adapter adapter;
    private TextView fit_submit;
    /**
     * Reused by the first submit and by the dialog retry; every key is overwritten on each use, so
     * a retry carries the same cart ids and the receiver fields as they read at click time.
     */
    private Map<String, String> maps = new HashMap<>();
    /**
     * Cart ids from the intent, sent as "cart_id" to the confirm call and as "cart_ids" when
     * creating the order.
     */
    private String ids;
    /**
     * Kept as a field so onRestart can repeat the address request with the same token map.
     */
    private Map<String, String> address_map;

    @Override
    protected int getLayout() {
        return R.layout.fix_activity;
    }

    @Override
    protected void initView() {
        // The presenter gets this activity as its view, and its results come back through the
        // FixView callbacks below.
        presenter = new Supermarket_Presenter(this);
        tv_title = findViewById(R.id.tv_title);
        maodous_money = findViewById(R.id.maodous_money);
        fahuo_tv = findViewById(R.id.fahuo_tv);
        tb_title = findViewById(R.id.fix_toolbar);
        fix_name = findViewById(R.id.fix_name);
        fix_phone = findViewById(R.id.fix_phone);
        fix_address = findViewById(R.id.fix_address);
        fix_list = findViewById(R.id.fix_list);
        fix_timer = findViewById(R.id.fix_timer);
        delivery_timer = findViewById(R.id.delivery_timer);
        fix_price = findViewById(R.id.fix_price);
        fix_price_count = findViewById(R.id.fix_price_count);
        fit_submit = findViewById(R.id.fit_submit);
        my_address = findViewById(R.id.my_address);
        tv_title.setText("确认订单");
        tb_title.setBackgroundResource(R.color.all_f);
        tb_title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDate() {
        Map<String, String> map = new HashMap<>();
        address_map = new HashMap<>();
        address_map.put("token", TokenUtils.getToken());
        // The address request and the confirmation request are both sent without waiting; their
        // answers may arrive in either order because each callback fills only its own views.
        presenter.getAddress("market/address/userAddressList", address_map);
        ids = getIntent().getStringExtra("cart_id");
        map.put("token", TokenUtils.getToken());
        map.put("cart_id", ids);
        presenter.getFixMsg("api/goods/confirm", map);
        my_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On return from the address list, onRestart fetches addresses again so the screen
                // shows the current first address.
                startActivity(new Intent(Fix_Activity.this, DiListActivity.class));
            }
        });

        fit_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submitted receiver data is whatever the three TextViews show; if any one is
                // empty, nothing is sent and a toast asks for an address.
                if (!"".equals(fix_name.getText().toString()) && !"".equals(fix_address.getText().toString()) && !"".equals(fix_phone.getText().toString())) {
                    maps.put("token", TokenUtils.getToken());
                    maps.put("cart_ids", ids);
                    // The first attempt always sends is_convert "0"; only the code-"3" dialog path
                    // resends with "1".
                    maps.put("is_convert", "0");
                    maps.put("order_remark", "1");
                    maps.put("user_name", fix_name.getText().toString());
                    maps.put("user_address", fix_address.getText().toString());
                    maps.put("user_phone", fix_phone.getText().toString());
                    // The presenter answers with getMsg on success or showError with a code.
                    presenter.getSubmitPay("api/order/createOrder.html", maps);
                } else {
                    ToastUtils.show("请设置收货地址");
                }
            }
        });
    }

    @Override
    public void showFixList(Fix_Bean.DataBeanX data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends every group and its item list in the same step, keeping list and child
                // aligned index by index.
                for (int i = 0; i < data.getProduct_info().size(); i++) {
                    list.add(data.getProduct_info().get(i));
                    child.add(data.getProduct_info().get(i).getData());
                }
                // A new adapter is built over the accumulated lists each time a response arrives.
                adapter = new Fix_Adapter(Fix_Activity.this, list, child);
                // Passing null removes the default expand arrow from the groups.
                fix_list.setGroupIndicator(null);
                fix_list.setAdapter(adapter);
                // Expands every group so all items show at once.
                for (int j = 0; j < list.size(); j++) {
                    fix_list.expandGroup(j);
                }
                // Totals are shown exactly as the response returns them; for example a sum_price
                // of 12.5 displays as "实际支付 ¥12.5".
                fix_price_count.setText("实际支付 ¥" + data.getSum_price());
                fix_price.setText("¥" + data.getSum_goods_price());
                fahuo_tv.setText("¥" + data.getSum_send_price());
                maodous_money.setText("¥" + data.getSum_cat_price());
            }
        });
    }

    /**
     * Holds the most recent code-"3" dialog so getMsg can dismiss it once a retried order
     * succeeds.
     */
    private AlertDialog dialog;

    @Override
    public void getMsg(Fix_Pay_Bean.DataBean data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null unless showError has built a dialog, which happens only for code "3".
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(Fix_Activity.this, PagamentoActivity.class);
                intent.putExtra("order_code", data.getOrder_code());
                // Sent as a String because PagamentoActivity reads it with getStringExtra.
                intent.putExtra("order_type", String.valueOf(data.getOrder_type()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showAddress(List<Address_Bean.DataBean> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first address is shown; an empty list prompts the user to set one.
                if (data.isEmpty()) {
                    ToastUtils.show("请设置收货地址");
                    return;
                }
                // Only index 0 is used. The address line joins detail and address with no
                // separator.
                fix_name.setText(data.get(0).getConsignee());
                fix_phone.setText(data.get(0).getMobile());
                fix_address.setText(data.get(0).getDetail()+data.get(0).getAddress());
            }
        });
    }

    @Override
    public void showError(String errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only code "3" gets a reaction; any other code shows nothing here.
                if (errorCode.equals("3")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Fix_Activity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您的猫币不足,无法购买,是否需要现金兑换！");
                    builder.setPositiveButton("现金支付", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same fields as the submit button except is_convert "1". The receiver
                            // values are read again from the views when the button is pressed.
                            maps.put("token", TokenUtils.getToken());
                            maps.put("cart_ids", ids);
                            maps.put("is_convert", "1");
                            maps.put("order_remark", "1");
                            maps.put("user_name", fix_name.getText().toString());
                            maps.put("user_address", fix_address.getText().toString());
                            maps.put("user_phone", fix_phone.getText().toString());
                            presenter.getSubmitPay("api/order/createOrder.html", maps);
                        }
                    });
                    builder.setNegativeButton("获取猫豆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    // Stored in the field so a later successful getMsg can close it.
                    dialog = builder.create();
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // Runs before super.onRestart and reuses the address_map built in initDate.
        presenter.getAddress("market/address/userAddressList", address_map);
        super.onRestart();
    }

    @Override
    public void setPresenter(PresenterContract.Supermarket_IPresenter presenter) {
        // Replaces the presenter created in initView.
        this.presenter = presenter;
    }
}
