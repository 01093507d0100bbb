/*
 * Lets a presenter show and hide a page's loading dialog.
 */
package com.android.baselibrary.base;

public interface BaseView {

    void showDialogLoading();

    void hideDialogLoading();
}
