/*
 * Lists the callbacks an analysis screen receives: one result method each for image, other and
 * face recognition, each with the image name and Uri, plus clearResult.
 */
package com.obvivia.app.view;

import android.net.Uri;

import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.bean.FaceBean;
import com.android.baselibrary.bean.ImageBean;
import com.android.baselibrary.bean.OtherBean;

public interface AnalysisView extends BaseView {

    void showImageResult(ImageBean imageBean, String imageName, Uri imagePath);

    void showOtherResult(OtherBean otherBean, String imageName, Uri imagePath);

    void showFaceResult(FaceBean faceBean, String imageName, Uri imagePath);

    void clearResult();

}
