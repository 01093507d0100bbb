/*
 * Binds the show_list ListView from the fragment_dai_fa_huo layout in initView; the class sets no
 * adapter and loads no data into that list.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan;

import android.view.View;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;

import java.util.HashMap;

public class DaiFaHuoFragment extends BaseFragment {


    private ListView list;

    @Override
    protected void initView(View view) {
        //实例化控件
        list = (ListView) view.findViewById(R.id.show_list);
    }

    @Override
    protected void initData() {

        //初始化数据
        HashMap<String,String> map=new HashMap<>();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dai_fa_huo;
    }


}
