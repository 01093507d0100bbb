/*
 * Hosts five government-department tabs. initDate builds a list of tab titles and a list of
 * fragments in the same order, hands both to MyAdapterbaoanFragh, and then links the TabLayout to
 * the ViewPager so each tab label comes from the adapter. initView must run first, because
 * initDate relies on the tab and vp fields it looks up.
 */
package com.example.lemo.localshoping.wuye.zhengfu;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.wuye.adapters.MyAdapterbaoanFragh;
import com.example.lemo.localshoping.wuye.zhengfu.fragment.LaoDongFragment;
import com.example.lemo.localshoping.wuye.zhengfu.fragment.MinZhengFragment;
import com.example.lemo.localshoping.wuye.zhengfu.fragment.QuZhengFUFragment;
import com.example.lemo.localshoping.wuye.zhengfu.fragment.SHiZHnegFuFragment;
import com.example.lemo.localshoping.wuye.zhengfu.fragment.XuanChuangFragment;

import java.util.ArrayList;
import java.util.List;

public class ZhengFuActivity extends NewBaseActivity {

    private ImageView img_Back;
    private TextView tv_Title;
    private TabLayout tab;
    private ViewPager vp;

    @Override
    protected int getLayout() {
        return R.layout.activity_zheng_fu;
    }

    @Override
    protected void initView() {


        // No click listener is attached in this class; onClick finishes the activity only when it
        // is given a click from this view's id.
        img_Back = (ImageView) findViewById(R.id.img_Back);

        tab = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    protected void initDate() {
        // Title index i labels fragment index i; for example, index 0 pairs 宣传局 with
        // XuanChuangFragment. Reordering one list without the other mislabels the tabs.
        List<String> list = new ArrayList<>();
        list.add("宣传局");
        list.add("民政局");
        list.add("市政局");
        list.add("区政府");
        list.add("劳动局");
        List<Fragment> fragmentList=new ArrayList<>();
        XuanChuangFragment xuanChuangFragment = new XuanChuangFragment();
        MinZhengFragment minZhengFragment = new MinZhengFragment();
        SHiZHnegFuFragment fragment = new SHiZHnegFuFragment();
        QuZhengFUFragment fUFragment = new QuZhengFUFragment();
        LaoDongFragment laoDongFragment = new LaoDongFragment();
        fragmentList.add(xuanChuangFragment);
        fragmentList.add(minZhengFragment);
        fragmentList.add(fragment);
        fragmentList.add(fUFragment);
        fragmentList.add(laoDongFragment);
        // The adapter gets the activity's support fragment manager, so the five fragments belong
        // to this activity.
        MyAdapterbaoanFragh adapter=new MyAdapterbaoanFragh(getSupportFragmentManager(),list,fragmentList);
        vp.setAdapter(adapter);
        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // page titles at that moment.
        tab.setupWithViewPager(vp);
    }

    @Override
    protected void initTitle() {
        setTitle("政府惠民");
    }

    @Override
    public void onClick(View v) {

                // Only the back button's id is handled; clicks from any other id are ignored.
                switch (v.getId()){
                    case R.id.img_Back:
                        finish();
                        break;

                }
    }
}
