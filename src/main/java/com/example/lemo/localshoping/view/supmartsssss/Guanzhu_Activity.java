/*
 * Shows a shop's detail page and links to its recommended categories and another shop screen.
 * initView binds the views, registers this activity as their click listener, and reads shop_id and
 * from_type from the launching intent. initDate posts a signed shopDetail2 request with those two
 * values and, on a "2" status, fills in counts, description, phone, region, date and two images.
 * Tapping supmart_tj opens a bottom dialog whose list initTuijian fills from
 * shopRecommendCategory, keeping the list in data_tuijian for the item-click handler. supmart_xq
 * relaunches this screen and supmart_dt opens Supmart_dt_Activity, both with the same two extras.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.beans.Guanzhu_bean;
import com.example.lemo.localshoping.bean.beans.Tuijianfenlei_bean;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.view.adapters.Tuijanfenlei_adapters;
import com.example.lemo.localshoping.view.supmartsssss.TJFLS.Tuijianfenlei_Activity;
import com.example.lemo.localshoping.view.supmartsssss.sundries.Supmart_dt_Activity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 超市详情页面
 */
public class Guanzhu_Activity extends NewBaseActivity implements View.OnClickListener{


    private RadioButton Btn_guan1;
    private RadioButton Btn_guan2;
    private RadioButton Btn_guan3;
    private RadioButton Btn_guan4;
    private RadioButton Btn_guanzhu1;
    private RadioButton Btn_guanzhu2;
    private RadioButton Btn_guanzhu3;
    private RadioButton Btn_guanzhu4;
    private Button guanzhu_bu;
    /**
     * Shop id from the launching intent; it is sent in every request and passed on to each screen
     * opened from here.
     */
    private String shop_id;
    /**
     * Value of the "from_type" extra, sent under that same key in requests and forwarded intents.
     */
    private String goods_from;
    private TextView tv_Title;
    private TextView tv_RightTitle;
    private RelativeLayout re_StatusBar;
    private RadioButton supmart_dt;
    private RadioButton supmart_tj;
    private RadioButton supmart_xq;
    private TextView guanzhu_tvx1;
    private TextView guanzhu_tvx2;
    private TextView guanzhu_tvx3;
    private TextView starts_tv1;
    private ImageView guanzhu_img;
    private ImageView guanzhu_img2;
    private ImageView img_Back;
    /**
     * The builder and dialog are recreated on each tap of supmart_tj, and titleDialog holds the
     * latest dialog, which a list item click dismisses.
     */
    private AlertDialog.Builder dialog;
    /**
     * The list lives inside the dialog layout, so it is non-null only after supmart_tj has been
     * tapped once.
     */
    private ListView supmart_tj_lv;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Recommended categories from the last initTuijian response; the dialog's item click indexes
     * it by position.
     */
    private List<Tuijianfenlei_bean.DataBean> data_tuijian;
    private AlertDialog titleDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_guanzhu_;
    }

    @Override
    protected void initTitle() {
        //设置标题名称
        setTitle("超市详情");
    }

    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        supmart_xq = (RadioButton) findViewById(R.id.supmart_xq);
        supmart_tj = (RadioButton) findViewById(R.id.supmart_tj);
        supmart_dt = (RadioButton) findViewById(R.id.supmart_dt);
        supmart_dt.setOnClickListener(this);
        supmart_tj.setOnClickListener(this);
        supmart_xq.setOnClickListener(this);

        tv_Title = (TextView) findViewById(R.id.tv_Title);
        // Most found views send clicks here, but onClick acts only on img_Back and the three tabs;
        // any other id falls through the switch with no effect.
        tv_Title.setOnClickListener(this);
        tv_RightTitle = (TextView) findViewById(R.id.tv_RightTitle);
        tv_RightTitle.setOnClickListener(this);
        re_StatusBar = (RelativeLayout) findViewById(R.id.re_StatusBar);
        re_StatusBar.setOnClickListener(this);
        guanzhu_img = (ImageView) findViewById(R.id.guanzhu_img);
        guanzhu_img.setOnClickListener(this);
        starts_tv1 = (TextView) findViewById(R.id.starts_tv1);
        starts_tv1.setOnClickListener(this);
        guanzhu_bu = (Button) findViewById(R.id.guanzhu_bu);
        guanzhu_bu.setOnClickListener(this);
        guanzhu_img2 = (ImageView) findViewById(R.id.guanzhu_img2);
        guanzhu_img2.setOnClickListener(this);
        Btn_guan1 = (RadioButton) findViewById(R.id.Btn_guan1);
        Btn_guan1.setOnClickListener(this);
        Btn_guan2 = (RadioButton) findViewById(R.id.Btn_guan2);
        Btn_guan2.setOnClickListener(this);
        Btn_guan3 = (RadioButton) findViewById(R.id.Btn_guan3);
        Btn_guan3.setOnClickListener(this);
        Btn_guan4 = (RadioButton) findViewById(R.id.Btn_guan4);
        Btn_guan4.setOnClickListener(this);
        Btn_guanzhu1 = (RadioButton) findViewById(R.id.Btn_guanzhu1);
        Btn_guanzhu1.setOnClickListener(this);
        Btn_guanzhu2 = (RadioButton) findViewById(R.id.Btn_guanzhu2);
        Btn_guanzhu2.setOnClickListener(this);
        Btn_guanzhu3 = (RadioButton) findViewById(R.id.Btn_guanzhu3);
        Btn_guanzhu3.setOnClickListener(this);
        Btn_guanzhu4 = (RadioButton) findViewById(R.id.Btn_guanzhu4);
        Btn_guanzhu4.setOnClickListener(this);
        guanzhu_tvx1 = (TextView) findViewById(R.id.guanzhu_tvx1);
        guanzhu_tvx1.setOnClickListener(this);
        guanzhu_tvx2 = (TextView) findViewById(R.id.guanzhu_tvx2);
        guanzhu_tvx2.setOnClickListener(this);
        guanzhu_tvx3 = (TextView) findViewById(R.id.guanzhu_tvx3);
        guanzhu_tvx3.setOnClickListener(this);
        // initDate sends these two values, so initView must run before it; an extra missing from
        // the intent leaves its field null.
        Intent intent = getIntent();
        shop_id = intent.getStringExtra("shop_id");
        goods_from = intent.getStringExtra("from_type");
    }

    @Override
    protected void initDate() {
        // The map only feeds the signing string and holds the same two fields the form sends.
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("from_type", goods_from);
        String s = OKHttpUtils.sort_param(map);
        FormBody formBody = null;
        try {
            // Building the form and sending share one try, so if signing throws, no detail request
            // goes out.
            formBody = new FormBody.Builder()
                    .add("shop_id", shop_id)
                    .add("from_type", goods_from)
                    .add("sign", RSAUtils.sign(s.substring(0, s.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this)))
                    .build();
            String url = "https://api.shop.example/market/product/shopDetail2";
            OKHttpUtils.getInstance(this).sendPOST(url, formBody, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read once here, since string() consumes it, and handed to the UI
                    // thread as a final local.
                    final String string = response.body().string();
                    Guanzhu_Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // The body is parsed before the status check, so parsing runs on every
                            // reply whatever its status.
                            Guanzhu_bean guanzhu_bean = gson.fromJson(string, Guanzhu_bean.class);

                            // startsWith("2", 9) tests the character at index 9 of the trimmed
                            // body and returns false for shorter bodies instead of throwing; for
                            // example, a trimmed body of length 9 fails the test.
                            if (string.trim().startsWith("2", 9)) {
                                String logo = guanzhu_bean.getData().getLogo();
                                String face = guanzhu_bean.getData().getFace();
                                guanzhu_bean.getData().getShop_info().getActive();
                                String region = guanzhu_bean.getData().getShop_info().getRegion();
                                String tel = guanzhu_bean.getData().getShop_info().getTel();
                                String shop_desc = guanzhu_bean.getData().getShop_info().getShop_desc();
                                String shop_add_time = guanzhu_bean.getData().getShop_info().getShop_add_time();
                                int shop_follow_num = guanzhu_bean.getData().getShop_follow_num();
                                int shop_goods_num = guanzhu_bean.getData().getShop_goods_num();
                                int shop_goods_hot_num = guanzhu_bean.getData().getShop_goods_hot_num();
                                int shop_active_num = guanzhu_bean.getData().getShop_active_num();
                                int shop_goods_new_num = guanzhu_bean.getData().getShop_goods_new_num();
                                // The counts are ints, so appending "" turns them into text;
                                // setText with a bare int would be taken as a resource id.
                                Btn_guan1.setText(shop_goods_num + "");
                                Btn_guan2.setText(shop_goods_hot_num + "");
                                Btn_guan3.setText(shop_goods_new_num + "");
                                Btn_guan4.setText(shop_active_num + "");
                                guanzhu_bu.setText("关注" + shop_follow_num + "人");
                                guanzhu_tvx1.setText(shop_desc);
                                guanzhu_tvx2.setText(tel);
                                guanzhu_tvx3.setText(region);
                                starts_tv1.setText(shop_add_time);
                                // Glide is given the application context, so these loads follow
                                // the application's lifecycle rather than this activity's.
                                Glide.with(getApplicationContext()).load(face).into(guanzhu_img);
                                Glide.with(getApplicationContext()).load(logo).into(guanzhu_img2);

                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:

                finish();
                break;
            case R.id.supmart_xq:
                // Relaunches this screen for the same shop; with FLAG_ACTIVITY_SINGLE_TOP, if this
                // activity is already on top, no new instance is created and the intent goes to
                // the existing one.
                Intent intent=new Intent(this , Guanzhu_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("shop_id",shop_id);
                intent.putExtra("from_type",goods_from);
                startActivity(intent);
                break;
            case R.id.supmart_tj:
                // Each tap builds a fresh dialog and list view, so every tap also sends a new
                // category request.
                dialog = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                final View view = inflater.inflate(R.layout.layout_tjfl, null);
                supmart_tj_lv = (ListView) view.findViewById(R.id.supmart_tj_lv);
                // Padding is in pixels: 100 left and right, 10 top, 60 bottom.
                view.setPadding(100, 10, 100, 60);
                dialog.setView(view);
                titleDialog = dialog.create();//创建对话框,在调用show()方法之前创建号才可以设置属性
                //通过Window设置位置
                Window window = titleDialog.getWindow();
                //获取属性
                layoutParams = window.getAttributes();
                layoutParams.x = 10;//对话框左上角的x坐标
                layoutParams.y = 100;//对话框左上角的y坐标
                layoutParams.width = 160;//宽
                layoutParams.height = 200;//高
                //提交属性设置
                window.setAttributes(layoutParams);
                // The dialog shows with an empty list, which stays blank until the category
                // response sets the adapter.
                titleDialog.show();
                // Gravity is set to BOTTOM after the attributes, so the y offset of 100 counts up
                // from the bottom edge.
                window.setGravity(Gravity.BOTTOM);
                //展示推荐分类
                initTuijian();
                //点击事件
                supmart_tj_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // position indexes data_tuijian, which initTuijian sets just before
                        // setting the adapter, so every row that can be tapped has a matching
                        // entry.
                        Intent intent2 = new Intent(Guanzhu_Activity.this, Tuijianfenlei_Activity.class);
                        intent2.putExtra("shop_id", shop_id);
                        intent2.putExtra("from_type", goods_from);
                        intent2.putExtra("id", data_tuijian.get(position).getId());
                        intent2.putExtra("name", data_tuijian.get(position).getName());
                        startActivity(intent2);

                        // The dialog is dismissed after the category screen starts, so coming back
                        // shows this page without the popup.
                        if (titleDialog != null) {
                            titleDialog.dismiss();
                        }
                    }
                });

                break;
            case R.id.supmart_dt:

                // Opens Supmart_dt_Activity with the same shop_id and from_type extras; unlike
                // supmart_xq, no launch flag is added.
                Intent intent3=new Intent(this , Supmart_dt_Activity.class);
                intent3.putExtra("from_type",goods_from);
                intent3.putExtra("shop_id",shop_id);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Posts the same signed shopRecommendCategory request as initTuijian and binds the result to
     * supmart_tj_lv, but does not store it in data_tuijian, so the item-click handler does not see
     * this list.
     */
    private void initTuffijian() {

        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("from_type", goods_from);
        String sort_param = OKHttpUtils.sort_param(map);
        FormBody formBody=null;
        try {
            formBody= new FormBody.Builder()
                    .add("shop_id",shop_id)
                    .add("from_type",goods_from)
                    .add("sign",RSAUtils.sign(sort_param.substring(0,sort_param.length()-1).getBytes(),OKHttpUtils.get_privateKey(this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url="https://api.shop.example/market/category/shopRecommendCategory";
        OKHttpUtils.getInstance(this).sendPOST(url, formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Guanzhu_Activity.this.runOnUiThread(new Runnable() {
                    private String id;

                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        if (string.trim().startsWith("2", 9)) {
                            Tuijianfenlei_bean tuijianfenlei_bean = gson.fromJson(string, Tuijianfenlei_bean.class);
                            id = tuijianfenlei_bean.getData().get(0).getId();
                            List<Tuijianfenlei_bean.DataBean> data = tuijianfenlei_bean.getData();
                            Tuijanfenlei_adapters adapters=new Tuijanfenlei_adapters(getApplicationContext(),data);
                            supmart_tj_lv.setAdapter(adapters);

                        }
                    }
                });
            }
        });
    }
    /**
     * 点击推荐按钮弹出style
     */
    private void initTuijian() {

        // The map only feeds the signing string and matches the two form fields.
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("from_type", goods_from);
        String sort_param = OKHttpUtils.sort_param(map);
        try {
            // Building the form and sending share the try, so a signing failure sends nothing.
            FormBody formBody = new FormBody.Builder()
                    .add("shop_id", shop_id)
                    .add("from_type", goods_from)
                    .add("sign", RSAUtils.sign(sort_param.substring(0, sort_param.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this)))
                    .build();
            String url = "https://api.shop.example/market/category/shopRecommendCategory";
            OKHttpUtils.getInstance(this).sendPOST(url, formBody, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String string = response.body().string();
                    Guanzhu_Activity.this.runOnUiThread(new Runnable() {
                        private String id;

                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            if (string.trim().startsWith("2", 9)) {
                                Tuijianfenlei_bean tuijianfenlei_bean = gson.fromJson(string, Tuijianfenlei_bean.class);
                                // The first id is read only when the list has entries; an empty
                                // list still gets an adapter, which leaves the dialog list blank.
                                if (!tuijianfenlei_bean.getData().isEmpty()) {
                                    id = tuijianfenlei_bean.getData().get(0).getId();
                                }
                                // The list is stored before the adapter is set, so the item
                                // listener indexes the same data the rows show.
                                data_tuijian = tuijianfenlei_bean.getData();
                                Tuijanfenlei_adapters adapters = new Tuijanfenlei_adapters(getApplicationContext(), data_tuijian);
                                supmart_tj_lv.setAdapter(adapters);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
