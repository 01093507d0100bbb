/*
 * Callbacks for the photo screen: an image result and hiding the loading state.
 */
package com.obvivia.app.view;

import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.bean.ImageBean;

public interface PhotoView extends BaseView {

    void showImageResult(ImageBean imageBean);

    void hideLoading();
}
