/*
 * Holds the state of a four-way recognition screen and sends a captured image to the service
 * matching the chosen type. selectType stores an index into parallel arrays of icons, titles,
 * hints and type keys. recognize switches on the resulting key to pick the face, image or category
 * upload, and reports to the AnalysisView with the image path and Uri. saveHistory prepends an
 * entry to a list kept in SpUtil, and requestInfo fetches data for the current type.
 */
package com.obvivia.app.presenter;

import android.Manifest;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.baselibrary.base.BaseBean;
import com.android.baselibrary.base.BaseCallBack;
import com.android.baselibrary.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.base.UploadFaceListener;
import com.android.baselibrary.base.UploadImageListener;
import com.android.baselibrary.base.UploadOtherListener;
import com.android.baselibrary.bean.FaceBean;
import com.android.baselibrary.bean.ImageBean;
import com.android.baselibrary.bean.OtherBean;
import com.android.baselibrary.f.SpUtil;
import com.android.baselibrary.f.StringUtils;
import com.android.baselibrary.g.b.ToastUtil;
import com.obvivia.app.R;
import com.obvivia.app.api.RequestFactory;
import com.obvivia.app.bean.HistoryBean;
import com.obvivia.app.view.AnalysisView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecognitionPresenter extends BasePresenter {

    private AnalysisView view;
    /**
     * selectedIndex indexes smallIcons, bigIcons, titles, hints and typeKeys, which all have four
     * entries in the same order.
     */
    public int selectedIndex, lastIndex;
    public List<View> views;
    public int[] smallIcons = {R.mipmap.c_face_small, R.mipmap.plant_small, R.mipmap.shop_small, R.mipmap.animal_small};
    public int[] bigIcons = {R.mipmap.c_face_big, R.mipmap.plant_big, R.mipmap.shop_big, R.mipmap.animal_big};
    public String[] titles = {"面部识别", "植物识别", "商品同款", "动物识别"};
    public String[] hints = {"请对准脸部点击拍照按钮", "请对准识别物体点击拍照按钮",
            "请对准识别物体点击拍照按钮", "请对准识别物体点击拍照按钮"};
    /**
     * Each key must match a case in recognize; for example, index 2 maps to "SHOP".
     */
    public String[] typeKeys = {"FACE", "plant", "SHOP", "animal"};
    private String type;
    public final String[] permissions =
            new String[]{Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public RecognitionPresenter(AnalysisView view) {
        this.view = view;
    }

    /**
     * Returns "" for null or empty input. Otherwise it creates any missing directories on the path
     * and returns the path unchanged, whether or not mkdirs succeeded.
     */
    public static String ensureDirectory(String path) {
        if (TextUtils.isEmpty(path)) return "";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    private void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * index must be 0 to 3, otherwise typeKeys throws ArrayIndexOutOfBoundsException;
     * selectType(1) sets the type to "plant".
     */
    public void selectType(int index) {
        selectedIndex = index;
        setType(typeKeys[selectedIndex]);
    }


    public void saveHistory(String imagePath) {
        HistoryBean historyBean;
        if (SpUtil.get("image_history_key", HistoryBean.class) != null) {
            historyBean = SpUtil.get("image_history_key", HistoryBean.class);
            // New entries go to index 0, so the list runs newest first. The path gets fixed
            // suffixes: "/p/a.jpg" yields image name "/p/a.jpgOR" and pre-image name "/p/a.jpgPR".
            HistoryBean.Data history = new HistoryBean.Data();
            history.setImageName(imagePath + "OR");
            history.setPreImageName(imagePath + "PR");
            history.setType(getType());
            historyBean.getList().add(0, history);
        } else {
            historyBean = new HistoryBean();
            HistoryBean.Data history = new HistoryBean.Data();
            history.setImageName(imagePath + "OR");
            history.setPreImageName(imagePath + "PR");
            history.setType(getType());
            List<HistoryBean.Data> historyBeen = new ArrayList<>();
            historyBeen.add(history);
            historyBean.setList(historyBeen);
        }
        // Both branches write the whole bean back under the same key that was read.
        SpUtil.putJson("image_history_key", historyBean);
    }


    public void recognize(final String imagePath, final Uri uri, double longitude, double latitude) {
        // Switching on a String throws NullPointerException if selectType has not set a type yet,
        // and a type that matches no case sends no request.
        switch (getType()) {
            case "FACE":
                // Failure clears the view's result and toasts; success passes the bean along with
                // the original path and Uri.
                uploadSingleFaceImage(RequestFactory.getInstance().getFaceRequest(imagePath), new UploadFaceListener() {
                    @Override
                    public void uploadImageFailed() {
                        view.clearResult();
                        ToastUtil.show("没有识别到数据，请选择对应的分类");
                    }

                    @Override
                    public void uploadImageSuccess(FaceBean faceBean) {
                        view.showFaceResult(faceBean, imagePath, uri);
                    }
                });
                break;
            case "SHOP":
                uploadSingleImage(RequestFactory.getInstance().getImageRequest(imagePath), new UploadImageListener() {
                    @Override
                    public void uploadImageFailed() {
                        view.clearResult();
                        ToastUtil.show("没有识别到数据，请选择对应的分类");
                    }

                    @Override
                    public void uploadImageSuccess(ImageBean imageBean) {
                        view.showImageResult(imageBean, imagePath, uri);
                    }
                });
                break;
            // These three keys share the category upload, which also receives the type and the
            // coordinates.
            case "plant":
            case "animal":
            case "dish":
                uploadSingleOtherImage(RequestFactory.getInstance().getOtherRequest(
                        getType(), imagePath, longitude, latitude), new UploadOtherListener() {
                    @Override
                    public void uploadImageFailed() {
                        view.clearResult();
                        ToastUtil.show("没有识别到数据，请选择对应的分类");
                    }

                    @Override
                    public void uploadImageSuccess(OtherBean otherBean) {
                        view.showOtherResult(otherBean, imagePath, uri);
                    }
                });
                break;
        }


    }


    public void requestInfo() {
        // onSuccess discards the parsed BaseBean, so only failures are visible, shown as the
        // server message or a fixed fallback text when that message is empty. Network errors are
        // ignored.
        requestDateNew(RequestFactory.getInstance().getInfoRequest(getType()), "", new BaseCallBack() {
            @Override
            public void onSuccess(Object requestBean) {
                BaseBean baseBean = (BaseBean) requestBean;
            }

            @Override
            public void onFaild(Object errorBean) {
                BaseBean baseBean = (BaseBean) errorBean;
                ToastUtil.show(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
            }

            @Override
            public void onNetWorkError(String message) {

            }
        });
    }

    @Override
    protected BaseView getView() {
        return view;
    }
}
