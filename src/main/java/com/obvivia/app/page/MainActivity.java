/*
 * Runs the home screen: a camera button that starts CameraActivity for a product capture and a
 * history button that opens HistoryActivity. On Android 6.0 and later it asks for its base
 * permissions on start and checks storage and camera again before each camera launch. onCreate
 * looks up the views, and initUiAndListener() then wires them and asks ShopPresenter to load shop
 * information.
 */
package com.obvivia.app.page;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.g.a.TitleBar;
import com.android.baselibrary.g.b.ToastUtil;
import com.android.baselibrary.permission.PermissionUtils2;
import com.obvivia.app.R;
import com.obvivia.app.common.camera.CameraActivity;
import com.obvivia.app.presenter.ShopPresenter;
import com.obvivia.app.view.MainView;

// 主界面, 点击相机进入, 点击历史纪录按钮, 进入历史界面
@YQApi(openAnimation = -1, swipeback = true)
public class MainActivity extends BaseActivity implements MainView {

    private ShopPresenter presenter; // 业务层

    ImageButton cameraButton;

    RelativeLayout historyButton;

    /**
     * These are requested together at start-up. INTERNET and ACCESS_WIFI_STATE are normal
     * permissions that the system grants without a prompt.
     */
    private final String[] permissions = new String[]{Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_WIFI_STATE
    };

    /**
     * On grant nothing happens. On refusal, or when a rationale is due, it re-requests the whole
     * set with request code 11 and shows no message to the user.
     */
    private void requestPermissions() {
        PermissionUtils2.checkAndRequest(mContext, permissions, new PermissionUtils2.PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String... permissions) {
                PermissionUtils2.requestPermissions(mContext, MainActivity.this.permissions, 11);
            }

            @Override
            public void onRationale(String... permissions) {
                PermissionUtils2.requestPermissions(mContext, MainActivity.this.permissions, 11);
            }
        });
    }


    /**
     * activityType is passed to CameraActivity under KEY_INTENT_ACTIVITY, and this screen only
     * ever passes "SHOP". On Android 6.0 and later the camera opens only after storage and camera
     * are granted. A refusal re-requests camera alone with request code 1, and a rationale also
     * shows a toast.
     */
    private void openCamera(final String activityType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断有没有权限 ，没有就在这里进行申请
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            PermissionUtils2.checkAndRequest(mContext, permissions, new PermissionUtils2.PermissionCallback() {
                @Override
                public void onGranted() {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_INTENT_ACTIVITY", activityType);
                    openActivity(CameraActivity.class, bundle);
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
            //API level 低于 23 时无需运行时权限
            Bundle bundle = new Bundle();
            bundle.putString("KEY_INTENT_ACTIVITY", activityType);
            openActivity(CameraActivity.class, bundle);
        }
    }


    @Override
    public void initToolBar(TitleBar titleBar) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.wtp_activity_main;
    }

    @Override
    public void initUiAndListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断有没有权限 ，没有就在这里进行申请
            requestPermissions();
        }

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera("SHOP"); // 打开相机
            }
        });

        // Swaps the pressed and normal camera images on down and up. Returning false in every case
        // leaves the event to the button's own handling, so the click listener above still fires.
        cameraButton.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton) v).setImageDrawable(getResources().getDrawable(R.mipmap.camera_down));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton) v).setImageDrawable(getResources().getDrawable(R.mipmap.camera_nomal));
                } else {
                    return false;
                }
                return false;
            }
        });

        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(HistoryActivity.class); // 打开历史纪录
            }
        });
        // The presenter is given this activity as its MainView, which declares no methods of its
        // own.
        presenter = new ShopPresenter(this);
        presenter.loadShopInfo();
    }

    /**
     * Returning true opts this screen into the base activity's event-bus handling.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups must run before initUiAndListener() uses the two fields.
        cameraButton = (ImageButton) findViewById(R.id.open_camera);
        historyButton = (RelativeLayout) findViewById(R.id.camera_history);
    }

    @Override
    public void showEmptyView(String errorText, int icon) {

    }

    @Override
    public void showTopTip(String errorText, int icon) {

    }

    @Override
    protected void onResume() {
        super.onResume();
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
