/*
 * Fragment that only inflates the fragment_sq layout; its view and data setup hooks do nothing.
 */
package com.example.lemo.localshoping.ui.fragment;

import android.view.View;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseFragment;

public class SQFragment extends BaseFragment {
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sq;
    }

    @Override
    protected void initData() {

    }
}
