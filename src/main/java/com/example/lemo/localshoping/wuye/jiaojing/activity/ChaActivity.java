/*
 * Shows the traffic-violation records of one vehicle and creates a payment order for the record
 * the user picks. The launching intent carries the query result as JSON under the linkman extra.
 * initDate parses it, fills the plate number, the three summary buttons and the record list, and
 * hooks the list's check listener, which keeps record_id and the fine total in step with the last
 * row toggled. Submitting with a record chosen posts the vehicle fields and record_id, and a
 * success status opens the payment screen with the new order's code and type.
 */
package com.example.lemo.localshoping.wuye.jiaojing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.quzhengfu.ChaAcvitiy_Bean;
import com.example.lemo.localshoping.bean.supmartsss.Error_Bean;
import com.example.lemo.localshoping.bean.wuye_beans.JiaoFeiDingDanBean;
import com.example.lemo.localshoping.ui.adapter.ChaAdapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.ToastUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.PagamentoActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChaActivity extends NewBaseActivity implements View.OnClickListener {

    private TextView name, tv1_chab, tv_cha1, tv_cha2, tv_chabs;
    private TextView tv_chab;
    private TextView cha_pai;
    private RadioButton Btn_shu1, Btn_shu2, Btn_shu3, Btn_1, Btn_2, Btn_3;
    private Button btn_Submit;
    private TextView select_count;
    private ListView cha_lv_ac;
    private CheckBox check_u;
    private boolean bool;


    /**
     * Backing list for the adapter; it is refilled from the parsed data rather than replaced, so
     * the adapter keeps pointing at the same list.
     */
    private List<ChaAcvitiy_Bean.DataBean.ListsBean> lists = new ArrayList<>();

    private ChaAdapter adapter;

    private Gson gson;
    private int count = 0;
    private String linkman;
    /**
     * Parsed payload of the launching intent, kept so sendpay can read the vehicle's cart id,
     * plate, engine and frame numbers and contact.
     */
    private ChaAcvitiy_Bean.DataBean data;
    /**
     * Record id of the checked row, or -1 while none is checked; -1 stops the submit button from
     * sending anything.
     */
    private int record_id = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_cha;
    }

    @Override
    protected void initView() {
        //查询
        tv_chabs = (TextView) findViewById(R.id.tv_chabs);
        tv_chabs.setOnClickListener(this);
        tv_chab = (TextView) findViewById(R.id.tv_chab);
        //底层
        btn_Submit = (Button) findViewById(R.id.btn_Submit);
        btn_Submit.setOnClickListener(this);
        //头部
        name = (TextView) findViewById(R.id.name);

        //车牌
        cha_pai = (TextView) findViewById(R.id.cha_pai);

        Btn_shu1 = (RadioButton) findViewById(R.id.Btn_shu1);
        Btn_shu2 = (RadioButton) findViewById(R.id.Btn_shu2);
        Btn_shu3 = (RadioButton) findViewById(R.id.Btn_shu3);

        Btn_1 = (RadioButton) findViewById(R.id.Btn_1);
        Btn_2 = (RadioButton) findViewById(R.id.Btn_2);
        Btn_3 = (RadioButton) findViewById(R.id.Btn_3);

        //每个条目
        cha_lv_ac = (ListView) findViewById(R.id.cha_lv_ac);


    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        linkman = intent.getStringExtra("linkman");

        gson = new Gson();
        // The extra must hold JSON with a data object; a missing extra or a payload without data
        // leaves cha_bean or data null, and the next lines throw.
        ChaAcvitiy_Bean cha_bean = gson.fromJson(linkman, ChaAcvitiy_Bean.class);
        data = cha_bean.getData();
        if (data.getLists().size() > 0) {
            lists.clear();
            lists.addAll(data.getLists());

            adapter = new ChaAdapter(this);
            adapter.setData(lists);
            cha_lv_ac.setAdapter(adapter);
        }

        int count = data.getCount();
        int money = data.getMoney();
        int score = data.getScore();
        cha_pai.setText(data.getCart_no());
        data.getService_money();
        // The three summary buttons show count, money and score as plain numbers; concatenating
        // with an empty string turns each int into text.
        Btn_1.setText(count + "");

        Btn_2.setText(money + "");
        Btn_3.setText(score + "");

        // no adapter exists when there are no records
        if (adapter != null) {
            adapter.setListener(new ChaAdapter.onListener() {
                @Override
                public void OnListener(int position) {
                    // Example: checking a row with fine 200 and service money 10 sets record_id to
                    // that row's id and shows 罚款合集：210元; unchecking any row resets the total to 0
                    // and record_id to -1.
                    if (lists.get(position).getCheck()) {
                        record_id = lists.get(position).getRecord_id();
                        int total = lists.get(position).getFine() + lists.get(position).getService_money();
                        int fine = lists.get(position).getFine();
                        int service_money = lists.get(position).getService_money();
                        tv_chab.setText("罚款合集：" + total + "元");
                        tv_chabs.setText(fine + "" + service_money + "元");
                    } else {
                        tv_chab.setText("罚款合集：0元");
                        record_id = -1;
                    }
                }
            });
        }

    }


    @Override
    protected void initTitle() {
        setTitle("违章");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Submit:
                // With no record chosen the click is ignored, so no order request is sent.
                if (record_id != -1) {
                    sendpay();
                }
                break;
            case R.id.name:
                finish();
                break;
        }
    }

    private void sendpay() {
        // com_id is read from the lemao preferences and the token from TokenUtils; the other
        // fields describe the vehicle parsed in initDate, plus the chosen record id.
        SharedPreferences lemao = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        Map<String, String> map = new HashMap<>();
        map.put("token", TokenUtils.getToken());
        map.put("com_id", lemao.getString("com_id", ""));
        map.put("cart_id", data.getCart_id());
        map.put("cart_no", data.getCart_no());
        map.put("engine_no", data.getEngine_no());
        map.put("frame_no", data.getFrame_no());
        map.put("linkman", data.getLinkman());
        map.put("record_id", record_id + "");
        // The callback runs on an OkHttp worker thread, so onResponse reads the body there and
        // posts all view work to the UI thread.
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.shop.example/property/traffic/createOrder.html", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in string and used both for the
                // status check and for parsing.
                final String string = response.body().string();

                Log.e("TAG", string);
                // The status is the single character at index 9 of the trimmed body. A body
                // shorter than 10 characters gives an empty status.
                final String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";

                ChaActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Status 2 marks a created order: the body is parsed as
                        // JiaoFeiDingDanBean, and its order code and type are passed as string
                        // extras to the payment screen.
                        if (substring.equals("2")) {
                            JiaoFeiDingDanBean jiaoFeiDingDanBean = ChaActivity.this.gson.fromJson(string, JiaoFeiDingDanBean.class);
                            JiaoFeiDingDanBean.DataBean data = jiaoFeiDingDanBean.getData();

                            Intent intent5 = new Intent(ChaActivity.this, PagamentoActivity.class);

                            intent5.putExtra("order_code", data.getOrder_code().toString()); // 订单号
                            intent5.putExtra("order_type", "" + data.getOrder_type());

                            startActivity(intent5);
                        } else {
                            // Any other status is read as an error body, and its message is
                            // toasted only when parsing yields a bean.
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
}
