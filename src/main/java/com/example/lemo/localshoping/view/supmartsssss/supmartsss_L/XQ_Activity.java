/*
 * Hosts a two-page product screen. initDate builds a ShanPinFragment and a XiangQingYeFragment,
 * hands them to MyAdapter_Shan together with the tab titles "商品" and "详情", and links the
 * XTabLayout to the ViewPager so tabs and pages follow each other, starting on the first page. The
 * back image finishes the activity, and the public vpewpager and shanPinFragment fields expose the
 * pager and first page to other code.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.androidkun.xtablayout.XTabLayout;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.beanshanpin.ShanPin_bean;
import com.example.lemo.localshoping.view.adapters.MyAdapter_Shan;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.shangpin_Fragments.ShanPinFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.shangpin_Fragments.XiangQingYeFragment;

import java.util.ArrayList;

import okhttp3.FormBody;

public class XQ_Activity extends BaseActivity implements View.OnClickListener{
    private ImageView img_Back;
    /**
     * Public so code outside this class can reach the pager directly.
     */
    public ViewPager vpewpager;
    private XTabLayout tablayout;
    private ArrayList<Fragment> list;
    public ShanPinFragment shanPinFragment;
    private XiangQingYeFragment xiangQingYeFragment;
    private RadioButton Btn_2;
    private RadioButton Btn_3;
    private ArrayList<String> array;
    private MyAdapter_Shan list_ada;
    private RadioButton gouwuche;
    private CheckBox Btn_1;
    public static String spec_ids;
    public String ids;
    public static String goods_id;
    private FormBody formBodys;
    private String goods_form;
    private String goods_from;
    public static String dse;
    public static String dses;
    private String xq;
    private ShanPin_bean.DataBean datab;
    public String type;
    public String id;
    private String shop_id;
    private String code;
    private String comid;
    private String gid;
    private String price;
    private String s;
    private String size;
    boolean isChanged = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_xq_;
    }
    @Override
    protected void initView() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        img_Back.setOnClickListener(this);
        tablayout = (XTabLayout) findViewById(R.id.tablayout);
        vpewpager = (ViewPager) findViewById(R.id.vpewpager);
    }
    @Override
    protected void initDate() {
        // Pages and titles are added in matching order: index 0 is the ShanPinFragment with "商品",
        // index 1 the XiangQingYeFragment with "详情"; adding to only one list would misalign them.
        list = new ArrayList<>();
        shanPinFragment = new ShanPinFragment();
        xiangQingYeFragment = new XiangQingYeFragment();
        list.add(shanPinFragment);
        list.add(xiangQingYeFragment);
        array = new ArrayList<>();
        array.add("商品");
        array.add("详情");
        list_ada = new MyAdapter_Shan(getSupportFragmentManager(),list,array);
        vpewpager.setAdapter(list_ada);
        // Ties the tab strip to the pager, so tapping a tab changes the page and swiping changes
        // the selected tab.
        tablayout.setupWithViewPager(vpewpager);
        // Index 0 is the ShanPinFragment added first above.
        vpewpager.setCurrentItem(0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The only handled click; initView registers this activity as the back image's
            // listener.
            case R.id.img_Back:
                finish();
                break;
        }
    }
}
