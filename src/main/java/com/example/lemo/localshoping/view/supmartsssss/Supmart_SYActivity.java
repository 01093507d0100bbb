/*
 * Supermarket home screen: a ViewPager of four tab fragments under a TabLayout, with back and
 * search buttons. initView stores default shop_id and from_type values in the activity's own
 * intent. initDate builds the pager, and onClick either finishes or opens the search screen with
 * from_type.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.view.adapters.MyAdapter_Shan;
import com.example.lemo.localshoping.view.supmartsssss.shouye.Supmart_RXFragment;
import com.example.lemo.localshoping.view.supmartsssss.shouye.Supmart_SY_Fragment;
import com.example.lemo.localshoping.view.supmartsssss.shouye.Supmart_XPFragment;
import com.example.lemo.localshoping.view.supmartsssss.shouye.Supmart_wholeFragment;

import java.util.ArrayList;

//超市首页: 首页, 全部, 新品, 热销 四个fragment, 和搜索
public class Supmart_SYActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayout() {
        return R.layout.activity_supmart_sy;
    }

    @Override
    protected void initView() {
        // fragment 从本页的 intent 读 shop_id 和 from_type; 没带时用超市自己的 (同 *_pop_Fragment: 1, 1)
        Intent intent = getIntent();
        // Only a missing extra is replaced. A value the caller passed, such as shop_id "7", stays
        // as given, and putExtra changes getIntent() in place, so later reads see the default.
        if (intent.getStringExtra("shop_id") == null) {
            intent.putExtra("shop_id", "1");
        }
        if (intent.getStringExtra("from_type") == null) {
            intent.putExtra("from_type", "1");
        }
        findViewById(R.id.img_Back).setOnClickListener(this);
        findViewById(R.id.sy_sousuo).setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        // The fragment list and the title list are paired by index, so a tab added to one must go
        // at the same position in the other.
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new Supmart_SY_Fragment());
        list.add(new Supmart_wholeFragment());
        list.add(new Supmart_XPFragment());
        list.add(new Supmart_RXFragment());
        ArrayList<String> array = new ArrayList<>();
        array.add("首页");
        array.add("全部");
        array.add("新品");
        array.add("热销");
        ViewPager viewpager = findViewById(R.id.sy_viewpager);
        TabLayout tab = findViewById(R.id.sy_tab);
        viewpager.setAdapter(new MyAdapter_Shan(getSupportFragmentManager(), list, array));
        // Runs after setAdapter, so the TabLayout builds its tabs from the pager's pages. Tapping
        // a tab then moves the pager, and swiping moves the tab.
        tab.setupWithViewPager(viewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.sy_sousuo:
                Intent intent = new Intent(this, Supmart_sousuo_Main2Activity.class);
                // Only from_type is forwarded, because the search screen sends it as search_type.
                // After initView it holds at least the default "1".
                intent.putExtra("from_type", getIntent().getStringExtra("from_type"));
                startActivity(intent);
                break;
        }
    }
}
