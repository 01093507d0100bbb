package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao;

import android.view.View;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;

//店铺收藏 (没有列表接口, 只显示空页)
public class ShangdianFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qianbao;
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.qianbao_none)).setText("暂无收藏的店铺");
    }

    @Override
    protected void initData() {
    }
}
