/*
 * Receives a recognition upload result; a failure carries no details.
 */
package com.android.baselibrary.base;

import com.android.baselibrary.bean.OtherBean;

public interface UploadOtherListener {

    void uploadImageFailed();

    void uploadImageSuccess(OtherBean otherBean);
}
