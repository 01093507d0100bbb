/*
 * Hosts five order-status fragments in a ViewPager linked to a TabLayout, with one title for each
 * fragment. It opens on the page chosen by the "tag" intent extra.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.view.adapters.MyAdapter_Shan;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan.AftersaleFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan.DaiFaHuoFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan.EvaluationFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan.GoodpaidFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan.PendingpaymentFragment;

import java.util.ArrayList;

public class OrderActivity extends NewBaseActivity {
     private  TabLayout tab;
    private ViewPager vp;
    /**
     * Fragments and titles are index-aligned: the page at position i gets the title array.get(i).
     */
    private  ArrayList<Fragment> list;
    private  ArrayList<String> array;
    private ImageView mBack;

    @Override
    protected void initView() {

        tab = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
        mBack = (ImageView) findViewById(R.id.img_Back);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        list = new ArrayList<>();
        PendingpaymentFragment pendingpaymentFragment = new PendingpaymentFragment();
        DaiFaHuoFragment daiFaHuoFragment = new DaiFaHuoFragment();
        GoodpaidFragment goodpaidFragment = new GoodpaidFragment();
        EvaluationFragment evaluationFragment = new EvaluationFragment();
        AftersaleFragment aftersaleFragment = new AftersaleFragment();
        // The order of these adds fixes the tab positions 0 to 4, which the tag mapping below
        // relies on.
        list.add(pendingpaymentFragment);
        list.add(daiFaHuoFragment);
        list.add(goodpaidFragment);
        list.add(evaluationFragment);
        list.add(aftersaleFragment);
        array = new ArrayList<>();
        array.add("待付款");
        array.add("待发货");
        array.add("待收货");
        array.add("待评价");
        array.add("售后");
        // MyAdapter_Shan receives both lists together, so they must have the same length and
        // order.
        MyAdapter_Shan myAdapter_shan = new MyAdapter_Shan(getSupportFragmentManager(), list, array);
        vp.setAdapter(myAdapter_shan);
        // setupWithViewPager builds the tabs from the adapter's pages, so it comes after
        // setAdapter.
        tab.setupWithViewPager(vp);
         //获取Intent中的tag
        String tag = getIntent().getStringExtra("tag");
        // The tag maps to a page as follows: "fu"→0, "fa"→1, "shou"→2, "pin"→3, "hh"→4. Any other
        // value leaves the pager on its first page.
        if (tag.equals("fu")){
            vp.setCurrentItem(0);
        }else if(tag.equals("shou")){
            vp.setCurrentItem(2);
        }else if(tag.equals("pin")){
            vp.setCurrentItem(3);
        }else if(tag.equals("hh")){
            vp.setCurrentItem(4);
        }
        else if(tag.equals("fa")){
            vp.setCurrentItem(1);
        }

    }

    @Override
    protected void initTitle() {
        setTitle("我的订单");
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }
}
