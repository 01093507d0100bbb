/*
 * Activity base that builds each page as a vertical stack of a shared title bar over the
 * subclass's layout. It hands the bar to initToolBar and forwards the bar's button clicks to
 * onTitleClickListen. Subclasses can opt into EventBus registration for the page's lifetime. They
 * also get helpers for starting activities, a reused loading dialog and reading the image the page
 * was opened with.
 */
package com.android.baselibrary.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.baselibrary.g.a.TitleBar;
import com.obvivia.app.R;

import org.simple.eventbus.EventBus;

/**
 * Base page: a title bar above the layout of getLayoutView(). onCreate binds the title bar and
 * calls initUiAndListener(Bundle); initUiAndListener() runs in onPostCreate, after the subclass's
 * onCreate has finished.
 */
public abstract class BaseActivity<P> extends FragmentActivity {

    /**
     * Set to the activity itself in onCreate, for subclasses that need a Context.
     */
    protected Context mContext;
    private TitleBar mTitleBar;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutView();

    public abstract void initToolBar(TitleBar titleBar);

    public abstract void initUiAndListener();

    /**
     * Empty hook called at the end of onCreate with the saved state, before onPostCreate runs the
     * no-argument initUiAndListener.
     */
    public void initUiAndListener(Bundle savedInstanceState) {
    }

    /**
     * The title bar layout on top, then the page layout filling the rest.
     */
    static View inflateWithTitleBar(Context context, int layout, TitleBar titleBar) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        View bar = inflater.inflate(R.layout.title_bar, root, false);
        root.addView(bar);
        // Width -1 (MATCH_PARENT), height 0 and weight 1 let the page take all the height left
        // after the title bar.
        root.addView(inflater.inflate(layout, root, false), new LinearLayout.LayoutParams(-1, 0, 1f));
        titleBar.bindView(bar);
        return root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mTitleBar = new TitleBar(this);
        // The bar view is bound inside inflateWithTitleBar here, so it already exists when
        // initToolBar configures it below.
        setContentView(inflateWithTitleBar(this, getLayoutView(), mTitleBar));
        mTitleBar.setOnTitleButtonClickListener(new TitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(TitleBar.ButtonPosition position) {
                // Forwards to an empty hook that subclasses override to handle title buttons.
                onTitleClickListen(position);
            }
        });
        initToolBar(mTitleBar);
        // useEventBus is read again in onDestroy, so an override must return the same value both
        // times to keep register and unregister paired.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initUiAndListener(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initUiAndListener();
    }

    protected void onTitleClickListen(TitleBar.ButtonPosition position) {
    }

    protected boolean useEventBus() {
        return false;
    }

    public void setToolBarVisible(int visibility) {
        // mTitleBar is set in onCreate, so calling this earlier throws a NullPointerException.
        mTitleBar.rootView.setVisibility(visibility);
    }

    public void showEmptyView(String errorText, int icon) {
    }

    public void showTopTip(String errorText, int icon) {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showDialogLoading() {
        showDialogLoading("加载中...");
    }

    public void showDialogLoading(String message) {
        // Created once and reused; later calls only change the message and show it again.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideDialogLoading() {
        // Does nothing if no loading dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The picture this page was opened for: the IMAGE_PATH_KEY extra when fromFlag is 2 (straight
     * from the camera), else the intent's data. Never null.
     */
    public String getImagePath(int fromFlag) {
        String path = null;
        // Only flag 2 reads the extra; any other value uses the data Uri in its string form, e.g.
        // a content Uri stays a content Uri string, not a file path.
        if (fromFlag == 2) {
            path = getIntent().getStringExtra("IMAGE_PATH_KEY");
        } else if (getIntent().getData() != null) {
            path = getIntent().getData().toString();
        }
        return path == null ? "" : path;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so it is not left showing over
        // a destroyed window.
        hideDialogLoading();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
