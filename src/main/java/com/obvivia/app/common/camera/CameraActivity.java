/*
 * Runs a full-screen camera page that takes a photo or picks one from the gallery, saves it, and
 * passes its path, Uri and last known location to RecognitionPresenter, then opens the result page
 * that matches which show*Result callback the presenter makes. A shutter press goes through
 * takePicture into pictureCallback, where a worker thread writes the files and hands the image
 * path to resultHandler on the UI thread, which calls presenter.recognize. The capturing flag
 * blocks a second capture until a result callback or clearResult resets it. The camera is opened
 * only by startPreview, and only while camera is null, so every camera switch releases it first. A
 * ViewPager of recognition types sets the presenter's type and whether the front or back camera is
 * open, and the AR button waits on arReady, which an EventBus event sets back to true.
 */
package com.obvivia.app.common.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.baselibrary.AppConfig;
import com.android.baselibrary.StoragePaths;
import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.bean.FaceBean;
import com.android.baselibrary.bean.ImageBean;
import com.android.baselibrary.bean.OtherBean;
import com.android.baselibrary.f.SpUtil;
import com.android.baselibrary.g.a.TitleBar;
import com.android.baselibrary.g.b.ToastUtil;
import com.android.baselibrary.permission.PermissionUtils2;
import com.obvivia.app.R;
import com.obvivia.app.ar.MArActivity;
import com.obvivia.app.bean.HistoryBean;
import com.obvivia.app.common.event.ArEvent;
import com.obvivia.app.presenter.RecognitionPresenter;
import com.obvivia.app.common.camera.view.OnDoubleClickListener;
import com.obvivia.app.page.FaceActivity;
import com.obvivia.app.page.OtherActivity;
import com.obvivia.app.page.ShopActivity;
import com.obvivia.app.view.AnalysisView;
import com.obvivia.app.widget.BitmapUtils;
import com.obvivia.app.widget.CameraSizeUtils;
import com.obvivia.app.widget.CircleView;
import com.obvivia.app.widget.FrameLayoutWithHole;
import com.obvivia.app.widget.ImageUtils;
import com.obvivia.camera.cameralibrary.CameraItemView;
import com.obvivia.camera.cameralibrary.CameraPagerAdapter;
import com.obvivia.camera.cameralibrary.animation.ConfirmView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the AnalysisView that RecognitionPresenter reports to and as the light-sensor
 * listener; the presenter is built in initUiAndListener() and holds the type lists the pager is
 * made from.
 */
@YQApi(openAnimation = 4, swipeback = true)
public class CameraActivity extends BaseActivity<RecognitionPresenter> implements SensorEventListener, AnalysisView {

    RelativeLayout bottomBg;
    CircleView circleView;
    FrameLayoutWithHole holeLayout;
    RelativeLayout circleLayout;
    ViewPager viewPager;
    LinearLayout viewPagerBack;
    RelativeLayout alertTextBg;
    RelativeLayout cameraRoot;
    TextView tips;
    ImageView takePictureButton;
    ImageView takeSysPhotoButton;
    ImageView takeArButton;
    ConfirmView confirmView;

    /**
     * Set by the shutter button and by a gallery pick, and cleared by clearResult or by the
     * delayed navigation in each show*Result method; while true, further shutter presses are
     * ignored.
     */
    boolean capturing;
    private Dialog loadingDialog;
    private CameraPreview preview;
    private FrameLayout previewContainer;
    private Camera camera;
    private SensorManager sensorManager;
    /**
     * Latest ambient light reading in lux from onSensorChanged; pictureCallback turns the flash
     * off when it is at most 1.
     */
    private float lightValue;
    /**
     * Both delays are private static fields that this class never assigns, so they stay 0 ms and
     * the posted runnables run on the next pass of the main loop.
     */
    private static long dismissDelay;
    private static long navigateDelay;
    /**
     * Used directly as the Camera.open id; switchCamera and the open methods store the facing
     * constant here, so 0 means back and 1 means front.
     */
    private int cameraId = 0;
    /**
     * Full-screen overlay that shows the still picture over the live preview; it is added on
     * capture or gallery pick and removed by clearResult or 1000 ms after navigation.
     */
    private ImageView capturedImage;
    private RecognitionPresenter presenter;

    /**
     * 获取位置信息
     */
    public AMapLocationClient locationClient = null;
    /**
     * Stay 0 until a location fix arrives, and are passed as they stand to every recognize call.
     */
    double latitude = 0;
    double longitude = 0;

    /**
     * Volatile because the polling thread in waitForArAndOpen reads it while the EventBus
     * subscriber and openArActivity write it.
     */
    private volatile boolean arReady = true;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_camera;
    }

    @Override
    public void initToolBar(TitleBar mTitleBar) {
        setToolBarVisible(View.GONE);
    }

    // 拍照后识别图片并刷新缩略图
    @SuppressLint("HandlerLeak")
    final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is created while the activity is constructed on the main thread, so this
            // runs on the UI thread; the worker in pictureCallback puts the image path in the
            // bundle and the Uri in msg.obj.
            String imagePath = msg.getData().getString("IMAGE_PATH_KEY");
            presenter.recognize(imagePath, (Uri) msg.obj, longitude, latitude);
            loadLastImage();
        }
    };

    /**
     * 选择合适的的预览尺寸
     *
     * @param list The list of sizes that the camera supports for the previews
     * @return The biggest size in terms of pixels that is not 3:4, or null
     */
    protected static Point pickPreviewSize(List<Camera.Size> list) {

        // Ranks sizes by width squared plus height squared, not by width times height. Example:
        // 1920x1080 scores 3686400 + 1166400 = 4852800 and wins over 1280x720, while 1600x1200 is
        // skipped because 1200/1600 is exactly 0.75.
        int largestSquareSize = 0;
        Point largestSize = null;

        // Iterate the list to find the largest size
        for (Camera.Size size : list) {
            int height = size.height;
            int width = size.width;
            // Skip sizes with a 3:4 ratio
            final float sizeRatio = (float) (height * 1.0 / width);
            int pixelCount = Math.abs(width * width) + Math.abs(height * height);

            // The comparison is >=, so of two sizes with the same score the later one in the list
            // wins; only a height-to-width ratio of exactly 0.75 is excluded, so 4:3 sizes listed
            // as height greater than width still count.
            if (pixelCount >= largestSquareSize && sizeRatio != .75f) {
                largestSize = new Point(width, height);
                largestSquareSize = pixelCount;
            }
        }
        // An empty list, or one where every size is 3:4, leaves largestSize null, and the caller
        // then keeps the camera's current preview size.
        if (largestSize != null && largestSize.x > 0 && largestSize.y > 0) {
            return largestSize;
        }
        return null;
    }

    // 设置摄像头角度旋转问题
    private void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        if (camera == null)
            return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        // Converts the screen rotation constant to degrees, so the camera's sensor angle can be
        // offset by how far the display is turned.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degree;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
            default:
                degree = 0;
                break;
        }

        int result;
        // Front camera example: sensor orientation 270 with display rotation 0 gives (270 + 0) %
        // 360 = 270, then (360 - 270) % 360 = 90, which undoes the mirror image.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            // Back camera example: orientation 90 with display rotation 90 gives (90 - 90 + 360) %
            // 360 = 0; the added 360 keeps the result from going negative.
            result = (info.orientation - degree + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    // 异步加载缩略图
    private void loadThumbnail(final ImageView imageView, final String pathName) {
        // The Handler binds to the looper of the calling thread, so this must be called from the
        // UI thread for setImageBitmap to run there.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Bitmap bitmap = (Bitmap) msg.obj;
                        imageView.setImageBitmap(bitmap);
                        break;
                    default:
                        break;
                }
            }
        };
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap;
                    // Decodes on a new thread at a sampled size near 80x80 so the thumbnail never
                    // loads the full photo; a null path ends the thread without sending a message,
                    // leaving the old thumbnail.
                    if (pathName != null) {
                        bitmap = ImageUtils.decodeSampledBitmapFromFile(pathName, 80, 80);
                    } else {
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 旋转 bitmap
     */
    private static Bitmap rotateBitmap(Bitmap b, int degrees) {
        try {
            Bitmap returnBitmap = null;
            // A null bitmap gives back null. If the rotated copy cannot be made because memory
            // runs out, the original is returned unrotated.
            if (b != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                try {
                    returnBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                if (returnBitmap == null) {
                    returnBitmap = b;
                }
                // The source is recycled only when a new bitmap was made, so callers must use the
                // returned bitmap and not the one they passed in.
                if (b != returnBitmap) {
                    b.recycle();
                }
                b = null;
            }
            return returnBitmap;
        } catch (Exception e) {
            return b;
        }
    }

    private void openArActivity() {
        // Clearing arReady makes the next AR button press go through waitForArAndOpen, which waits
        // until an ArEvent named "AREvent" sets it back to true.
        arReady = false;
        // Removes the preview and releases the camera before the AR page starts; onResume reopens
        // it when this page is shown again because camera is then null.
        previewContainer.removeView(preview);
        releaseCamera();
        Intent intent = new Intent();
        intent.setClass(CameraActivity.this, MArActivity.class);
        startActivity(intent);
        hideDialogLoading();
    }

    private void bindViews() {
        bottomBg = (RelativeLayout) findViewById(R.id.camera_bottom_bg);
        circleView = (CircleView) findViewById(R.id.cm_cv);
        holeLayout = (FrameLayoutWithHole) findViewById(R.id.cm_hole);
        circleLayout = (RelativeLayout) findViewById(R.id.cm_rl_circle);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerBack = (LinearLayout) findViewById(R.id.viewpager_back);
        alertTextBg = (RelativeLayout) findViewById(R.id.alert_text_bg);
        cameraRoot = (RelativeLayout) findViewById(R.id.camera_root);
        tips = (TextView) findViewById(R.id.tips);
        takePictureButton = (ImageView) findViewById(R.id.take_picture);
        takeSysPhotoButton = (ImageView) findViewById(R.id.take_sys_photo);
        takeArButton = (ImageView) findViewById(R.id.take_ar);
        confirmView = (ConfirmView) findViewById(R.id.confirm_view);
        // Colors the confirm circle and sets the alert background alpha to 35 out of 255, so it is
        // mostly transparent.
        confirmView.setCircleColor(-15802370);
        confirmView.setStrokenWidth(12);
        alertTextBg.getBackground().setAlpha(35);
    }

    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    private void initViewPager() {
        // Builds one item per entry of smallIcons and reads bigIcons, titles and typeKeys at the
        // same index, so those arrays must be at least as long as smallIcons.
        presenter.views = new ArrayList<>();
        for (int i =0;i< presenter.smallIcons.length;i++){
            CameraItemView cameraItemView = new CameraItemView(this);
            cameraItemView.setFlag(i);
            cameraItemView.bind(presenter.smallIcons[i],presenter.bigIcons[i],presenter.titles[i],presenter.typeKeys[i]);
            cameraItemView.setCameraButtomViewLisner(new CameraItemView.CameraItemListener() {
                @Override
                public void onNormalState(CameraItemView cameraButtomView,String key) {
                }

                @Override
                public void onHeightState(CameraItemView cameraButtomView,String key) {
                }
            });
            // The "SHOP" item starts highlighted, which matches index 2 being the page selected
            // below.
            if(cameraItemView.getCameraType().equals("SHOP")){
                cameraItemView.setmCameraButtomViewState(CameraItemView.CameraItemState.HEIGHT);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,  // width
                    LinearLayout.LayoutParams.WRAP_CONTENT  // height
            );
            // Width 0 with weight 1 gives every item an equal share of the row.
            params.weight = 1f;  // 平分权重
            cameraItemView.setLayoutParams(params);

            presenter.views.add(cameraItemView);
        }

        // Index 2 is set as both the last and the current type before the adapter exists, so the
        // first onPageSelected for page 2 takes the branch that only highlights it.
        presenter.lastIndex = 2;
        presenter.selectType(2);
        final CameraPagerAdapter adapter =new CameraPagerAdapter(presenter.views);
        viewPager.setAdapter(adapter);
        // Keeping 5 pages on each side alive means the item views are not destroyed while swiping.
        viewPager.setOffscreenPageLimit(5);//设置页面的缓存数
        viewPager.setPageMargin(20);//设置ViewPager之间的所见距离
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (cameraRoot != null) {
                    cameraRoot.invalidate();
                }

            }

            @Override
            public void onPageSelected(final int position) {
                // A real change of page toasts the double-tap hint, vibrates for 500 ms, selects
                // the new type and swaps which item is highlighted.
                if(position!=presenter.lastIndex){
                    ToastUtil.show("双击屏幕切换摄像头");
                    Vibrator vibrator;
                    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if(vibrator!=null){
                        vibrator.vibrate(500);
                    }
                    presenter.selectType(position);
                    CameraItemView cameraItemView = (CameraItemView)presenter.views.get(position);
                    CameraItemView plastItemView = (CameraItemView)presenter.views.get(presenter.lastIndex);
                    cameraItemView.setmCameraButtomViewState(CameraItemView.CameraItemState.HEIGHT);
                    plastItemView.setmCameraButtomViewState(CameraItemView.CameraItemState.NOMAL);
                }else{
                    CameraItemView cameraItemView = (CameraItemView)presenter.views.get(position);
                    cameraItemView.setmCameraButtomViewState(CameraItemView.CameraItemState.HEIGHT);
                }
                // lastIndex takes presenter.selectedIndex instead of position, so it follows
                // whatever selectType stored.
                presenter.lastIndex = presenter.selectedIndex;
                // The "FACE" type switches to the front camera after 300 ms; any other type goes
                // back to the rear camera, but only when the front one (id 1) is open.
                if (presenter.getType().equals("FACE")) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            openFrontCamera();
                        }
                    }, 300);
                } else if (cameraId == 1) {
                    openBackCamera();
                }
                //切换extra文字提示
                tips.setText(presenter.hints[presenter.selectedIndex]);
            }
        });
        // Touches on the wider background strip are forwarded to the ViewPager, so a swipe
        // anywhere in the strip pages through the types.
        viewPagerBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return viewPager.dispatchTouchEvent(event);
            }
        });
        adapter.setPageClickListener(new CameraPagerAdapter.PageClickListener() {
            @Override
            public void onPageClick(int position) {
                presenter.selectType(position);
                viewPager.setCurrentItem(position);
                presenter.lastIndex = position;
            }
        });
        // Posted so the adapter refresh and the jump to page 2 happen after the ViewPager has been
        // attached and laid out.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(2);
            }
        });
    }

    private void switchCamera() {
        // Reads the facing of the current id and flips it, then uses the facing constant as the
        // new id: back (0) becomes front (1) and any other value becomes back.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, cameraInfo);
        cameraId = (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // The preview is removed and the camera released first because startPreview only opens a
        // camera while camera is null; without releaseCamera it would do nothing.
        previewContainer.removeView(preview);
        releaseCamera();
        startPreview();
        setCameraDisplayOrientation(this, cameraId, camera);
    }

    private void openFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // The facing set here is overwritten by getCameraInfo; the id used to reopen is the front
        // facing constant, 1.
        cameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraId = facing;
        android.hardware.Camera.getCameraInfo(facing, cameraInfo);
        previewContainer.removeView(preview);
        releaseCamera();
        startPreview();
        setCameraDisplayOrientation(this, cameraId, camera);
    }

    /**
     * Same release-and-reopen order as openFrontCamera, with the rear camera id 0.
     */
    private void openBackCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        cameraId = facing;
        android.hardware.Camera.getCameraInfo(facing, cameraInfo);
        previewContainer.removeView(preview);
        releaseCamera();
        startPreview();
        setCameraDisplayOrientation(this, cameraId, camera);
    }

    /**
     * Any exception from reading or applying parameters is printed and ignored, so a capture goes
     * on even if the flash mode cannot be set.
     */
    private void turnOffFlash() {
        try {
            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before each capture to fit the preview and picture sizes to the screen size; any
     * exception, including a null picture size, is printed and the camera keeps its earlier
     * parameters.
     */
    private void configureCameraSize() {
        try {
            Camera.Parameters params = camera.getParameters();
            // 设置预览大小
            WindowManager windowManager = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Point winSize = new Point();
                display.getSize(winSize);
                // A null preview size leaves the earlier preview size in place while the picture
                // size is still applied.
                Point previewSize = CameraSizeUtils.findBestPreviewSize(params.getSupportedPreviewSizes(), winSize);
                if (previewSize != null) {
                    params.setPreviewSize(previewSize.x, previewSize.y);
                }

                Point pictureSize = CameraSizeUtils.findClosePictureSize(params, winSize);
                params.setPictureSize(pictureSize.x, pictureSize.y);
            }
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the latest saved picture that still exists as the thumbnail
    private void loadLastImage() {
        // Walks the saved history in stored order and shows the first entry whose jpg is still at
        // StoragePaths.sdcardAppDir plus its name, so deleted files are skipped; no history, or no
        // file left, leaves the thumbnail as it is.
        if (SpUtil.get("image_history_key", HistoryBean.class) != null) {
            HistoryBean shopHistoryBean = SpUtil.get("image_history_key", HistoryBean.class);
            if (shopHistoryBean != null) {
                for (HistoryBean.Data data : shopHistoryBean.getList()) {
                    if (fileExists(StoragePaths.sdcardAppDir + data.getPreImageName() + ".jpg")) {
                        File previewFile = getPreviewFile(data.getPreImageName());
                        loadThumbnail(takeSysPhotoButton, previewFile.getPath());
                        break;
                    }
                }
            }
        }
    }

    // A save that fails ends the capture as clearResult does, so the next capture can start.
    private final Runnable clearOnSaveFailure = new Runnable() {
        @Override
        public void run() {
            clearResult();
        }
    };

    /**
     * Runs on the UI thread with the JPEG bytes. It shows the still picture at once, writes the
     * files on a worker thread and ends by restarting the preview, which stops when a picture is
     * taken.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // Puts the overlay above the live preview until recognition navigates away or
            // clearResult removes it.
            previewContainer.addView(capturedImage);
            // The id and the timestamp are copied into finals so the worker uses the values from
            // the moment of capture even if the camera is switched meanwhile.
            final int cameraId = CameraActivity.this.cameraId;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // Back camera pictures turn 90 degrees and front camera pictures -90 to show upright
            // in portrait.
            bitmap = rotateBitmap(bitmap, cameraId == 0 ? 90 : -90);
            capturedImage.setImageBitmap(bitmap);
            // Creates the app folder if it is missing so the file writes below can succeed.
            File path = new File(RecognitionPresenter.ensureDirectory(StoragePaths.sdcardAppDir));
            if(!path.exists()){
                path.mkdirs();
            }
            final String dirPath = path.getPath();
            final long timestamp = System.currentTimeMillis();
            // With light at or below 1 lux the flash is turned off for the captures that follow.
            if (lightValue <= 1) {
                turnOffFlash();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Gives this worker thread a Looper so code run on it that needs one can work;
                    // the existing comment below covers how it ends.
                    Looper.prepare();
                    try {
                        // Both names share the timestamp: the "OR" file gets the sampled, rotated
                        // picture compressed at JPEG quality 90, and previewFile names the "PR"
                        // file read back further down.
                        File file = new File(dirPath, timestamp + "OR.jpg");
                        File previewFile = new File(dirPath, timestamp + "PR.jpg");
                        Bitmap decodedBitmap = ImageUtils.decodeSampledBitmapFromBytes(data);
                        if (cameraId == 0) {
                            decodedBitmap = rotateBitmap(decodedBitmap, 90);
                        } else {
                            decodedBitmap = rotateBitmap(decodedBitmap, -90);
                        }
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                        decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bufferedOutputStream);
                        // Crops the picture to the circle from circleView; its saved path becomes
                        // the image path sent for recognition when the file was written.
                        Bitmap selectedBitmap = ImageUtils.toRoundBitmap(decodedBitmap, circleView.getviews());
                        File saveFile = BitmapUtils.saveBitmapAndGetFile(String.valueOf(timestamp), selectedBitmap);
                        Uri selectedBitmapUri = null;
                        String selectedBitmapPath = null;
                        // If the crop could not be saved, the path stays null and the MediaStore
                        // image's path is used instead.
                        if (saveFile != null && saveFile.exists()) {
                            selectedBitmapUri = Uri.fromFile(saveFile);
                            selectedBitmapPath = AppConfig.getPathFromUri(CameraActivity.this, selectedBitmapUri);
                        }
                        BitmapUtils.saveBitmap(String.valueOf(timestamp), decodedBitmap);
                        // Records the timestamp in the history that loadLastImage reads.
                        presenter.saveHistory(String.valueOf(timestamp));
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                        decodedBitmap.recycle();

                        // 保存到系统相册
                        String path = null;
                        Uri uri = Uri.fromFile(previewFile);
                        // The "FACE" type reads the picture back at about 400x400 and other types
                        // at about 800x800 before it is inserted into the system gallery.
                        if (presenter.getType().equals("FACE")) {
                            // 生成用于人脸识别的图片，缩略图
                            Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(
                                    AppConfig.getPathFromUri(CameraActivity.this, uri), 400, 400);
                            path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                            if (path != null) uri = Uri.parse(path);
                        } else {
                            Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(
                                    AppConfig.getPathFromUri(CameraActivity.this, uri), 800, 800);
                            path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                            if (path != null) uri = Uri.parse(path);
                        }
                        // Example: a saved crop at /x/123.jpg is sent as is; with no crop, the
                        // path is resolved from the gallery Uri, or from the file Uri when
                        // insertImage returned null.
                        String imagePath = selectedBitmapPath == null ? AppConfig.getPathFromUri(CameraActivity.this, uri) : selectedBitmapPath;
                        Message msg = new Message();
                        msg.obj = uri;
                        Bundle data = new Bundle();
                        data.putString("IMAGE_PATH_KEY", imagePath);
                        msg.setData(data);
                        // Hands the result to resultHandler on the UI thread, which starts
                        // recognition and refreshes the thumbnail.
                        resultHandler.sendMessage(msg);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        runOnUiThread(clearOnSaveFailure);
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(clearOnSaveFailure);
                    }
                    // Handles what is already queued, then ends the loop, so the thread ends.
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
            // This runs right after the worker starts, not after it ends, so the preview comes
            // back while the files are still being written.
            CameraActivity.this.camera.startPreview();
        }
    };

    /**
     * The Handler is made on the calling UI thread, so openArActivity runs there once the worker
     * sees arReady become true.
     */
    private void waitForArAndOpen() {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        openArActivity();
                        break;
                    default:
                        break;
                }
            }
        };
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Polls every 10 ms until the AR page reports that it has closed
                    while (!arReady) {
                        // If the thread is interrupted the exception is printed and no message is
                        // sent, so the AR page does not open.
                        Thread.sleep(10);
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    @Subscribe
    public void AREvent(ArEvent arEvent) {
        if (arEvent.getEventName().equals("AREvent")) {
            arReady = true;
        }
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    public Camera openCamera() {
        Camera c = null;
        try {
            // Any failure, such as the camera being held elsewhere, is printed and null is
            // returned; startPreview then keeps camera null so onResume tries again.
            c = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Refreshes info, hides the loading state, then opens FaceActivity with the result, request
     * path and Uri; capturing is cleared only when the page is started.
     */
    @Override
    public void showFaceResult(final FaceBean faceBean, final String imagePath, final Uri uri) {
        presenter.requestInfo();
        hideLoading();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataBean", faceBean);
                bundle.putInt("CAMERA_DATA_KEY", 2);
                bundle.putString("IMAGE_PATH_KEY", imagePath);

                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setData(uri);
                intent.setClass(CameraActivity.this, FaceActivity.class);
                startActivity(intent);
                capturing = false;
            }
        }, navigateDelay);
        // The still picture stays 1000 ms longer than the navigation so the preview is not seen
        // before the next page covers it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                previewContainer.removeView(capturedImage);
            }
        }, navigateDelay + 1000);
    }

    /**
     * Same order as showFaceResult, but the result opens ShopActivity.
     */
    @Override
    public void showImageResult(final ImageBean imageBean, final String imagePath, final Uri uri) {
        presenter.requestInfo();
        hideLoading();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataBean", imageBean);
                bundle.putInt("CAMERA_DATA_KEY", 2);
                bundle.putString("IMAGE_PATH_KEY", imagePath);

                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setData(uri);
                intent.setClass(CameraActivity.this, ShopActivity.class);
                startActivity(intent);
                capturing = false;
            }
        }, navigateDelay);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                previewContainer.removeView(capturedImage);
            }
        }, navigateDelay + 1000);
    }


    /**
     * Same order as showFaceResult, but the result also gets the current coordinates, and the
     * intent carries the presenter's type as its MIME type before it opens OtherActivity.
     */
    @Override
    public void showOtherResult(final OtherBean result, final String imagePath, final Uri uri) {
        presenter.requestInfo();
        hideLoading();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Coordinates are read when the runnable runs, so a fix that arrived during the
                // delay is included.
                result.setLat(latitude);
                result.setLon(longitude);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataBean", result);
                bundle.putInt("CAMERA_DATA_KEY", 2);
                bundle.putString("IMAGE_PATH_KEY", imagePath);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setDataAndType(uri, presenter.getType());
                intent.setClass(CameraActivity.this, OtherActivity.class);
                startActivity(intent);
                capturing = false;
            }
        }, navigateDelay);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                previewContainer.removeView(capturedImage);
            }
        }, navigateDelay + 1000);
    }

    /**
     * Returns true only when the path exists; any exception counts as missing.
     */
    public boolean fileExists(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The file name is the history entry name plus ".jpg" in the app folder, the same place
     * loadLastImage checks.
     */
    public File getPreviewFile(String previewName) {
        return new File(StoragePaths.sdcardAppDir, previewName + ".jpg");
    }

    /**
     * Does nothing while a camera is held, so callers release first. It opens the camera for
     * cameraId, attaches a new CameraPreview to the container and starts previewing.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void startPreview() {
        if (camera == null) {
            camera = openCamera();
            preview = new CameraPreview(this, camera);
            previewContainer = (FrameLayout) findViewById(R.id.camera_preview);
            previewContainer.addView(preview);
            try {
                Camera.Parameters cameraParams = camera.getParameters();
                // Applies pickPreviewSize only when it finds a size; a failure here is printed and
                // preview starts with the camera's own size.
                Point selectedSize = pickPreviewSize(cameraParams.getSupportedPreviewSizes());
                // Set the camera size settings
                if (selectedSize != null) {
                    cameraParams.setPreviewSize(selectedSize.x, selectedSize.y);
                }
                camera.setParameters(cameraParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Sets a base orientation of 90 for portrait and 0 for landscape; callers then
                // apply setCameraDisplayOrientation, which replaces it with the computed angle.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    camera.setDisplayOrientation(90);
                } else {
                    camera.setDisplayOrientation(0);
                }
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed start releases the camera and sets it to null so a later startPreview
                // can try again; the added preview view stays in the container.
                try {
                    camera.release();
                    camera = null;
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * 圈圈转动周期
     */
    int CIRCLE_RUN_DURATION = 2000;

    /**
     * 开始转动
     */
    public void startLoadingAnimation() {
        // Spins the circle about its own center, one turn per CIRCLE_RUN_DURATION (2000 ms), at
        // constant speed, restarting forever until hideLoading clears it.
        RotateAnimation rotateAnimator = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //匀速旋转
        rotateAnimator.setInterpolator(new LinearInterpolator());
        //旋转时长
        rotateAnimator.setDuration(CIRCLE_RUN_DURATION);
        //执行次数
        rotateAnimator.setRepeatCount(Animation.INFINITE);
        //旋转动画重复模式
        rotateAnimator.setRepeatMode(Animation.RESTART);
        //旋转后不复位
        rotateAnimator.setFillAfter(true);
        // Wrapped in a set with shareInterpolator false, so the rotation keeps its own linear
        // interpolator.
        AnimationSet rotate = new AnimationSet(false);
        rotate.addAnimation(rotateAnimator);
        circleView.startAnimation(rotate);
    }

    /**
     * The dialog is only shown once initUiAndListener() has created it.
     */
    public void showLoading() {
        startLoadingAnimation();
        confirmView.setVisibility(View.INVISIBLE);
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Posted after dismissDelay; hide keeps the dialog for reuse, and onDestroy dismisses it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadingDialog.hide();
                confirmView.setVisibility(View.INVISIBLE);
                circleView.clearAnimation();
            }
        }, dismissDelay);
    }


    public void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopping and releasing; setting camera to
            // null is what lets startPreview open a camera again, and a second call does nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }


    /**
     * Called when capture saving fails or, as the AnalysisView, by the presenter; clearing
     * capturing lets the shutter button work again.
     */
    @Override
    public void clearResult() {
        capturing = false;
        hideLoading();
        // Remove the image
        previewContainer.removeView(capturedImage);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initUiAndListener() {
        capturedImage = new ImageView(getApplicationContext());
        // -1 is MATCH_PARENT, so the overlay fills the preview container.
        capturedImage.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        capturedImage.setScaleType(ImageView.ScaleType.CENTER_CROP); //require scale type


        // Registers the light sensor at its fastest rate; onPause unregisters it and onResume
        // registers it again.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        //监听光线传感器，记录光线值Values[0]，光线太暗时拍照后关闭闪光灯
        if (sensorManager != null) {
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }

        // The presenter must exist before initViewPager and the permission callback, since both
        // read its fields.
        presenter = new RecognitionPresenter(this);

        //初始化定位信息
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // On a successful fix the coordinates are stored and location stops; error code 12
                // only shows a toast, and other errors leave the coordinates as they were.
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    latitude = aMapLocation.getLatitude();//获取纬度
                    longitude = aMapLocation.getLongitude();//获取经度
                    locationClient.stopLocation();
                } else if (aMapLocation.getErrorCode() == 12) {
                    ToastUtil.show("请打开定位权限");
                }
            }
        });
        //声明AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置单次定位
        option.setOnceLocation(true);
        //设置第一次定位返回最近的缓存数据
        option.setOnceLocationLatest(true);
        //设置定位参数
        locationClient.setLocationOption(option);

        // The client is now set for a single fix using the latest cached data, in Battery_Saving
        // mode because the second setLocationMode call replaces the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils2.checkAndRequest(mContext, presenter.permissions, new PermissionUtils2.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Once granted, the camera opens and location starts; denial or a rationale
                    // asks again with request code 1, whose answer reaches
                    // onRequestPermissionsResult.
                    startPreview();
                    setCameraDisplayOrientation(CameraActivity.this, cameraId, camera);
                    locationClient.startLocation();
                }

                @Override
                public void onDenied(String... permissions) {
                    PermissionUtils2.requestPermissions(mContext, presenter.permissions, 1);
                }

                @Override
                public void onRationale(String... permissions) {
                    PermissionUtils2.requestPermissions(mContext, presenter.permissions, 1);
                    ToastUtil.show("获取相机权限失败");
                }
            });
        } else {
            // Below Android M permissions come from install time, so the preview starts directly.
            startPreview();
            setCameraDisplayOrientation(CameraActivity.this, cameraId, camera);
        }

        // Built after the presenter so its type arrays, lastIndex and views can be filled.
        initViewPager();

        // Set up the loading dialog

        loadingDialog = new Dialog(this);
        // Set up Dialog
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A non-cancelable, undimmed dialog with a transparent background shows the loading layout
        // without hiding the preview.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.dialog_view_translant);
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Setup the interface
        //开启双击翻转切换摄像头

        cameraRoot.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                // A double tap anywhere on the camera root flips between the front and back
                // cameras.
                switchCamera();
            }
        }));


        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the picture is taken, so taps made while capture and
                // recognition run do nothing.
                if (!capturing) {
                    capturing = true;
                    showLoading();
                    configureCameraSize();
                    if (camera != null) {
                        camera.takePicture(new Camera.ShutterCallback() {
                            public void onShutter() {
                                // do nothings
                            }
                        }, null, pictureCallback);
                    }

                }
            }
        });


        takeSysPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is matched in onActivityResult to run recognition on the chosen
                // image.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, "请选择图片"), 101);
            }
        });


        takeArButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AR is ready the page opens after a fixed 1500 ms of loading; otherwise the
                // worker waits for the ArEvent first.
                if (arReady) {
                    showDialogLoading("正在加载...");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            openArActivity();
                        }
                    }, 1500);
                } else {
                    showDialogLoading("正在加载...");
                    waitForArAndOpen();
                }
            }
        });
        // Shows the thumbnail from history as soon as the page is built.
        loadLastImage();
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        super.initUiAndListener(savedInstanceState);
        // Views are bound right after the base setup; registration is guarded because EventBus
        // rejects registering the same subscriber twice.
        bindViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onTitleClickListen(TitleBar.ButtonPosition position) {
        // Only the left title button acts, closing the page.
        switch (position) {
            case LEFT:
                finish();
                break;
            case MIDDLE:
                break;
            default:
                break;
        }
    }


    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {
        // Accuracy changes are only logged.
        Log.e("2","2");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    // 将图片显示到界面上
                    previewContainer.addView(capturedImage);
                    Uri selectedImage = data.getData();
                    String picturePath = null;
                    capturedImage.setImageURI(selectedImage);
                    capturing = true;
                    picturePath = AppConfig.getPathFromUri(this, selectedImage);

                    showLoading();
                    presenter.recognize(picturePath, selectedImage, longitude, latitude);
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the sensor, the dialog, the camera and the EventBus registration made in
        // initUiAndListener(Bundle).
        sensorManager.unregisterListener(this);
        loadingDialog.dismiss();
        releaseCamera();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets other apps have the camera and the light sensor while this page is not shown;
        // onResume takes both again.
        sensorManager.unregisterListener(this);
        // The preview view is removed before release, so onResume can attach a fresh one through
        // startPreview.
        previewContainer.removeView(preview);
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both checks read the entry at index 6 of grantResults, which follows the order of the
        // requested permissions.
        if (grantResults.length > 0
                && grantResults[6] == PackageManager.PERMISSION_GRANTED) {
            locationClient.startLocation();
        }

        if (grantResults.length > 0
                && grantResults[6] == PackageManager.PERMISSION_GRANTED) {
            startPreview();
            // Views are bound again after the preview restarts, then the orientation is fixed and
            // location started.
            bindViews();
            setCameraDisplayOrientation(this, cameraId, camera);
            locationClient.startLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_FASTEST);
        // Reopens the camera only if onPause, an AR launch or a failed start released it.
        if (camera == null) {
            startPreview();
            setCameraDisplayOrientation(this, cameraId, camera);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // values[0] of a light sensor event is the ambient light level in lux.
            lightValue = event.values[0];
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs once the window has focus, when the views have been laid out, so real sizes are
        // used: the hole takes half of circleView's width and the center of circleLayout.
        holeLayout.setHole(this.getResources().getColor(R.color.hatf_black), circleView.getWidth() / 2, circleLayout.getWidth() / 2, circleLayout.getHeight() / 2);
    }

}
