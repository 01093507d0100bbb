/*
 * Shows a face-reading result as four list rows (face score, today's fortune, beauty score and a
 * look-alike star) and lets the user share it or retake a photo. initUiAndListener() picks the
 * source from the CAMERA_DATA_KEY extra. A value of 2 reads a stored FaceBean from the "dataBean"
 * extra and renders it at once. Any other value decodes the image path, saves a downsampled copy
 * to MediaStore and hands the resolved file path to FacePresenter.recognizeFace. showFaceResult
 * turns a FaceBean into the rows, appends them to the list the adapter was built with, and saves
 * the share fields that the share popup reads later.
 */
package com.obvivia.app.page;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.baselibrary.AppConfig;
import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.bean.FaceBean;
import com.android.baselibrary.e.ShareParams;
import com.android.baselibrary.e.WechatAuthHelper;
import com.android.baselibrary.g.a.TitleBar;
import com.android.baselibrary.g.b.ToastUtil;
import com.android.baselibrary.permission.PermissionUtils2;
import com.android.baselibrary.share.WeChatShareHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.obvivia.app.R;
import com.obvivia.app.adapter.FaceResultAdapter;
import com.obvivia.app.bean.FaceSecondBean;
import com.obvivia.app.common.camera.CameraActivity;
import com.obvivia.app.presenter.FacePresenter;
import com.obvivia.app.view.FaceView;
import com.obvivia.app.widget.ImageUtils;
import com.obvivia.app.widget.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

// 面相识别
// 需要解析, 显示文本结果, 分享功能
@YQApi(openAnimation = 4, swipeback = true)
public class FaceActivity extends BaseActivity<FacePresenter> implements FaceView {

    @Override
    public void showEmptyView(String errorText, int icon) {

    }

    @Override
    public void showTopTip(String errorText, int icon) {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_face;
    }

    @Override
    public void initToolBar(TitleBar titleBar) {
        setToolBarVisible(View.GONE);
    }

    /**
     * Created in initUiAndListener() with this activity as its view.
     */
    private FacePresenter presenter; // 业务层
    ListView listView;
    ImageView backButton;
    ImageView cameraButton;

    /**
     * This list is handed to FaceResultAdapter. The shown rows change only when showFaceResult
     * appends to it and calls notifyDataSetChanged.
     */
    private List<FaceSecondBean> faceItems = new ArrayList<>();
    private FaceResultAdapter adapter;

    private String imagePath;
    private ImmersionBar immersionBar;
    private SharePopupWindow sharePopup;
    private String faceImageUrl = "";
    private String similarStarDesc = "";
    WechatAuthHelper loadingDialog;

    WeChatShareHelper shareHelper = new WeChatShareHelper();
    /**
     * Set by showFaceResult and read when a share target is picked. They stay null until a result
     * has been shown.
     */
    private String shareImage, shareTitle, shareLink;

    // 显示面相结果
    @Override
    public void showFaceResult(FaceBean faceBean) {
        shareLink = faceBean.getData().getShare_link();
        shareTitle = faceBean.getData().getShare_title();
        shareImage = faceBean.getData().getShare_image();

        FaceSecondBean faceSecondBean1 = new FaceSecondBean();
        faceSecondBean1.setType(0); // 面相评分
        faceSecondBean1.setTitle("面相评分");
        faceSecondBean1.setScore(faceBean.getData().getFace_score());
        faceSecondBean1.setLinkUrl(faceBean.getData().getFace_score_link());
        faceSecondBean1.setFaceUrl(faceBean.getData().getImg_url());
        faceSecondBean1.setMark(faceBean.getData().getFace_data().getMark());
        faceSecondBean1.setMotto(faceBean.getData().getFace_data().getMotto());
        // Only the five listed organ names are matched, and others are skipped. If an organ
        // appears twice, the later entry overwrites the earlier one's key and value.
        for (FaceBean.Analysis analysis : faceBean.getData().getFace_data().getAnalysis()) {
            if (analysis.getOrgan().equals("眼睛")) {
                faceSecondBean1.setYanjingTitle(analysis.getKey());
                faceSecondBean1.setYanjingContent(analysis.getValue());
            } else if (analysis.getOrgan().equals("眉毛")) {
                faceSecondBean1.setMeimaoTitle(analysis.getKey());
                faceSecondBean1.setMeimaoContent(analysis.getValue());
            } else if (analysis.getOrgan().equals("鼻子")) {
                faceSecondBean1.setBiziTitle(analysis.getKey());
                faceSecondBean1.setBiziContent(analysis.getValue());
            } else if (analysis.getOrgan().equals("嘴唇")) {
                faceSecondBean1.setZuichunTitle(analysis.getKey());
                faceSecondBean1.setZuichunContent(analysis.getValue());
            } else if (analysis.getOrgan().equals("脸型")) {
                faceSecondBean1.setLianxingTitle(analysis.getKey());
                faceSecondBean1.setLianxingContent(analysis.getValue());
            }
        }

        FaceSecondBean faceSecondBean2 = new FaceSecondBean();
        faceSecondBean2.setType(1); // 今日运势
        faceSecondBean2.setTitle("今日运势");
        // Fortune details are matched by key in the same way. Career, love and wealth entries fill
        // their fields, any other key is ignored, and a missing key leaves its setters uncalled.
        for (FaceBean.FateDetailBean fateDetailBean : faceBean.getData().getDailyfate_data().getFate_detail()) {
            if (fateDetailBean.getKey().equals("事业")) {
                faceSecondBean2.setShiyekey(fateDetailBean.getKey());
                faceSecondBean2.setShiyeText(fateDetailBean.getText());
                faceSecondBean2.setShiyeValue(fateDetailBean.getValue());
            } else if (fateDetailBean.getKey().equals("爱情")) {
                faceSecondBean2.setAiqingkey(fateDetailBean.getKey());
                faceSecondBean2.setAiqingText(fateDetailBean.getText());
                faceSecondBean2.setAiqingValue(fateDetailBean.getValue());
            } else if (fateDetailBean.getKey().equals("财富")) {
                faceSecondBean2.setCaifukey(fateDetailBean.getKey());
                faceSecondBean2.setCaifuText(fateDetailBean.getText());
                faceSecondBean2.setCaifuValue(fateDetailBean.getValue());
            }
        }

        FaceSecondBean faceSecondBean3 = new FaceSecondBean();
        faceSecondBean3.setType(2); // 颜值评分
        faceSecondBean3.setXiangcsText("");
        faceSecondBean3.setTitle("颜值评分");
        faceSecondBean3.setScore(faceBean.getData().getBeautiful_score());
        faceSecondBean3.setLinkUrl(faceBean.getData().getBeautiful_score_link());

        FaceSecondBean faceSecondBean4 = new FaceSecondBean();
        faceSecondBean4.setType(3); // 相似明星
        faceSecondBean4.setTitle("为你找到相似的明星");
        faceSecondBean4.setPersent(faceBean.getData().getSimilar_star_percent());
        faceSecondBean4.setFaceDesc(faceBean.getData().getSimilar_star_desc());
        faceSecondBean4.setFaceUrl(faceBean.getData().getImg_url());
        faceSecondBean4.setStarUrl(faceBean.getData().getSimilar_star_photo());

        // similarStarDesc is kept on the activity because the share popup's onShare reads it as
        // the share text.
        this.faceImageUrl = faceBean.getData().getImg_url();
        this.similarStarDesc = faceBean.getData().getSimilar_star_desc();

        // Rows are appended, not replaced, so each call adds four more rows, in type order 0 to 3.
        faceItems.add(faceSecondBean1);
        faceItems.add(faceSecondBean2);
        faceItems.add(faceSecondBean3);
        faceItems.add(faceSecondBean4);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() { }

    @Override
    public void initUiAndListener() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f).init();
        // Built with shareHelper's listener and passed into each shareHelper.share call.
        loadingDialog = new WechatAuthHelper(this, shareHelper.shareListener);
        // Without extras the flag stays 0, which takes the recognition path further down rather
        // than the stored-result path.
        int fromFlag = 0;
        if (getIntent().getExtras() != null) {
            fromFlag = getIntent().getExtras().getInt("CAMERA_DATA_KEY");
        }
        imagePath = getImagePath(fromFlag);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });

        // This button only opens the share popup. sharePopup is assigned a few statements later,
        // which works because the field is read when the click happens, not when the listener is
        // created.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.show();
            }
        });

        sharePopup = new SharePopupWindow(this, new SharePopupWindow.OnShareListener() {
            @Override
            public void onShare(int platform) {
                // Each share packs the fields saved by showFaceResult and the look-alike
                // description into ShareParams with type 3. It then hands them, the loading helper
                // and the chosen platform to shareHelper.
                ShareParams shareParams = new ShareParams();
                shareParams.setActivity(FaceActivity.this);
                shareParams.setPosition(R.mipmap.ic_launcher);
                shareParams.setType(3);

                shareParams.setTag(shareImage);
                shareParams.setUrl(shareTitle);
                shareParams.setDesc(similarStarDesc);
                shareParams.setImageUrl(shareTitle);
                shareParams.setType(3);
                shareParams.setExtra(shareLink);
                shareHelper.share(FaceActivity.this, shareParams, loadingDialog, platform);
            }
        });
        adapter = new FaceResultAdapter(this, faceItems);
        // Retaking a photo opens CameraActivity and closes this screen. On Android 6.0 and later
        // this first waits for storage and camera permission, and a refusal asks again for camera
        // alone with request code 1.
        adapter.setCameraListener(new FaceResultAdapter.OnCameraClickListener() {
            @Override
            public void onCameraClick() {
                //调用相机功能
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //先判断有没有权限 ，没有就在这里进行申请
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    PermissionUtils2.checkAndRequest(mContext, permissions, new PermissionUtils2.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openActivity(CameraActivity.class);
                            finish();
                        }

                        @Override
                        public void onDenied(String... permissions) {
                            PermissionUtils2.requestPermission(mContext, Manifest.permission.CAMERA, 1);
                        }

                        @Override
                        public void onRationale(String... permissions) {
                            PermissionUtils2.requestPermission(mContext, Manifest.permission.CAMERA, 1);
                            ToastUtil.show("获取相机权限失败");
                        }
                    });
                } else {
                    openActivity(CameraActivity.class);
                    finish();
                }
            }
        });

        listView.setAdapter(adapter);
        // Created after the adapter and list are wired, just before the first result is requested
        // from it.
        presenter = new FacePresenter(FaceActivity.this);


        if (imagePath.contains("file://")) {
            imagePath = imagePath.substring(7);
        }
        if (fromFlag == 2) {
            //从历史记录获取, 直接拉取到数据
            showFaceResult((FaceBean) getIntent().getExtras().getSerializable("dataBean"));
        } else {
            // The photo is decoded with 400 by 400 as the requested size and inserted into
            // MediaStore. insertImage returns the new content URI as a string, or null when the
            // insert fails, in which case the intent's data URI is used instead. Either URI is
            // resolved back to a file path for recognizeFace.
            Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(AppConfig.resolvePath(this, Uri.parse(imagePath)), 400, 400);
            String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            Uri imageUri;
            if (url == null) {
                imageUri = getIntent().getData();
            } else {
                imageUri = Uri.parse(url);
            }
            presenter.recognizeFace(AppConfig.resolvePath(this, imageUri));
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        super.initUiAndListener(savedInstanceState);

        // These lookups must run before initUiAndListener(), which sets listeners on all three
        // views.
        backButton = (ImageView) findViewById(R.id.face_back);
        cameraButton = (ImageView) findViewById(R.id.face_camera);
        listView = (ListView) findViewById(R.id.face_list_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // immersionBar is set only in initUiAndListener(), so the null check covers a screen
        // destroyed before that method ran.
        if (immersionBar != null)
            immersionBar.destroy();
    }

    @Override
    protected void onTitleClickListen(TitleBar.ButtonPosition buttonPosition) {
        // The left title button closes the screen; other positions do nothing.
        switch (buttonPosition) {
            case LEFT:
                finish();
                break;
            case MIDDLE:
                break;
            default:
                break;
        }
    }

}
