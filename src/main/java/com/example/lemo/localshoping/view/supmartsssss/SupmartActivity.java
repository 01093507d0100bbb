/*
 * Shows a shop's page: background and logo images, title, follower count, a grid of its products
 * and a follow checkbox. onCreate inflates the layout, then initView reads shop_id and from_type
 * from the intent and wires the views. initData then starts two requests: a signed shopDetail
 * request that fills the page, and an unsigned productIsFollow request that sets the checkbox.
 * Tapping the checkbox posts a signed productFollow request with add_del 1 or 0, and rolls the box
 * back if the call fails or the reply is not accepted. Tapping a product opens XQ_Activity for it.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.RoundImageView;
import com.example.lemo.localshoping.bean.bean_ui.Guanzhu_bean;
import com.example.lemo.localshoping.bean.beans.Guanzhuif_bean;
import com.example.lemo.localshoping.bean.beans.Tuijianfenlei_bean;
import com.example.lemo.localshoping.bean.supmartsss.Sup_jdggbean;
import com.example.lemo.localshoping.ui.adapter.Sup_jdggAdapter;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

public class SupmartActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView img_Back;
    private NoScrollGridView grid_sup;
    private Sup_jdggAdapter sup_jdggAdapter;
    private Gson gson;
    private String shop_id;
    /**
     * Read from the intent's from_type extra; sent under shop_from to shopDetail and under
     * from_type to both follow endpoints.
     */
    public String goods_from;
    /**
     * Grid contents, shared with sup_jdggAdapter and indexed by position on taps; replaced in
     * place only when a detail reply has products.
     */
    private List<Sup_jdggbean.DataBean.ShopProductBean> shop_product = new ArrayList<>();
    private RoundImageView sup_img;          //小图
    private ImageView sup_bt;                        //底图
    private TextView sup_tv1,sup_tv2;
    /**
     * Rebuilt on each checkbox click; it is set to null first, so a signing error leaves it null
     * rather than holding the previous click's body.
     */
    private FormBody formBody;
    private ScrollView mScrollView;
    private CheckBox ssupmartactivity_bu;
    private List<Tuijianfenlei_bean.DataBean> data_tuijian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supmart);
        // Asks for the soft keyboard to stay hidden when the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView must run first, because initData reads shop_id and goods_from, which initView
        // takes from the intent, and its callbacks write to the views initView looks up.
        initView();
        initData();

    }
    boolean isChanged = false;
    private void initView() {
        sup_bt = (ImageView) findViewById(R.id.sup_bt);
        mScrollView =(ScrollView) findViewById(R.id.mScrollView);
        // Puts the scroll position at the top when the page is set up.
        mScrollView.smoothScrollTo(0,0);
        grid_sup = (NoScrollGridView) findViewById(R.id.grid_sup);
        img_Back = (TextView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        sup_tv2 = (TextView) findViewById(R.id.sup_tv2);
        sup_tv2.setOnClickListener(this);
        sup_tv1 = (TextView) findViewById(R.id.sup_tv1);
        sup_tv1.setOnClickListener(this);
        sup_img = (RoundImageView)   findViewById(R.id.sup_img);
        ssupmartactivity_bu = (CheckBox) findViewById(R.id.ssupmartactivity_bu);
        ssupmartactivity_bu.setOnClickListener(this);
        Intent intent = getIntent();
        shop_id = intent.getStringExtra("shop_id");
        goods_from = intent.getStringExtra("from_type");
        gson = new Gson();
        sup_jdggAdapter = new Sup_jdggAdapter(this, shop_product);
        grid_sup.setAdapter(sup_jdggAdapter);
        grid_sup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(SupmartActivity.this,XQ_Activity.class);
                // Prefixing with an empty string turns whatever getGoods_id returns into a String;
                // a null id becomes the text null. The same goods id goes out as both shop_id and
                // gid.
                intent.putExtra("shop_id",""+shop_product.get(position).getGoods_id());
                intent.putExtra("gid",""+shop_product.get(position).getGoods_id());
                intent.putExtra("goods_from",""+shop_product.get(position).getGoods_from());

                startActivity(intent);
            }
        });
    }



    /**
     * Reused by every initHuoqu call, which clears it first so entries from an earlier call do not
     * carry over.
     */
    private Map<String,String> map = new HashMap<>();
    private void initData() {
        initHuoqu();
        initGuanzhu();

    }
    //收藏接口
    private void initGuanzhu() {
        // This local body is unsigned and shadows the formBody field; it asks for the current
        // follow state of shop_id with type 1.
        FormBody formBody = new FormBody.Builder()
                .add("token", TokenUtils.getToken())
                .add("product_id",shop_id)
                .add("type", "1")
                .add("from_type",goods_from)
                .build();
        OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/market/product/productIsFollow", formBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("TAG", string );
                runOnUiThread(new Runnable() {

                    private Guanzhuif_bean guanzhuif_bean;

                    @Override
                    public void run() {

                        Gson gson = new Gson();
                        // A fresh Gson is made here rather than using the field. is_status 1
                        // checks the box and 0 clears it; any other value leaves the box as it
                        // was.
                        guanzhuif_bean = gson.fromJson(string, Guanzhuif_bean.class);
                        int is_status = guanzhuif_bean.getData().getIs_status();
                        if (is_status ==1){
                            ssupmartactivity_bu.setChecked(true);
                        }
                        if (is_status ==0){
                            ssupmartactivity_bu.setChecked(false);
                        }

                    }
                });
            }
        });

    }

    //获取接口
    private void initHuoqu() {
        // map is a field, so it is cleared before the token, shop_id and shop_from entries are put
        // back.
        map.clear();
        map.put("token", TokenUtils.getToken());
        map.put("shop_id",shop_id);
        map.put("shop_from",goods_from);
        String spc = OKHttpUtils.sort_param(map);
        Log.d("shop_id" + shop_id +"shop_from"+goods_from, shop_id+goods_from);

        try {

            // Signs the sort_param text without its last character; sign is put in the map
            // afterwards so it is not part of what was signed. On error only the stack trace is
            // printed and the request goes out unsigned.
            String rsa = RSAUtils.sign(spc.substring(0, spc.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this));
            map.put("sign",rsa);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/store/shop/shopDetail", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: "+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a reply whose trimmed tenth character is '2' is used; shorter
                        // bodies make startsWith return false instead of throwing.
                        if (string.trim().startsWith("2", 9)) {
                            Sup_jdggbean sup_jdggbean = gson.fromJson(string, Sup_jdggbean.class);
                            Log.d("string", string);
                            // An empty product list keeps the grid as it was, because the clear
                            // sits inside the size check.
                            if (sup_jdggbean.getData().getShop_product().size() > 0) {
                                shop_product.clear();
                                shop_product.addAll(sup_jdggbean.getData().getShop_product());
                                sup_jdggAdapter.notifyDataSetChanged();
                            }
                            Sup_jdggbean.DataBean.ShopInfoBean shop_info = sup_jdggbean.getData().getShop_info();
                            String title = shop_info.getTitle();
                            String logo_image = shop_info.getLogo_image();
                            String background_image = shop_info.getBackground_image();
                            String favoNum = shop_info.getFavoNum();
                            // Images are loaded through Glide with the application context and
                            // center-cropped into their views.
                            Glide.with(getApplicationContext()).load(background_image).centerCrop().into(sup_bt);
                            Glide.with(getApplicationContext()).load(logo_image).centerCrop().into(sup_img);
                            sup_tv1.setText(title);
                            // favoNum is placed between the two literal pieces unchanged; a
                            // favoNum of 3 gives the label 粉丝数3万.
                            sup_tv2.setText("粉丝数"+favoNum+"万");


                        }
                    }
                });
            }
        });


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_Back:

                finish();
                break;
            case R.id.ssupmartactivity_bu:
                formBody =null;

                // By the time onClick runs, the CheckBox has already toggled, so isChecked gives
                // the state the user just chose: checked sends add_del 1 and unchecked sends
                // add_del 0.
                if (ssupmartactivity_bu.isChecked()) {
                    Map<String,String> map_add = new HashMap<>();
                    map_add.put("token", TokenUtils.getToken());
                    map_add.put("product_id",shop_id);
                    map_add.put("add_del","1");
                    map_add.put("type","1");
                    map_add.put("from_type",goods_from);
                    // The map exists only to build the signed text. The request itself uses the
                    // FormBody below, which repeats the same five fields plus sign.
                    String spc = OKHttpUtils.sort_param(map_add);

                    try {
                        formBody = new FormBody.Builder()
                                .add("token", TokenUtils.getToken())
                                .add("product_id", shop_id)
                                .add("add_del", "1")
                                .add("type","1")
                                .add("from_type",goods_from)
                                .add("sign",RSAUtils.sign(spc.substring(0, spc.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this)))
                                .build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    Map<String,String> map_del = new HashMap<>();
                    map_del.put("token", TokenUtils.getToken());
                    map_del.put("product_id",shop_id);
                    map_del.put("add_del","0");
                    map_del.put("type","1");
                    map_del.put("from_type",goods_from);
                    String spc = OKHttpUtils.sort_param(map_del);

                    try {
                        formBody = new FormBody.Builder()
                                .add("token", TokenUtils.getToken())
                                .add("product_id", shop_id)
                                .add("add_del", "0")
                                .add("type","1")
                                .add("from_type",goods_from)
                                .add("sign",RSAUtils.sign(spc.substring(0, spc.length() - 1).getBytes(), OKHttpUtils.get_privateKey(this)))
                                .build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The chosen state is captured for the callbacks; !checked is the state before the
                // click, which they restore when the follow call does not succeed.
                final boolean checked = ssupmartactivity_bu.isChecked();
                OKHttpUtils.getInstance(this).sendPOST("https://api.shop.example/market/product/productFollow", formBody, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure puts the box back to its earlier state on the main
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ssupmartactivity_bu.setChecked(!checked);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String string = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                Log.e("tag", string );
                                // The box is reverted when the tenth character is not '2' or when
                                // the parsed code is anything but 200; otherwise the new state
                                // stays.
                                if (string.trim().startsWith("2", 9)) {
                                    Guanzhu_bean guanzhu_bean = gson.fromJson(string, Guanzhu_bean.class);
                                    if (!guanzhu_bean.getCode().equals("200")) {
                                        ssupmartactivity_bu.setChecked(!checked);
                                        return;
                                    }
                                    if (ssupmartactivity_bu.isChecked()){

                                    }
                                } else {
                                    ssupmartactivity_bu.setChecked(!checked);
                                }
                            }
                        });
                    }

                });
                break;


            default:


                break;
        }
    }
}
