/*
 * Bottom-tab host: a RadioGroup picks one of five fragments that share the fragelayout container.
 * views and fragm are parallel arrays, so index i pairs a radio button with its fragment class,
 * and the launching intent's "type" extra picks the starting index. changFragment reuses a
 * fragment found by its simple class name as tag, or creates one by reflection. It then either
 * replaces the container content or hides the previous fragment and shows the new one, recording
 * the shown fragment per container in lastFragments.
 */
package com.example.lemo.localshoping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.base.BaseFragment;
import com.example.lemo.localshoping.ui.fragment.MineFragment1;
import com.example.lemo.localshoping.ui.fragment.OpenFragment;
import com.example.lemo.localshoping.ui.fragment.SQFragment;
import com.example.lemo.localshoping.ui.fragment.SupmartFragment;
import com.example.lemo.localshoping.ui.fragment.WYFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {

    public static  String name;
    private FragmentManager manager;
    /**
     * Maps a simple class name to its container id; an entry is added when a fragment is created
     * and removed when it is replaced.
     */
    public Map<String,Integer> fragments = new HashMap<>();
    /**
     * Maps a container id to the fragment last shown in it; changFragment reads it to know what to
     * hide or replace.
     */
    public Map<Integer,BaseFragment> lastFragments = new HashMap<>();
    private BaseFragment currentFragment;
    private BaseFragment lastFragment;
    private RadioGroup radiogroup;
    /**
     * Order must match fragm; a "type" outside 0 to 4 makes the array lookups in initDate throw.
     */
    private int [] views = {R.id.wuye,R.id.supmarts,
            R.id.tanchu,R.id.sq,R.id.mine };
    private Class [] fragm = {WYFragment.class,SupmartFragment.class,
            OpenFragment.class,SQFragment.class,MineFragment1.class};
    private IWXAPI api;


    @Override
    protected void initView() {
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);

    }

    @Override
    protected void initDate() {
        //获取传值带来的数据
        Intent intent = getIntent();
        int sss = intent.getIntExtra("type",0);
        // The check happens before the listener is set, so it does not trigger a switch; the
        // explicit call below loads the first fragment, using the hide/show path.
        radiogroup.check(views[sss]);

        changFragment(R.id.fragelayout,fragm[sss],null,false,false);

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab switch uses replace mode without the back stack, so Back does not step
                // between tabs.
                switch (checkedId) {
                    case R.id.wuye:
                        changFragment(R.id.fragelayout, WYFragment.class,null,true,false);
                        break;
                    case R.id.supmarts:
                        changFragment(R.id.fragelayout, SupmartFragment.class,null,true,false);
                        break;

                    case R.id.tanchu:
                        changFragment(R.id.fragelayout, OpenFragment.class,null,true,false);
                        break;
                    case R.id.sq:
                        changFragment(R.id.fragelayout,SQFragment.class,null,true,false);
                        break;

                    case R.id.mine:
                        changFragment(R.id.fragelayout,MineFragment1.class,null,true,false);
                        break;
                }

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }



    /**
     * containveID names the container; params, if given, reach the fragment through setParams;
     * addToBackStack records the transaction under the fragment's simple name.
     */
    public void changFragment(int containveID,Class<? extends BaseFragment> clazz, Bundle params, boolean replace, boolean addToBackStack) {
        String fragmentName = clazz.getSimpleName();
        //切换 隐藏上一个 显示 当前
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        currentFragment = (BaseFragment) manager.findFragmentByTag(fragmentName);
        if(currentFragment == null) {
            // newInstance needs a public no-argument constructor; in replace mode the new fragment
            // is added and then replaced within the same transaction.
            try {
                currentFragment = clazz.newInstance();
                transaction.add(containveID, currentFragment, fragmentName);
                fragments.put(fragmentName, containveID);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (replace) { //替换
            if (lastFragments.size() > 0) {
                lastFragment = lastFragments.get(containveID);
                if(lastFragment != null) {
                    fragments.remove(lastFragment.getTag());
                }
            }
            transaction.replace(containveID, currentFragment, fragmentName);
        } else {
            if (lastFragments.size() > 0) {
                lastFragment = lastFragments.get(containveID);
                if(lastFragment != null) {
                    transaction.hide(lastFragment);
                }
            }
            transaction.show(currentFragment);
        }
        //bundle
        if (params != null) {
            currentFragment.setParams(params);
        }
        if (addToBackStack) {
            transaction.addToBackStack(fragmentName);
        }
        // commit schedules the transaction, while lastFragments is updated right away so the next
        // call hides or replaces this fragment.
        transaction.commit();
        lastFragments.put(containveID,currentFragment);
    }
}
