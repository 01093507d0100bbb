/*
 * Wraps three requests for a NearbyView: recognizing an image by category with coordinates,
 * looking up nearby places, and the same recognition without a dialog. recognizeOther opens a
 * dialog and defers its upload by a zero-delay Handler post, while recognizeOtherQuietly uploads
 * at once. requestLocation sends five string parameters. Results go to showOtherResult,
 * showOtherDetail or showNearby, and failures toast or call showLoading.
 */
package com.obvivia.app.presenter;

import android.os.Handler;

import com.android.baselibrary.base.BaseCallBack;
import com.android.baselibrary.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.base.UploadOtherListener;
import com.android.baselibrary.bean.LocationBean;
import com.android.baselibrary.bean.OtherBean;
import com.android.baselibrary.g.b.ToastUtil;
import com.obvivia.app.api.RequestFactory;
import com.obvivia.app.view.NearbyView;

public class OtherPresenter extends BasePresenter {
    private NearbyView view;

    public OtherPresenter(NearbyView view) {
        this.view = view;
    }

    // The image path comes first here, the type second.
    public void recognizeOther(final String imagePath, final String type, final double longitude,
                               final double latitude) {
        view.showDialogLoading();
        // The upload waits for a later pass of the calling thread's Looper, so showDialogLoading
        // has already been called when it starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getOtherRequest takes the type before the path, the reverse of this method's own
                // parameters.
                uploadSingleOtherImage(RequestFactory.getInstance().getOtherRequest(type, imagePath, longitude, latitude),
                        new UploadOtherListener() {
                            @Override
                            public void uploadImageFailed() {
                                view.showLoading();
                                ToastUtil.show("没有识别到数据，请选择对应的分类");
                                view.hideDialogLoading();
                            }

                            @Override
                            public void uploadImageSuccess(OtherBean otherBean) {
                                view.showOtherResult(otherBean);
                                view.hideDialogLoading();
                            }
                        });
            }
        }, 0);
    }

    public void requestLocation(String cid, String province, String city, String lon, String lat){
        // onSuccess casts the result to LocationBean, so any other result type throws
        // ClassCastException; onNetWorkError does nothing, so the view gets no signal in that
        // case.
        requestDateNew(RequestFactory.getInstance().getLocationRequest(cid, province, city, lon, lat), "", new BaseCallBack() {
            @Override
            public void onSuccess(Object requestBean) {
                LocationBean bean = (LocationBean) requestBean;
                view.showNearby(bean);
            }

            @Override
            public void onFaild(Object errorBean) {
                view.showLoading();
            }

            @Override
            public void onNetWorkError(String message) {

            }
        });
    }

    /**
     * Sends the same request as recognizeOther but takes the type first and uses no dialog and no
     * Handler post, so the request is issued directly within this call; success goes to
     * showOtherDetail.
     */
    public void recognizeOtherQuietly(final String type, final String imagePath,
                               final double longitude,
                               final double latitude) {
        uploadSingleOtherImage(RequestFactory.getInstance().getOtherRequest(type, imagePath, longitude, latitude),
                new UploadOtherListener() {
                    @Override
                    public void uploadImageFailed() {
                        // No dialog is opened on this path, so failure only signals loading and
                        // shows the toast.
                        view.showLoading();
                        ToastUtil.show("没有识别到数据，请选择对应的分类");
                    }

                    @Override
                    public void uploadImageSuccess(OtherBean otherBean) {
                        view.showOtherDetail(otherBean);
                    }
                });
    }

    @Override
    protected BaseView getView() {
        return view;
    }
}
