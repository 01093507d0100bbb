/*
 * Fragment base that builds its view the same way BaseActivity does, with a title bar over the
 * subclass layout, and lets the subclass configure the bar and wire its views.
 */
package com.android.baselibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baselibrary.g.a.TitleBar;

/**
 * Base fragment: a title bar above the layout of getLayoutView(), then initToolBar and
 * initUiAndListener(View) with the page layout.
 */
public abstract class BaseFragment extends Fragment {

    private TitleBar mTitleBar;

    protected abstract int getLayoutView();

    public abstract void initToolBar(TitleBar titleBar);

    public abstract void initUiAndListener(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs an attached activity, because the bar and page views are inflated with the
        // activity as context.
        mTitleBar = new TitleBar(getActivity());
        View view = BaseActivity.inflateWithTitleBar(getActivity(), getLayoutView(), mTitleBar);
        initToolBar(mTitleBar);
        // The view passed is the outer LinearLayout, so view lookups reach both the title bar and
        // the page layout.
        initUiAndListener(view);
        return view;
    }

    public void gotoLogin() {
    }

    public void showDialogLoading(String message) {
    }

    public void setToolBarVisible(int visibility) {
        // Throws a NullPointerException if called before onCreateView sets mTitleBar.
        mTitleBar.rootView.setVisibility(visibility);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
