/*
 * Shows a two-pane category browser: a left ListView of top-level categories and a right grid of
 * products for the chosen category. Each list comes from a signed POST, where a token (and a
 * cate_id) is sorted by OKHttpUtils.sort_param, its last character dropped, RSA-signed with the
 * key from OKHttpUtils.get_privateKey and added as "sign". Responses are read on OkHttp's callback
 * thread, then parsed and applied to the adapter lists on the UI thread, and only when the trimmed
 * body has '2' at offset 9. Tapping a left row changes parent_id and reloads the products, and
 * three bottom buttons open half-width popups whose radio choices reload the products with a sort
 * parameter.
 */
package com.example.lemo.localshoping.view.housing.sousu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.bean.housingBean.ClassBean;
import com.example.lemo.localshoping.bean.housingBean.DN;
import com.example.lemo.localshoping.bean.housingBean.DN_SENDTWO;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.example.lemo.localshoping.utils.RSAUtils;
import com.example.lemo.localshoping.utils.TokenUtils;
import com.example.lemo.localshoping.view.housing.adapter.MyAdapterDN;
import com.example.lemo.localshoping.view.housing.adapter.MyAdapterDNFei;
import com.example.lemo.localshoping.view.housing.adapter.MyAdapterShouYe;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.example.lemo.localshoping.widget.NoScrollGridView;
import com.example.lemo.localshoping.wuye.framemanager.PresenterContract;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ClassificationActivity extends NewBaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TextView button_name;
    private ImageView img_back;
    private TextView tv_Title;
    /**
     * Backs MyAdapterShouYe; initsend clears and refills this same list so the adapter keeps its
     * reference.
     */
    private List<ClassBean.DataBean> left_list = new ArrayList<>();
    private List<DN.DataBean.SecondcateBean> toidp_list = new ArrayList<>();
    private List<DN.DataBean.GoodsBean> info_list = new ArrayList<>();
    private NoScrollGridView gid;
    private NoScrollGridView lv_gid;
    /**
     * Backs MyAdapterDN, and grid clicks index into it, so it must stay in step with what the
     * adapter shows.
     */
    private List<DN_SENDTWO.DataBean> dn_dendlist = new ArrayList<>();
    private TextView tv_rightTitle;
    private TextView name;
    private ListView lv;
    private RadioGroup mBottomGroup;
    private Gson gson;
    private String com_2;
    private MyAdapterShouYe myAdapterShouYe;
    /**
     * Category id sent as cate_id; it starts from the "shop_id" extra, is replaced by left-row
     * taps, and is read by initsend2 and every sort choice.
     */
    private String parent_id;
    private MyAdapterDN myAdapterDN;
    private MyAdapterDNFei myAdapterDNFei;
    private String name5;
    /**
     * Holds whichever popup was shown last; onCheckedChanged dismisses the one stored here.
     */
    private PopupWindow popu1;
    private String id;
    private PresenterContract.Supermarket_IPresenter presenter;
    /**
     * Shared by initsend and initsend2, each of which clears it before filling it.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Left row to highlight first, from the "position" extra, or 0 when the extra is absent.
     */
    private int position;

    @Override
    protected int getLayout() {
        return R.layout.activity_classification;
    }

    @Override
    protected void initView() {

        mBottomGroup = (RadioGroup) findViewById(R.id.mBottomGroup);
        // The group, the three buttons and the back image all report to onClick below, which
        // switches on the view id.
        mBottomGroup.setOnClickListener(this);
        RadioButton mOLBtn = (RadioButton) findViewById(R.id.mOLBtn);
        mOLBtn.setOnClickListener(this);
        RadioButton mManagerBtn = (RadioButton) findViewById(R.id.mMangerBtn);
        mManagerBtn.setOnClickListener(this);
        RadioButton mPersonalBtn = (RadioButton) findViewById(R.id.mPersonalBtn);
        mPersonalBtn.setOnClickListener(this);
        ImageView backButton = (ImageView) findViewById(R.id.img_Back);
        backButton.setOnClickListener(this);

        gid = (NoScrollGridView) findViewById(R.id.gid);
        lv_gid = (NoScrollGridView) findViewById(R.id.lv_gid);
        name = (TextView) findViewById(R.id.name);

        lv = (ListView) findViewById(R.id.lv);


        //初始化
        tv_rightTitle = (TextView) findViewById(R.id.tv_RightTitle);
        gson = new Gson();
        //拿过来的数据
        Intent intent = getIntent();
        // Reads the community name saved in the "lemao" preferences for the right title, falling
        // back to the default text when none is stored.
        SharedPreferences lemao = MyApplication.getInstance().getSharedPreferences("lemao", MODE_PRIVATE);
        com_2 = lemao.getString("com_id", "");
        String com_name = lemao.getString("com_name", "选择社区");
        tv_rightTitle.setText(com_name);


        parent_id = intent.getStringExtra("shop_id");//小区优选商铺一级分类
        position = intent.getIntExtra("position", 0);                  //点击第几个
        // The selection is set before any categories arrive; the list stays empty until initsend's
        // response fills it.
        myAdapterShouYe = new MyAdapterShouYe(left_list, this);
        lv.setAdapter(myAdapterShouYe);
        myAdapterShouYe.setDefSelect(position);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the tapped row and shadows the field; parent_id must be set
                // before initsend2 because that call reads it.
                parent_id = left_list.get(position).getId();
                myAdapterShouYe.setDefSelect(position);
                initsend2();
            }
        });
        //分类右边配置rv
        myAdapterDN = new MyAdapterDN(dn_dendlist, this);
        lv_gid.setAdapter(myAdapterDN);
        lv_gid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the product detail screen with goods_from "2" and the shop and goods ids
                // of the tapped grid item.
                Intent intent = new Intent(ClassificationActivity.this, XQ_Activity.class);
                intent.putExtra("goods_from", "2");
                intent.putExtra("shop_id", dn_dendlist.get(position).getShop_id());
                intent.putExtra("gid", dn_dendlist.get(position).getGoods_id());
                startActivity(intent);
            }

        });


    }

    @Override
    protected void initDate() {

        // Both requests run asynchronously, so their responses can arrive in either order; the
        // products use the parent_id taken from the intent.
        initsend();
        initsend2();

    }

    private void initsend() {
        map.clear();
        String token = TokenUtils.getToken();
        map.put("token", token);
        String sign = OKHttpUtils.sort_param(map);
        try {
            // Drops the last character of the sorted string before signing. If sort_param returned
            // an empty string, substring would throw, the catch would log it, and the request
            // would go out without a sign.
            String str = sign.substring(0, sign.length() - 1);
            sign = RSAUtils.sign(str.getBytes(), OKHttpUtils.get_privateKey(this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body blocks, so it is done on the callback thread; only the list and
                // adapter changes are posted to the UI thread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A body whose trimmed text lacks '2' at index 9, or is shorter than ten
                        // characters, is ignored and the list is left as it was.
                        if (string.trim().startsWith("2", 9)) {
                            ClassBean classBean = gson.fromJson(string, ClassBean.class);
                            // An empty category list keeps the old categories rather than clearing
                            // them.
                            if (classBean.getData().size() > 0) {
                                left_list.clear();
                                left_list.addAll(classBean.getData());
                                myAdapterShouYe.notifyDataSetChanged();
                            }
                        }
                    }
                });

            }
        };

        OKHttpUtils.getInstance(ClassificationActivity.this).sendPostRequest("https://api.shop.example/store/store/showCategoryMore", map, callback);
    }

    private void initsend2() {
        map.clear();
        String token = TokenUtils.getToken();
        map.put("token", token);
        map.put("cate_id", parent_id);
        String sign = OKHttpUtils.sort_param(map);
        try {
            String str = sign.substring(0, sign.length() - 1);
            sign = RSAUtils.sign(str.getBytes(), OKHttpUtils.get_privateKey(this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the signed map to the product endpoint; paramsNet does no signing of its own.
        paramsNet(map);
    }

    private void paramsNet(Map<String, String> params) {

        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (string.trim().startsWith("2", 9)) {
                            DN_SENDTWO dn_sendtwo = gson.fromJson(string, DN_SENDTWO.class);
                            // The grid is cleared before the size check, so an empty result
                            // empties it, unlike initzh, which keeps the old products.
                            dn_dendlist.clear();
                            if (dn_sendtwo.getData().size() > 0) {
                                dn_dendlist.addAll(dn_sendtwo.getData());
                            }
                            myAdapterDN.notifyDataSetChanged();
                        }
                    }
                });

            }
        };

        OKHttpUtils.getInstance(this).sendPostRequest("https://api.shop.example/store/store/showCategoryProduct", params, callback);
    }

    @Override
    protected void initTitle() {
        // Sets the fixed screen title and puts the dw_shp icon on the right title, which initView
        // filled with the community name.
        setTitle("小区便利店");
        rightTitleDrawable(R.mipmap.dw_shp, 15);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.mPersonalBtn:
                initPersonbtn();
                break;
            case R.id.mMangerBtn:
                initXiang();
                break;
            case R.id.mOLBtn:
                initolBtn();
                break;
            default:
                break;

        }
    }

    /**
     * Signs the caller's map in place and posts it to the same product endpoint as paramsNet;
     * network failures are silently ignored here.
     */
    private void initzh(Map<String, String> map) {
        String sign = OKHttpUtils.sort_param(map);
        try {
            String str = sign.substring(0, sign.length() - 1);
            sign = RSAUtils.sign(str.getBytes(), OKHttpUtils.get_privateKey(this));
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OKHttpUtils.getInstance(ClassificationActivity.this).sendPostRequest("https://api.shop.example/store/store/showCategoryProduct", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (string.trim().startsWith("2", 9)) {
                            DN_SENDTWO dn_sendtwo = gson.fromJson(string, DN_SENDTWO.class);
                            // An empty sorted result leaves the current products on screen.
                            if (dn_sendtwo.getData().size() > 0) {
                                dn_dendlist.clear();
                                dn_dendlist.addAll(dn_sendtwo.getData());
                                myAdapterDN.notifyDataSetChanged();
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * The three popup builders differ only in the layout and the radio group they use. For
     * example, on a display 1080 px wide, the popup is 540 px wide and drops down under the bottom
     * bar.
     */
    private void initXiang() {
        View popuView = LayoutInflater.from(ClassificationActivity.this).inflate(R.layout.popup2, null);
        RadioGroup mRG = (RadioGroup) popuView.findViewById(R.id.radiogroup2);
        //通过获取屏幕的宽度来设置popupwindow的长度为屏幕的一半
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth() / 2;
        popu1 = new PopupWindow(popuView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popu1.setFocusable(true);
        // Setting a background drawable together with focusability lets a touch outside the popup
        // dismiss it.
        popu1.setBackgroundDrawable(new BitmapDrawable());
        popu1.showAsDropDown(mBottomGroup, 0, 0);
        // The same activity listener handles the choices from all three popups, telling them apart
        // by the checked button id.
        mRG.setOnCheckedChangeListener(this);

    }

    private void initolBtn() {
        View popuView = LayoutInflater.from(ClassificationActivity.this).inflate(R.layout.popu1, null);
        RadioGroup mRG = (RadioGroup) popuView.findViewById(R.id.radiogroup1);        //通过获取屏幕的宽度来设置popupwindow的长度为屏幕的一半
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth() / 2;
        popu1 = new PopupWindow(popuView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popu1.setFocusable(true);
        popu1.setBackgroundDrawable(new BitmapDrawable());
        popu1.showAsDropDown(mBottomGroup, 0, 0);
        mRG.setOnCheckedChangeListener(this);
    }

    private void initPersonbtn() {
        View popuView = LayoutInflater.from(this).inflate(R.layout.popop3, null);
        RadioGroup mRG = (RadioGroup) popuView.findViewById(R.id.radiogroup3);
        //通过获取屏幕的宽度来设置popupwindow的长度为屏幕的一半
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth() / 2;
        popu1 = new PopupWindow(popuView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popu1.setFocusable(true);
        popu1.setBackgroundDrawable(new BitmapDrawable());
        popu1.showAsDropDown(mBottomGroup, 0, 0);
        mRG.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Dismisses the popup stored in popu1 before sending the new request.
        popu1.dismiss();
        // A fresh local map shadows the field, so a sort request does not share state with
        // initsend or initsend2.
        Map<String, String> map = new HashMap<>();
        // Each case sends the token, the current parent_id and one sort key (colligate, price or
        // sales, with "1" or "2"); an id that matches no case sends nothing.
        switch (checkedId) {
            case R.id.dingdanyouxian:
                map.put("token", TokenUtils.getToken());
                map.put("cate_id", parent_id);
                map.put("colligate", "1");//按订单降序
                initzh(map);
                break;
            case R.id.xy_radiobutton:
                //按价格升序
                map.put("token", TokenUtils.getToken());
                map.put("cate_id", parent_id);
                map.put("price", "1");//升
                initzh(map);
                break;
            case R.id.rm_radiobutton:
                //按价格降序
                map.put("token", TokenUtils.getToken());
                map.put("cate_id", parent_id);
                map.put("price", "2");//降
                initzh(map);
                break;
            case R.id.jiageconggao:
                map.put("token", TokenUtils.getToken());
                map.put("cate_id", parent_id);
                map.put("colligate", "2");
                initzh(map);
                break;
            case R.id.xy_radiobutton1:
                //按销量升序
                map.put("token", TokenUtils.getToken());
                map.put("cate_id", parent_id);
                map.put("sales", "1");//升
                initzh(map);
                break;
            case R.id.rm_radiobutton1:
                //按销量降序
                map.put("token", TokenUtils.getToken());
                map.put("cate_id", parent_id);
                map.put("sales", "2");
                initzh(map);
                break;
        }
    }


}
