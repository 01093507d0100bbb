/*
 * Hosts a shop category screen. Its title shows the "name" extra, and it loads that category's
 * products into its own ListView using the same signed POST that the category fragments use.
 * initDate reads shop_id, from_type, name and id from the launching intent. Fragments that cast
 * getActivity() to this class read the same intent. The reply is parsed on the UI thread and shown
 * only when one character of the body matches. A network failure shows a short toast, tapping a
 * row opens XQ_Activity, and the back image finishes the activity.
 */
package com.example.lemo.localshoping.view.supmartsssss.TJFLS;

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
import com.example.lemo.localshoping.bean.beans.Xue_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.view.adapters.Fruit_TJ_adapter;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

public class Tuijianfenlei_Activity extends BaseActivity implements View.OnClickListener{


    private ListView xue_lv;
    private TextView tuijia;
    private String shop_id;
    private String goods_from;
    private String name;
    private String id;
    private ImageView img_Back;
    private XTabLayout tab_laout;
    private ViewPager vp_pager;

    @Override
    protected void initView() {
        xue_lv = (ListView) findViewById(R.id.xue_lv);
        img_Back = (ImageView) findViewById(R.id.img_Back);
        // The activity is the click listener, so onClick below has to handle img_Back.
        img_Back.setOnClickListener(this);
        tuijia = (TextView)findViewById(R.id.tuijian);

    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        shop_id = intent.getStringExtra("shop_id");
        goods_from = intent.getStringExtra("from_type");
        name = intent.getStringExtra("name");
        // "id" is the category id that is sent as cate_id.
        id = intent.getStringExtra("id");
        tuijia.setText(name);
        initDataguo();
    }
    @Override
    public void onClick(View v) {
        // Only img_Back is handled. Any other view id falls through the switch with no effect.
        switch (v.getId()){
            case R.id.img_Back:
                finish();
                break;
        }
    }

    private void initDataguo() {
        Map<String,String> map =new HashMap<String, String>();
        map.put("shop_id",shop_id);
        map.put("cate_id", id);
        map.put("from_type", goods_from);
        // sort_param output is signed, not sent. The form below repeats the same three values so
        // the server can rebuild the text.
        String sst= OKHttpUtils.sort_param(map);
        FormBody formBody = null;
        try {
            // The signed bytes are the sorted string without its final character. For example, a
            // 15-character result signs its first 14 characters. A signing failure is printed by
            // the catch.
            formBody = new FormBody.Builder()
                    .add("shop_id", shop_id)
                    .add("cate_id", id)
                    .add("from_type", goods_from)
                    .add("sign", RSAUtils.sign(sst.substring(0, sst.length() - 1).getBytes(), OKHttpUtils.get_privateKey(getApplicationContext())))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPOST("https://api.market.example/market/category/shopCategoryShowProduct", formBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // onFailure runs on an OkHttp worker thread, so the toast is posted to the UI
                // thread.
                Tuijianfenlei_Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Tuijianfenlei_Activity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() blocks on network reads, so it is called here on the worker thread.
                // Only the parsed result touches views.
                final String string = response.body().string();
                Tuijianfenlei_Activity.this.runOnUiThread(new Runnable() {
                    // Held by the Runnable so that the click listener created inside run() can
                    // index the same list by position.
                    private List<Xue_bean.DataBean> data_xue;
                    @Override
                    public void run() {
                        Gson gson=new Gson();
                        String trim = string.trim();
                        // Bodies of 9 characters or fewer give "", which never equals "2", so
                        // short or empty replies show nothing.
                        String substring1 = trim.length() > 9 ? trim.substring(9, 10) : "";
                        if (substring1.equals("2")){
                            Xue_bean xue_bean = gson.fromJson(string, Xue_bean.class);

                            data_xue = xue_bean.getData();

                                Fruit_TJ_adapter tj_adapter = new Fruit_TJ_adapter(Tuijianfenlei_Activity.this, data_xue);
                                xue_lv.setAdapter(tj_adapter);
                                xue_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(Tuijianfenlei_Activity.this, XQ_Activity.class);
                                        intent.putExtra("goods_from","1");
                                        // The extra is named "shop_id" but carries the tapped
                                        // product's getId(). "goods_from" is always "1".
                                        intent.putExtra("shop_id",data_xue.get(position).getId());
                                        startActivity(intent);

                                }
                            });
                        }
                    }
                });
            }
        });
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_tuijianfenlei_;
    }


}
