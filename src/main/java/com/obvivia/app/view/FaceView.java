/*
 * Callbacks for the face screen: a parsed face result and a loading hook.
 */
package com.obvivia.app.view;

import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.bean.FaceBean;

public interface FaceView extends BaseView {

    void showFaceResult(FaceBean faceBean);

    void showLoading();

}
