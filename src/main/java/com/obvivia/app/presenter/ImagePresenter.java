/*
 * Runs image recognition on one image path and passes the outcome to a PhotoView. recognizeImage
 * defers the upload by a zero-delay Handler post, then shows the ImageBean or a toast. Both paths
 * end by calling hideDialogLoading on the view.
 */
package com.obvivia.app.presenter;

import android.os.Handler;

import com.android.baselibrary.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.base.UploadImageListener;
import com.android.baselibrary.bean.ImageBean;
import com.android.baselibrary.g.b.ToastUtil;
import com.obvivia.app.api.RequestFactory;
import com.obvivia.app.view.PhotoView;

public class ImagePresenter extends BasePresenter {

    private PhotoView view;

    public ImagePresenter(PhotoView view) {
        this.view = view;
    }


    @Override
    protected BaseView getView() {
        return view;
    }


    public void recognizeImage(final String imagePath) {
        // The zero-delay post uses the calling thread's Looper, so that thread must have one, and
        // the request is made only after recognizeImage returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadSingleImage(RequestFactory.getInstance().getImageRequest(imagePath), new UploadImageListener() {
                    @Override
                    public void uploadImageFailed() {
                        // Failure hides the view's loading state, then toasts, then closes the
                        // dialog.
                        view.hideLoading();
                        ToastUtil.show("没有识别到数据，请选择对应的分类");
                        view.hideDialogLoading();
                    }

                    @Override
                    public void uploadImageSuccess(ImageBean imageBean) {
                        view.showImageResult(imageBean);
                        view.hideDialogLoading();
                    }
                });
            }
        }, 0);
    }


}
