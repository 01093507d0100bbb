/*
 * Base fragment that inflates the layout given by getLayoutId, then calls initView with that view
 * and then initData, and on API 21 and up tints the host activity's status bar. params is only
 * stored and returned for subclasses; this class never reads it.
 */
package com.example.lemo.localshoping.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.lemo.localshoping.R;

public abstract class BaseFragment extends Fragment {
    private Bundle params;// 接收的参数
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.jj));
        }
        return view;
    }

    /**
     * 获取参数
     */
    public Bundle getParams() {
        return params;
    }

    /**
     * 设置参数
     */
    public void setParams(Bundle params) {
        this.params = params;
    }
    /**
     * 获取加载布局
     */
    protected abstract int getLayoutId();

    /**
     * 数据加载
     */
    protected abstract void initData();

    /**
     * 视图加载
     */
    protected abstract void initView(View view);
}
