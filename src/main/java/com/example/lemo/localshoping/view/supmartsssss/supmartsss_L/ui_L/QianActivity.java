/*
 * Shows four fragments for followed goods, saved shops, saved content and browsing history in a
 * ViewPager linked to a TabLayout. It opens on the page picked by the "tag" intent extra.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.NewBaseActivity;
import com.example.lemo.localshoping.view.adapters.MyAdapter_Shan;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao.LiulangFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao.ShangdianFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao.ShangpinFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao.ShoucangFragment;

import java.util.ArrayList;

public class QianActivity extends NewBaseActivity implements View.OnClickListener {


    private TabLayout tab;
    private ViewPager viewpager;
    /**
     * Index-aligned with array: the fragment at position i is titled array.get(i).
     */
    private ArrayList<Fragment> list;
    private ArrayList<String> array;
    private ImageView mBack;


    @Override
    protected void initView() {
        tab = (TabLayout) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Both views send clicks to onClick below, which acts only on a view whose id is img_Back.
        tab.setOnClickListener(this);
        viewpager.setOnClickListener(this);
    }

    @Override
    protected void initDate() {

        list = new ArrayList<>();
        ShangpinFragment shangpinFragment = new ShangpinFragment();
        ShangdianFragment shangdianFragment = new ShangdianFragment();
        ShoucangFragment shoucangFragment = new ShoucangFragment();
        LiulangFragment liulangFragment = new LiulangFragment();
        // The order of these adds fixes the page positions 0 to 3 used by the tag mapping.
        list.add(shangpinFragment);
        list.add(shangdianFragment);
        list.add(shoucangFragment);
        list.add(liulangFragment);

        array = new ArrayList<>();
        array.add("商品关注");
        array.add("店铺收藏");
        array.add("内容收藏");
        array.add("商品浏览");

        MyAdapter_Shan myAdapter_shan = new MyAdapter_Shan(getSupportFragmentManager(), list, array);
        viewpager.setAdapter(myAdapter_shan);
        // The tabs are built from the adapter's pages, so this call follows setAdapter.
        tab.setupWithViewPager(viewpager);



            String  tag= getIntent().getStringExtra("tag");
            // Exact string matches are used, so "as" does not match "s". The mapping is "s"→0,
            // "as"→1, "ass"→2, "asss"→3, and any other value stays on page 0.
            if (tag.equals("s")){
                viewpager.setCurrentItem(0);
            }else if(tag.equals("as")){
                viewpager.setCurrentItem(1);
            }else if(tag.equals("ass")){
                viewpager.setCurrentItem(2);
            }else if(tag.equals("asss")){
                viewpager.setCurrentItem(3);
            }

    }

    @Override
    protected void initTitle() {
        setTitle("我的信息");
    }

    @Override
    public void onClick(View v) {
        // Only the img_Back id finishes the activity; any other clicked view falls through without
        // effect.
        switch (v.getId()) {
            case R.id.img_Back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_qian;
    }
}
