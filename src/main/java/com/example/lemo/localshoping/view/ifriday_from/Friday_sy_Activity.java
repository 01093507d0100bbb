/*
 * Builds a shop screen out of six goods sections and an image banner, each filled from its own
 * signed POST request. initView looks up every view once. initDate then starts seven requests, one
 * per init method, and they may finish in any order. Each callback reads the body on the network
 * thread, moves to the UI thread, checks a status character, parses the JSON with the shared Gson
 * into a section bean and writes to no other section's views. Every goods click opens XQ_Activity
 * with goods_from and shop_id extras.
 */
package com.example.lemo.localshoping.view.ifriday_from;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.ifriday_from.friday_adapter.Friday_myAdapter;
import com.example.lemo.localshoping.view.ifriday_from.friday_adapter.Friday_shipinAdapter;
import com.example.lemo.localshoping.view.ifriday_from.friday_adapter.Friday_xxAdapter;
import com.example.lemo.localshoping.view.ifriday_from.friday_adapter.Friday_yjAdapter;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_baihuo_bean;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_haohuo_bean;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_my_bean;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_shipin_bean;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_sy_bean;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_xiuxian_bean;
import com.example.lemo.localshoping.view.ifriday_from.friday_bean.Friday_yjbean;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.recker.flybanner.FlyBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * The activity is the click listener for the views wired in initView, and also an item listener
 * with an empty body. Clicks on single goods come from anonymous listeners that each response
 * handler attaches once its data has arrived.
 */
public class Friday_sy_Activity extends NewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * One Gson instance serves all seven response handlers. Each handler parses inside
     * runOnUiThread, so every use happens on the UI thread.
     */
    private Gson gson=new Gson();
    private TextView tv_Title;
    private FlyBanner friday_sy_flybanner;
    private ImageView img_Back;
    private ImageView tv_RightTitle;
    /**
     * Grids for four of the sections. Each one gets its layout manager and adapter only when its
     * own response is handled, so it shows nothing until then.
     */
    private RecyclerView gridview_shi,gridview_shi5,friday_sy_gri,friday_sy_gri1;
    private NoScrollGridView frieday_rec,frieday_resc;
    private GridView friday_recy1,friday_recy2;
    private LinearLayout friday_lin1,friday_lin2,friday_lin3,friday_lin4,friday_lin5,friday_lin6;
    /**
     * Five image slots that initImg fills in order from the first five product_info entries of its
     * response.
     */
    private RoundImageView img,img1,img2,img3,img4;
    /**
     * Four image slots that initbaihuo fills in order from the first four product_info entries of
     * its response.
     */
    private RoundImageView zw_ry1,zw_ry2,zw_ry3,zw_ry4;
    public String goods_from;
    /**
     * Assigned by initbaihuo from the people_buy goods_from value of its response.
     */
    public String goods_fromB;
    /**
     * Asks the window to keep the soft keyboard hidden when the screen is entered. The flag is set
     * on the window before the layout id is handed back.
     */
    @Override
    protected int getLayout() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_friday_sy_;
    }

    /**
     * Finds every view and registers this activity as their click listener. These fields must be
     * set before any response reaches its UI-thread code, because that code writes to them without
     * checks.
     */
    @Override
    protected void initView() {
        friday_sy_flybanner = (FlyBanner)findViewById(R.id.friday_sy_flybanner);
        img_Back=(ImageView)findViewById(R.id.img_Back);
        img = (RoundImageView)findViewById(R.id.img);
        img1 = (RoundImageView)findViewById(R.id.img1);
        img2=(RoundImageView)findViewById(R.id.img2);
        img3=(RoundImageView)findViewById(R.id.img3);
        img4=(RoundImageView)findViewById(R.id.img4);
        zw_ry1=(RoundImageView)findViewById(R.id.zw_ry1);
        zw_ry2=(RoundImageView)findViewById(R.id.zw_ry2);
        zw_ry3=(RoundImageView)findViewById(R.id.zw_ry3);
        zw_ry4=(RoundImageView)findViewById(R.id.zw_ry4);
        // onClick has a case only for img_Back and friday_sousuo. Every other view registered with
        // this activity below does nothing on click unless a response handler later replaces its
        // listener.
        img_Back.setOnClickListener(this);
        friday_sousuo=(TextView)findViewById(R.id.friday_sousuo);
        friday_sousuo.setOnClickListener(this);
        friday_haohuo=(TextView)findViewById(R.id.friday_haohuo);
        friday_haohuo.setOnClickListener(this);
        // initImg replaces this listener once its response is handled. Until then a click on
        // mai_tv1 reaches onClick and matches no case.
        mai_tv1=(TextView)findViewById(R.id.mai_tv1);
        mai_tv1.setOnClickListener(this);

        friday_lin1=(LinearLayout)findViewById(R.id.friday_lin1);
        friday_lin1.setOnClickListener(this);

        friday_riyong=(TextView)findViewById(R.id.friday_riyong);
        friday_riyong.setOnClickListener(this);
        // initbaihuo replaces this listener with one that opens its people_buy goods. Before that
        // the click is dropped.
        mai_tv2=(TextView)findViewById(R.id.mai_tv2);
        mai_tv2.setOnClickListener(this);

        friday_lin2=(LinearLayout)findViewById(R.id.friday_lin2);
        friday_lin2.setOnClickListener(this);

        friday_xx=(TextView)findViewById(R.id.friday_xx);
        friday_xx.setOnClickListener(this);
        friday_img_shi=(RoundImageView)findViewById(R.id.friday_img_shi);
        friday_img_shi.setOnClickListener(this);
        // Grid for the initxiuxian section. It is given three columns when the response arrives.
        friday_sy_gri=(RecyclerView)findViewById(R.id.friday_sy_gri);
        friday_sy_gri.setOnClickListener(this);
        // initxiuxian later swaps this listener for one bound to its people_buy id.
        friday_ma3=(TextView)findViewById(R.id.friday_ma3);
        friday_ma3.setOnClickListener(this);
        friday_lin3=(LinearLayout)findViewById(R.id.friday_lin3);
        friday_lin3.setOnClickListener(this);

        friday_shiyong=(TextView)findViewById(R.id.friday_shiyong);
        friday_shiyong.setOnClickListener(this);
        friday_img3=(RoundImageView)findViewById(R.id.friday_img3);
        friday_img3.setOnClickListener(this);
        gridview_shi=(RecyclerView)findViewById(R.id.gridview_shi);
        gridview_shi.setOnClickListener(this);
        // initshipin later swaps this listener for one bound to its people_buy id.
        friday_tv4=(TextView)findViewById(R.id.friday_tv4);
        friday_tv4.setOnClickListener(this);
        friday_lin4=(LinearLayout)findViewById(R.id.friday_lin4);
        friday_lin4.setOnClickListener(this);

        friday_yj=(TextView)findViewById(R.id.friday_yj);
        friday_yj.setOnClickListener(this);
        friday_img5=(RoundImageView)findViewById(R.id.friday_img5);
        friday_img5.setOnClickListener(this);
        friday_sy_gri1=(RecyclerView)findViewById(R.id.friday_sy_gri1);
        friday_sy_gri1.setOnClickListener(this);
        // inityanjiu later swaps this listener for one bound to its people_buy id.
        friday_tv8=(TextView)findViewById(R.id.friday_tv8);
        friday_tv8.setOnClickListener(this);
        friday_lin5=(LinearLayout)findViewById(R.id.friday_lin5);
        friday_lin5.setOnClickListener(this);

        friday_tv10=(TextView)findViewById(R.id.friday_tv10);
        friday_tv10.setOnClickListener(this);
        firday_img11=(RoundImageView)findViewById(R.id.firday_img11);
        firday_img11.setOnClickListener(this);
        gridview_shi5=(RecyclerView)findViewById(R.id.gridview_shi5);
        gridview_shi5.setOnClickListener(this);
        // initmuying later swaps this listener for one bound to its people_buy id.
        friday_tv12=(TextView)findViewById(R.id.friday_tv12);
        friday_tv12.setOnClickListener(this);
        friday_lin6=(LinearLayout)findViewById(R.id.friday_lin6);
        friday_lin6.setOnClickListener(this);
    }

    /**
     * Starts the banner request and the six section requests. Results come back through each
     * request's own Callback, so this call order does not fix the order in which sections appear
     * on screen.
     */
    @Override
    protected void initDate() {
        initFlyba();
        initImg();
        initbaihuo();
        initxiuxian();
        initshipin();
        inityanjiu();
        initmuying();
    }
    /**
     * Fills the first goods section. It sets the friday_haohuo title and the mai_tv1 people_buy
     * label, then loads five product images into img to img4 and binds each one to its product id.
     */
    private void initImg(){
        // The same two fields go into this map and into the form below. The sign value is
        // therefore computed from the very pairs the form sends.
        Map<String, String> data = new HashMap();
        data.put("order_where", "1");
        data.put("order_type", "1");
        // sort_param turns the map into one string. Its last character is cut off before the bytes
        // are signed with the key from get_privateKey.
        String content = OKHttpUtils.sort_param(data);
        FormBody build = null;
        try {
            build = new FormBody.Builder()
                    .add("order_where", "1")
                    .add("order_type", "1")
                    .add("sign", RSAUtils.sign(content.substring(0, content.length()-1).getBytes(),
                            OKHttpUtils.get_privateKey(this)))
                    .build();
        } catch (Exception e) {
            // Any exception while signing is only printed, including the one substring throws when
            // sort_param returns an empty string. build then stays null and is still passed to
            // sendPOST.
            e.printStackTrace();
        }
        // The sign field must be rebuilt here whenever the form fields change. The callback is the
        // only path by which this section ever gets data.
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/friday/goods/goodsShow",build,new Callback(){
            // The body of onFailure is empty, so on a network failure this section keeps whatever
            // the layout shows by default.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            // Runs on an OkHttp worker thread, where touching views is not allowed.
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() blocks while it reads the whole body and can be read only once. It is
                // called here off the UI thread, and only the finished text is handed on.
                final String result =response.body().string();
                // Parsing and every view change happen in this Runnable, on the UI thread.
                runOnUiThread(new Runnable() {
                    private List<Friday_haohuo_bean.DataBean.ProductInfoBean> product_info;
                    // These are fields of the Runnable rather than locals, so the anonymous click
                    // listeners below read the ids that run() stored in them.
                    private String zw1,zw2,zw3,zw4,zw5;
                    private String goods_from1;
                    public String id;
                    @Override
                    public void run() {
                        // the single character at index 9 of the response carries the status
                        if (result.trim().startsWith("2", 9)){
                            Friday_haohuo_bean friday_haohuo_bean = gson.fromJson(result, Friday_haohuo_bean.class);
                            String group_name = friday_haohuo_bean.getData().getGroup_name();
                            friday_haohuo.setText(group_name);
                             Friday_haohuo_bean.DataBean.PeopleBuyBean people_buy = friday_haohuo_bean.getData().getPeople_buy();
                              goods_from1 = friday_haohuo_bean.getData().getPeople_buy().getGoods_from();

                            String goods_name = people_buy.getGoods_name();
                            id = people_buy.getId();
                            mai_tv1.setText(goods_name);

                            // Replaces the activity as mai_tv1's listener. A click now opens the
                            // people_buy goods by the id stored just above.
                            mai_tv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this, XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",id);
                                    startActivity(intent);
                                }
                            });
                            List<Friday_haohuo_bean.DataBean.ProductInfoBean> product_info1 = friday_haohuo_bean.getData().getProduct_info();
                            // The section has five places; with fewer goods they stay empty.
                            if (product_info1.size() < 5) {
                                return;
                            }

                            // Only entries 0 to 4 are used. For example, a list of seven products
                            // fills img to img4 from entries 0 to 4 and ignores entries 5 and 6.
                            zw1 = product_info1.get(0).getId();
                            zw2 = product_info1.get(1).getId();
                            zw3 = product_info1.get(2).getId();
                            zw4 = product_info1.get(3).getId();
                            zw5 = product_info1.get(4).getId();


                             // Each entry's images path goes to the slot at the same position:
                             // entry 0 to img and so on up to entry 4 to img4.
                             String path = product_info1.get(0).getImages().getPath();
                             String path1 = product_info1.get(1).getImages().getPath();
                             String path2 = product_info1.get(2).getImages().getPath();
                             String path3 = product_info1.get(3).getImages().getPath();
                             String path4 = product_info1.get(4).getImages().getPath();
                            // Glide is bound to the application context, so these loads are not
                            // tied to this activity's lifecycle. img, img3 and img4 are
                            // center-cropped, while img1 and img2 load without a crop.
                            Glide.with(getApplicationContext()).load(path).centerCrop().into(img);
                            Glide.with(getApplicationContext()).load(path1).into(img1);
                            Glide.with(getApplicationContext()).load(path2).into(img2);
                            Glide.with(getApplicationContext()).load(path3).centerCrop().into(img3);
                            Glide.with(getApplicationContext()).load(path4).centerCrop().into(img4);

                            // Each slot opens XQ_Activity for the product at its own index through
                            // the matching zw field. zw1 belongs to img and zw5 to img4.
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",zw1);
                                    intent.putExtra("goods_from",goods_from1);
                                    startActivity(intent);
                                }
                            });

                            img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("shop_id",zw2);
                                    intent.putExtra("goods_from","3");
                                    startActivity(intent);
                                }
                            });

                            img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",zw3);
                                    startActivity(intent);
                                }
                            });

                            img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",zw4);
                                    startActivity(intent);
                                }
                            });

                            img4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",zw5);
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
    protected void initTitle() {
        setTitle("周五免邮");
    }

    /**
     * Handles only the back view and the search view. Any other id registered in initView matches
     * no case and the click is dropped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_Back:
                // Closes this screen, and the previous entry in the back stack shows again.
                finish();
                break;
            case R.id.friday_sousuo:
                // Opens the search screen. This activity stays in the back stack beneath it.
                startActivity(new Intent(Friday_sy_Activity.this,Friday_ss_MainActivity.class));
                break;
        }
    }

    /**
     * Required by AdapterView.OnItemClickListener. initView sets this activity as an item listener
     * on no view.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    /**
     * Fills the section around gridview_shi5. friday_tv10 gets the group name, friday_tv12 the
     * people_buy goods, firday_img11 the banner_show image, and the grid gets the product list two
     * per row.
     */
    private void initmuying(){
        // The form fields and signing are the same as in initImg. Only the endpoint and the parsed
        // bean type differ.
        Map<String, String> data = new HashMap();
        data.put("order_where", "1");
        data.put("order_type", "1");
        String content = OKHttpUtils.sort_param(data);
        FormBody build = null;
        try {
            build = new FormBody.Builder()
                    .add("order_where", "1")
                    .add("order_type", "1")
                    .add("sign", RSAUtils.sign(content.substring(0, content.length()-1).getBytes(),
                            OKHttpUtils.get_privateKey(this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }


        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/friday/goods/goodsMotherbabys",build,new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read fully on the worker thread. Only the resulting string is captured by the
                // UI-thread Runnable.
                final String result =response.body().string();
                runOnUiThread(new Runnable() {

                    private List<Friday_shipin_bean.DataBean.ProductInfoBean> product_info_shipin;
                    private List<Friday_my_bean.DataBean.ProductInfoBean> product_info_my;
                    private List<Friday_yjbean.DataBean.ProductInfoBean> product_info_yj;
                    // id is stored as a Runnable field so the friday_tv12 listener reads the value
                    // run() set.
                    public String id,table_id;
                    private Friday_myAdapter myAdapterSY;
                    @Override
                    public void run() {
                        // When the character at that offset is not '2', the whole section is left
                        // unchanged, title and grid included.
                        if (result.trim().startsWith("2", 9)){
                            Friday_my_bean friday_my_bean = gson.fromJson(result, Friday_my_bean.class);
                            String group_name = friday_my_bean.getData().getGroup_name();
                            friday_tv10.setText(group_name);
                            Friday_my_bean.DataBean.PeopleBuyBean people_buy = friday_my_bean.getData().getPeople_buy();
                            String goods_name = people_buy.getGoods_name();
                            id = people_buy.getId();
                            friday_tv12.setText(goods_name);
                            friday_tv12.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this, XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",id);
                                    startActivity(intent);
                                }
                            });
                            // banner_show supplies the one header image for this section.
                            String path = friday_my_bean.getData().getBanner_show().getPath();
                            table_id = friday_my_bean.getData().getBanner_show().getTable_id();

                            Glide.with(getApplicationContext()).load(path).centerCrop().into(firday_img11);
                            product_info_my = friday_my_bean.getData().getProduct_info();
                            // The adapter is built from the parsed product list and this activity.
                            // It is kept on the Runnable before it is attached to gridview_shi5.
                            myAdapterSY = new Friday_myAdapter(product_info_my, Friday_sy_Activity.this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Friday_sy_Activity.this){
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // Two products per row, so n products take ceil(n/2) rows. For
                            // example, 5 products fill 3 rows and the last row holds one product.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(Friday_sy_Activity.this,2);
                            gridview_shi5.setLayoutManager(gridLayoutManager);
                            gridview_shi5.setAdapter(myAdapterSY);
                            // The MY override opens XQ_Activity with the id passed into MY, not
                            // the people_buy id stored above.
                            myAdapterSY.HH(new Friday_myAdapter.MM() {
                                @Override
                                public void MY(View view, String id) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",id);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
    /**
     * Fills the section around friday_sy_gri1. friday_yj gets the group name, friday_tv8 the
     * people_buy goods, friday_img5 the banner_show image, and the grid gets the products three
     * per row.
     */
    private void inityanjiu(){
        Map<String, String> data = new HashMap();
        data.put("order_where", "1");
        data.put("order_type", "1");
        String content = OKHttpUtils.sort_param(data);
        FormBody build = null;
        try {
            build = new FormBody.Builder()
                    .add("order_where", "1")
                    .add("order_type", "1")
                    .add("sign", RSAUtils.sign(content.substring(0, content.length()-1).getBytes(),
                            OKHttpUtils.get_privateKey(this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the same signed form as the other sections. The body is parsed into Friday_yjbean
        // once the status character matches.
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/friday/goods/goodsTobaccos",build,new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once here, then passed to the UI thread as a final local.
                final String result =response.body().string();
                runOnUiThread(new Runnable() {
                    public String id11;
                    private List<Friday_shipin_bean.DataBean.ProductInfoBean> product_info_shipin;
                    private List<Friday_yjbean.DataBean.ProductInfoBean> product_info_yj;
                    private String table_id1;
                    private Friday_yjAdapter adapter;
                    @Override
                    public void run() {
                        if (result.trim().startsWith("2", 9)){
                            Friday_yjbean friday_yjbean = gson.fromJson(result, Friday_yjbean.class);
                            String group_name = friday_yjbean.getData().getGroup_name();
                            friday_yj.setText(group_name);
                            Friday_yjbean.DataBean.PeopleBuyBean people_buy = friday_yjbean.getData().getPeople_buy();
                            // id11 lives on the Runnable so the friday_tv8 listener below can read
                            // it when clicked.
                            id11 = people_buy.getId();
                            String goods_name = people_buy.getGoods_name();
                            friday_tv8.setText(goods_name);
                            friday_tv8.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",id11);
                                    startActivity(intent);
                                }
                            });
                            String path = friday_yjbean.getData().getBanner_show().getPath();
                            table_id1 = friday_yjbean.getData().getBanner_show().getTable_id();

                            // centerCrop scales the banner to fill friday_img5 and trims whatever
                            // overflows the view's bounds.
                            Glide.with(getApplicationContext()).load(path).centerCrop().into(friday_img5);
                            product_info_yj = friday_yjbean.getData().getProduct_info();
                            adapter = new Friday_yjAdapter(Friday_sy_Activity.this, product_info_yj);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Friday_sy_Activity.this){
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // Three products per row. For example, 7 products take 3 rows, and the
                            // last row holds one.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(Friday_sy_Activity.this,3);
                            friday_sy_gri1.setLayoutManager(gridLayoutManager);
                            friday_sy_gri1.setAdapter(adapter);

                            // The MY override uses the id it receives for the shop_id extra, with
                            // goods_from fixed at "3".
                            adapter.HH(new Friday_yjAdapter.MM() {
                                @Override
                                public void MY(View view, String id) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",id);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
    /**
     * Fills the section around gridview_shi. friday_shiyong gets the group name, friday_tv4 the
     * people_buy goods, friday_img3 the banner_show image, and the grid gets the products two per
     * row.
     */
    private void initshipin(){
        Map<String, String> data = new HashMap();
        data.put("order_where", "1");
        data.put("order_type", "1");
        String content = OKHttpUtils.sort_param(data);
        FormBody build = null;
        try {
            build = new FormBody.Builder()
                    .add("order_where", "1")
                    .add("order_type", "1")
                    .add("sign", RSAUtils.sign(content.substring(0, content.length()-1).getBytes(),
                            OKHttpUtils.get_privateKey(this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same signing and status check as the other sections. The body maps onto
        // Friday_shipin_bean.
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/friday/goods/goodsFoods",build,new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result =response.body().string();
                runOnUiThread(new Runnable() {
                    public String id12;
                    private List<Friday_shipin_bean.DataBean.ProductInfoBean> product_info_shipin;
                    private Friday_shipinAdapter adapter;
                   public String id22;
                    @Override
                    public void run() {
                        if (result.trim().startsWith("2", 9)){
                            Friday_shipin_bean friday_shipin_bean = gson.fromJson(result, Friday_shipin_bean.class);
                            String group_name = friday_shipin_bean.getData().getGroup_name();
                            friday_shiyong.setText(group_name);
                            Friday_shipin_bean.DataBean.PeopleBuyBean people_buy = friday_shipin_bean.getData().getPeople_buy();
                            // id12 backs the friday_tv4 listener set just below.
                            id12 = people_buy.getId();
                            String goods_name = people_buy.getGoods_name();
                            friday_tv4.setText(goods_name);
                            friday_tv4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",id12);
                                    startActivity(intent);
                                }
                            });

                             id22 = friday_shipin_bean.getData().getBanner_show().getTable_id();
                            String path = friday_shipin_bean.getData().getBanner_show().getPath();
                            Glide.with(getApplicationContext()).load(path).centerCrop().into(friday_img3);
                            product_info_shipin = friday_shipin_bean.getData().getProduct_info();
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Friday_sy_Activity.this){
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // The adapter is stored on the Runnable, then attached to gridview_shi
                            // and given the click callback.
                            adapter = new Friday_shipinAdapter(Friday_sy_Activity.this, product_info_shipin);
                            // Two columns, as in initmuying. For example, 4 products make 2 full
                            // rows.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(Friday_sy_Activity.this,2);
                            gridview_shi.setLayoutManager(gridLayoutManager);
                            gridview_shi.setAdapter(adapter);
                            //点击事件
                            adapter.HH(new Friday_shipinAdapter.MM() {
                                @Override
                                public void MY(View view, String shop_id) {
                                    // The shop_id passed to MY goes straight into the extra, with
                                    // goods_from fixed at "3".
                                    Intent intent = new Intent(Friday_sy_Activity.this, XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",shop_id);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
    /**
     * Fills the section around friday_sy_gri. friday_xx gets the group name, friday_ma3 the
     * people_buy goods, friday_img_shi the banner_show image, and the grid gets the products three
     * per row.
     */
    private void initxiuxian(){
        Map<String, String> data = new HashMap();
        data.put("order_where", "1");
        data.put("order_type", "1");
        String content = OKHttpUtils.sort_param(data);
        FormBody build = null;
        try {
            build = new FormBody.Builder()
                    .add("order_where", "1")
                    .add("order_type", "1")
                    .add("sign", RSAUtils.sign(content.substring(0, content.length()-1).getBytes(),
                            OKHttpUtils.get_privateKey(this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Signed the same way as the other sections. The response maps onto Friday_xiuxian_bean.
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/friday/goods/goodsSnackss",build,new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result =response.body().string();
                runOnUiThread(new Runnable() {
                   public String id23;
                    private List<Friday_baihuo_bean.DataBean.ProductInfoBean> product_info_bai;
                    private List<Friday_xiuxian_bean.DataBean.ProductInfoBean> product_info_xx;
                    private String table_id;
                    public String idaS;
                    @Override
                    public void run() {
                        if (result.trim().startsWith("2", 9)){
                            Friday_xiuxian_bean friday_xiuxian_bean = gson.fromJson(result, Friday_xiuxian_bean.class);
                            String group_name = friday_xiuxian_bean.getData().getGroup_name();
                            friday_xx.setText(group_name);
                            Friday_xiuxian_bean.DataBean.PeopleBuyBean people_buy = friday_xiuxian_bean.getData().getPeople_buy();
                            String goods_name = people_buy.getGoods_name();
                            // idaS backs the friday_ma3 listener, which reads it at click time.
                            idaS = people_buy.getId();
                            friday_ma3.setText(goods_name);
                            friday_ma3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",idaS);
                                    startActivity(intent);
                                }
                            });
                            String path = friday_xiuxian_bean.getData().getBanner_show().getPath();
                            id23 = friday_xiuxian_bean.getData().getBanner_show().getTable_id();

                            Glide.with(getApplicationContext()).load(path).centerCrop().into(friday_img_shi);
                            product_info_xx = friday_xiuxian_bean.getData().getProduct_info();
                            // Here the adapter is a local variable, unlike in the other grid
                            // sections. After run() returns, only friday_sy_gri holds a reference
                            // to it.
                            Friday_xxAdapter adapter = new Friday_xxAdapter(Friday_sy_Activity.this, product_info_xx);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Friday_sy_Activity.this){
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // Three columns, as in inityanjiu.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(Friday_sy_Activity.this,3);
                            friday_sy_gri.setLayoutManager(gridLayoutManager);
                            friday_sy_gri.setAdapter(adapter);
                            adapter.HH(new Friday_xxAdapter.MM() {
                                @Override
                                public void MY(View view, String id) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",id);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
    /**
     * Fills a section that has no grid. friday_riyong gets the group name, mai_tv2 the people_buy
     * goods, and zw_ry1 to zw_ry4 the images of the first four products, each bound to its product
     * id.
     */
    private void initbaihuo(){
        Map<String, String> data = new HashMap();
        data.put("order_where", "1");
        data.put("order_type", "1");
        String content = OKHttpUtils.sort_param(data);
        FormBody build = null;
        try {
            build = new FormBody.Builder()
                    .add("order_where", "1")
                    .add("order_type", "1")
                    .add("sign", RSAUtils.sign(content.substring(0, content.length()-1).getBytes(),
                            OKHttpUtils.get_privateKey(this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Signed like the others. The parsed Friday_baihuo_bean is the only source for this
        // section's views.
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/friday/goods/goodsDepartmentstoress",build,new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result =response.body().string();
                runOnUiThread(new Runnable() {
                    private List<Friday_baihuo_bean.DataBean.ProductInfoBean> product_info_bai;
                    public String idass;
                    private String zw_baifhuo1,zw_baihuo2,zw_baihuo3,zw_baihuo4;
                    @Override
                    public void run() {
                        if (result.trim().startsWith("2", 9)){
                            Friday_baihuo_bean friday_baihuo_bean = gson.fromJson(result, Friday_baihuo_bean.class);
                            // goods_fromB is the only value this section stores on the activity
                            // itself. The ids for its clicks live on the Runnable.
                            goods_fromB = friday_baihuo_bean.getData().getPeople_buy().getGoods_from();
                            String group_name = friday_baihuo_bean.getData().getGroup_name();
                            friday_riyong.setText(group_name);
                            Friday_baihuo_bean.DataBean.PeopleBuyBean people_buy = friday_baihuo_bean.getData().getPeople_buy();
                            idass = people_buy.getId();
                            String goods_name = people_buy.getGoods_name();
                            mai_tv2.setText(goods_name);

                            mai_tv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",idass);
                                    startActivity(intent);
                                }
                            });

                            product_info_bai = friday_baihuo_bean.getData().getProduct_info();
                            // The section has four places; with fewer goods they stay empty.
                            if (product_info_bai.size() < 4) {
                                return;
                            }
                            // Entries past index 3 are ignored. For example, a list of six fills
                            // zw_ry1 to zw_ry4 from entries 0 to 3.
                            zw_baifhuo1 = product_info_bai.get(0).getId();
                            zw_baihuo2 = product_info_bai.get(1).getId();
                            zw_baihuo3 = product_info_bai.get(2).getId();
                            zw_baihuo4 = product_info_bai.get(3).getId();

                            String path = product_info_bai.get(0).getImages().getPath();
                            String path1 = product_info_bai.get(1).getImages().getPath();
                            String path2 = product_info_bai.get(2).getImages().getPath();
                            String path3 = product_info_bai.get(3).getImages().getPath();

                            // All four slots in this section are center-cropped, each loaded
                            // through the application context.
                            Glide.with(getApplicationContext()).load(path).centerCrop().into(zw_ry1);
                            Glide.with(getApplicationContext()).load(path1).centerCrop().into(zw_ry2);
                            Glide.with(getApplicationContext()).load(path2).centerCrop().into(zw_ry3);
                            Glide.with(getApplicationContext()).load(path3).centerCrop().into(zw_ry4);

                            // Each slot opens XQ_Activity for the product at the matching index.
                            // zw_ry1 uses entry 0 and zw_ry4 uses entry 3.
                            zw_ry1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",zw_baifhuo1);
                                    startActivity(intent);
                                }
                            });

                            zw_ry2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",zw_baihuo2);
                                    startActivity(intent);
                                }
                            });

                            zw_ry3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",zw_baihuo3);
                                    startActivity(intent);
                                }
                            });

                            zw_ry4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Friday_sy_Activity.this,XQ_Activity.class);
                                    intent.putExtra("goods_from","3");
                                    intent.putExtra("shop_id",zw_baihuo4);
                                    startActivity(intent);
                                }
                            });

                        }
                    }
                });
            }
        });
    }
    /**
     * Loads the top banner. It signs the token and ad_id fields, then passes every data entry's
     * thumb path to the FlyBanner in list order.
     */
    private void initFlyba(){
        Map<String, String> data = new HashMap<>();
        // getToken is called once for this map and again for the form. The signature covers the
        // token the form sends only if both calls return the same value.
        data.put("token", TokenUtils.getToken());
        data.put("ad_id", "17_18_19");
        String content = OKHttpUtils.sort_param(data);
        FormBody build = null;
        try {
            build = new FormBody.Builder()
                    .add("token", TokenUtils.getToken())
                    .add("ad_id", "17_18_19")
                    .add("sign", RSAUtils.sign(content.substring(0, content.length()-1).getBytes(),
                            OKHttpUtils.get_privateKey(this)))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the only request that also sends the token. A failure leaves the banner without
        // images, because onFailure has an empty body.
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/friday/banner/bannerShow",build,new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                 // Read on the worker thread. Parsing and the banner update follow on the UI
                 // thread.
                 final String result =response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same offset check as the sections, so a short or empty body leaves
                        // the banner as it is.
                        if (result.trim().startsWith("2", 9)){
                            Friday_sy_bean friday_sy_bean = gson.fromJson(result, Friday_sy_bean.class);
                            List<Friday_sy_bean.DataBean> data = friday_sy_bean.getData();
                            List<String> imag=new ArrayList<String>();
                            // Collects thumb_path in data order. Three entries give three images
                            // in that order, and an empty data list gives the banner an empty
                            // list.
                            for (int i = 0; i <data.size() ; i++) {
                                String url= data.get(i).getThumb_path();
                                imag.add(url);
                            }
                            // The banner receives the whole list at once, after the loop has
                            // finished.
                            friday_sy_flybanner.setImagesUrl(imag);
                        }
                    }
                });
            }
        });
    }

    /**
     * These view fields are declared after the methods, which Java allows. initView assigns each
     * one of them.
     */
    private TextView mai_tv2,friday_riyong,friday_sousuo,mai_tv1,friday_haohuo;
    private TextView friday_ma3,friday_xx,friday_shiyong,friday_tv4;
    private TextView friday_tv8,friday_yj,friday_tv10,friday_tv12;
    /**
     * Banner images for four sections: friday_img_shi for initxiuxian, friday_img3 for initshipin,
     * friday_img5 for inityanjiu and firday_img11 for initmuying.
     */
    private RoundImageView friday_img3,friday_img5,friday_img_shi,firday_img11;
}
