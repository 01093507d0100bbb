/*
 * Receives an image search upload result; a failure carries no details.
 */
package com.android.baselibrary.base;

import com.android.baselibrary.bean.ImageBean;

public interface UploadImageListener {

    void uploadImageFailed();

    void uploadImageSuccess(ImageBean imageBean);
}
