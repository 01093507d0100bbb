/*
 * Marker view for the home screen; it adds nothing to BaseView.
 */
package com.obvivia.app.view;

import com.android.baselibrary.base.BaseView;

public interface MainView extends BaseView {
}
