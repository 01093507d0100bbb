/*
 * Shows three fragments in a ViewPager linked to a TabLayout, with tabs for my vehicles, violation
 * lookup and payment, and adding a vehicle; the blank image closes the screen.
 */
package com.example.lemo.localshoping.wuye.jiaojing.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.wuye.adapters.MyAdapterbaoanFragh;
import com.example.lemo.localshoping.wuye.jiaojing.fragment.AddFragment;
import com.example.lemo.localshoping.wuye.jiaojing.fragment.CheFragment;
import com.example.lemo.localshoping.wuye.jiaojing.fragment.WeiChaFragment;

import java.util.ArrayList;

public class WeiActivity extends BaseActivity implements View.OnClickListener {


    private ImageView blank;
    private TabLayout tab;
    private ViewPager vp;

    @Override
    protected void initView() {
        blank = (ImageView) findViewById(R.id.blank);
        blank.setOnClickListener(this);
        tab = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    protected void initDate() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("我的车辆");
        strings.add("违章查询与代缴");
        strings.add("添加车辆");
        ArrayList<Fragment> fragments = new ArrayList<>();
        CheFragment chefragment = new CheFragment();
        WeiChaFragment wfragment = new WeiChaFragment();
        AddFragment afragment = new AddFragment();
        fragments.add(chefragment);
        fragments.add(wfragment);
        fragments.add(afragment);
        // Titles and fragments are paired by index, so both lists must keep the same length and
        // order.
        MyAdapterbaoanFragh myAdapterbaoanFragh = new MyAdapterbaoanFragh(getSupportFragmentManager(), strings, fragments);
        vp.setAdapter(myAdapterbaoanFragh);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter.
        tab.setupWithViewPager(vp);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_wei;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blank:
                finish();
                break;
        }
    }
}
