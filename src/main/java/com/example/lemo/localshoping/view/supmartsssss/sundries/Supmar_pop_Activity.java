/*
 * Screen for one supermarket category: it reads the shop id, source type, title and category id
 * from its starting intent, shows the title, and lists the category's products in pop_lv. initpop
 * signs the parameters, posts them through OKHttpUtils, shows a toast on network failure, and on a
 * reply that passes the check binds ShuiBean items through MyAdapterSHui. Tapping a row opens
 * XQ_Activity, and the back image closes the screen. The fragments in this package cast their host
 * to this class and read the same intent extras.
 */
package com.example.lemo.localshoping.view.supmartsssss.sundries;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.chaoshi.ShuiBean;
import com.example.lemo.localshoping.ui.adapter.chaoshi.MyAdapterSHui;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class Supmar_pop_Activity extends BaseActivity implements View.OnClickListener {

    private XTabLayout pop_tab;
    private ViewPager pop_vp;
    private ImageView img_Back;
    /**
     * Filled from the intent in initDate; sent as a form field and in the signed map.
     */
    private String shop_id;
    private String goods_from;
    private ListView pop_lv;
    private String name;
    private String id;
    /**
     * Title view that shows the name extra.
     */
    private TextView tuijians;

    @Override
    protected int getLayout() {
        return R.layout.activity_supmar_pop_;
    }

    @Override
    protected void initView() {
        pop_lv = (ListView) findViewById(R.id.pop_lv);
        tuijians = (TextView) findViewById(R.id.tuijians);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        // Routes the back image to onClick, which finishes the activity.
        img_Back.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        shop_id = intent.getStringExtra("shop_id");//获取商铺id
        goods_from = intent.getStringExtra("from_type");//获取商品类型
        name = intent.getStringExtra("name");//获取标题
        id = intent.getStringExtra("id");//获取分类id
        // initView must run before initDate, because tuijians is found there.
        tuijians.setText(name);
        // Runs after the extras are stored, since the request uses shop_id, id and goods_from.
        initpop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
        }
    }

    /**
     * Builds a signed form of shop_id, cate_id and from_type, posts it, and fills pop_lv from the
     * reply.
     */
    private void initpop() {
        //创建map
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("cate_id", id);
        map.put("from_type", goods_from);
        //排序转为字符串
        String sign = OKHttpUtils.sort_param(map);
        // Stays null if building the signature throws; the exception is printed only.
        FormBody body = null;
        try {
            // The signature covers the sorted parameter string without its last character and uses
            // the key from OKHttpUtils.get_privateKey(this).
            body = new FormBody.Builder()
                    .add("shop_id", shop_id)
                    .add("cate_id", id)
                    .add("from_type", goods_from)
                    .add("sign", RSAUtils.sign(sign.substring(0, sign.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/market/category/shopFrameProduct", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on the network thread, so the toast is posted to the UI thread.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Supmar_pop_Activity.this, "网络请求失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before switching threads; OkHttp allows the body to be read only once.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    // Kept on the Runnable so the click listener can map a row position to its
                    // bean.
                    private List<ShuiBean.DataBean> data;

                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // Checks the tenth character of the trimmed reply. 9 or fewer characters
                        // give "" and nothing is shown; longer replies are parsed only when index
                        // 9 is '2'.
                        String substring = string.trim().length() > 9 ? string.trim().substring(9, 10) : "";
                        if (substring.equals("2") == true) {
                            ShuiBean huanBean = gson.fromJson(string, ShuiBean.class);
                            data = huanBean.getData();
                            MyAdapterSHui myAdapterSHui = new MyAdapterSHui(data, Supmar_pop_Activity.this);
                            pop_lv.setAdapter(myAdapterSHui);
                            pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    //跳转商品详情
                                    Intent intent = new Intent(Supmar_pop_Activity.this, XQ_Activity.class);
                                    intent.putExtra("goods_from", "1");
                                    // The clicked item's getId() is sent under the key shop_id,
                                    // with goods_from set to "1"; position indexes data, the list
                                    // given to the adapter.
                                    intent.putExtra("shop_id", data.get(position).getId());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }
        });

    }
}
