/*
 * Runs face recognition on one image path and passes the outcome to a FaceView. recognizeFace
 * opens a dialog spinner and defers the upload by a zero-delay Handler post. It then shows the
 * FaceBean or a toast, and closes the dialog in both cases.
 */
package com.obvivia.app.presenter;

import android.os.Handler;

import com.android.baselibrary.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.base.UploadFaceListener;
import com.android.baselibrary.bean.FaceBean;
import com.android.baselibrary.g.b.ToastUtil;
import com.obvivia.app.api.RequestFactory;
import com.obvivia.app.view.FaceView;

public class FacePresenter extends BasePresenter {

    private FaceView view;

    public FacePresenter(FaceView view) {
        this.view = view;
    }


    @Override
    protected BaseView getView() {
        return view;
    }

    public void recognizeFace(final String imagePath) {
        view.showDialogLoading();
        // new Handler() binds to the calling thread's Looper, so that thread must have one, and
        // the upload starts on a later pass of that loop, after this method has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadSingleFaceImage(RequestFactory.getInstance().getFaceRequest(imagePath), new UploadFaceListener() {
                    @Override
                    public void uploadImageFailed() {
                        // On failure the view is told to show its loading state before the toast
                        // and before the dialog is closed.
                        view.showLoading();
                        ToastUtil.show("没有识别到数据，请选择对应的分类");
                        view.hideDialogLoading();
                    }

                    @Override
                    public void uploadImageSuccess(FaceBean faceBean) {
                        view.showFaceResult(faceBean);
                        view.hideDialogLoading();
                    }
                });
            }
        }, 0);
    }
}
