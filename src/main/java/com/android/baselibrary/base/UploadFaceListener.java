/*
 * Receives a face upload result; a failure carries no details.
 */
package com.android.baselibrary.base;

import com.android.baselibrary.bean.FaceBean;

public interface UploadFaceListener {

    void uploadImageFailed();

    void uploadImageSuccess(FaceBean faceBean);
}
