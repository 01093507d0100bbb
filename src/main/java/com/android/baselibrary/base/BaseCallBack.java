package com.android.baselibrary.base;

/**
 * Result of a form request; called on the main thread.
 */
public interface BaseCallBack {

    void onSuccess(Object requestBean);

    void onFaild(Object errorBean);

    void onNetWorkError(String message);
}
