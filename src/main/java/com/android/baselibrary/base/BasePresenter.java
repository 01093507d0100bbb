/*
 * Presenter base with two request paths. requestDateNew subscribes to an RxJava Observable and
 * routes the reply by its code. The upload methods enqueue a Retrofit Call that returns a raw
 * body, parse it with Gson into the given bean type and post the result to the main thread through
 * a shared Handler. Both paths keep one contract: code "200" is success and everything else is
 * failure.
 */
package com.android.baselibrary.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.bean.FaceBean;
import com.android.baselibrary.bean.ImageBean;
import com.android.baselibrary.bean.OtherBean;
import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs the requests of RequestFactory and calls back on the main thread. A reply counts as a
 * success only when its code is "200".
 */
public abstract class BasePresenter {

    /**
     * One main-thread Handler shared by all presenters, used so every Done callback runs on the
     * main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called each time the dialog is shown or hidden, so it must still return a view when the
     * reply arrives.
     */
    protected abstract BaseView getView();

    /**
     * A non-empty loadingText shows the loading dialog until the reply arrives.
     */
    public void requestDateNew(Observable<? extends BaseBean> request, String loadingText, final BaseCallBack callBack) {
        final boolean loading = !TextUtils.isEmpty(loadingText);
        if (loading) getView().showDialogLoading();
        // The request runs on the io scheduler, and both callbacks run on the main thread.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean bean) {
                if (loading) getView().hideDialogLoading();
                // A null code or any other code, such as "500", goes to onFaild with the same
                // bean.
                if ("200".equals(bean.getCode())) {
                    callBack.onSuccess(bean);
                } else {
                    callBack.onFaild(bean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (loading) getView().hideDialogLoading();
                // The message may be null when the throwable carries none.
                callBack.onNetWorkError(throwable.getMessage());
            }
        });
    }

    public void uploadSingleFaceImage(Call<ResponseBody> request, final UploadFaceListener listener) {
        upload(request, FaceBean.class, new Done<FaceBean>() {
            @Override
            public void run(FaceBean bean) {
                if (bean == null) listener.uploadImageFailed();
                else listener.uploadImageSuccess(bean);
            }
        });
    }

    public void uploadSingleImage(Call<ResponseBody> request, final UploadImageListener listener) {
        upload(request, ImageBean.class, new Done<ImageBean>() {
            @Override
            public void run(ImageBean bean) {
                if (bean == null) listener.uploadImageFailed();
                else listener.uploadImageSuccess(bean);
            }
        });
    }

    public void uploadSingleOtherImage(Call<ResponseBody> request, final UploadOtherListener listener) {
        upload(request, OtherBean.class, new Done<OtherBean>() {
            @Override
            public void run(OtherBean bean) {
                if (bean == null) listener.uploadImageFailed();
                else listener.uploadImageSuccess(bean);
            }
        });
    }

    private interface Done<T> {
        // bean is null when the upload or its reply failed
        void run(T bean);
    }

    private static <T extends BaseBean> void upload(Call<ResponseBody> request, final Class<T> type, final Done<T> done) {
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                T bean = null;
                try {
                    // For an unsuccessful HTTP status Retrofit gives a null body, so this line
                    // throws and the exception is caught below, leaving bean null.
                    T parsed = new Gson().fromJson(response.body().string(), type);
                    // Example: a body of {"code":"500"} parses but is dropped, so the listener
                    // gets uploadImageFailed.
                    if (parsed != null && "200".equals(parsed.getCode())) bean = parsed;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(done, bean);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures take the same null path as bad replies, so listeners cannot
                // tell them apart.
                deliver(done, null);
            }
        });
    }

    private static <T> void deliver(final Done<T> done, final T bean) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                done.run(bean);
            }
        });
    }
}
