/*
 * Runs the AR camera screen of ArActivity full screen, with a toolbar laid over it that holds a
 * back button and a flash toggle, and opens web links in ArWebViewActivity. onCreate sets
 * full-screen mode, lets the base class start, and then builds the toolbar. The back button and
 * the system back key both end in onBackPressed, which shuts the camera before the activity
 * closes. flashOn is shared between the flash click handler and the choice of icon. onDestroy
 * posts an ArEvent on the default EventBus as the screen goes away.
 */
package com.obvivia.app.ar;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.alibaba.ailabs.ar.activity.ArActivity;
import com.alibaba.ailabs.ar.camera.CameraManager;
import com.alibaba.ailabs.ar.core.Session;
import com.alibaba.ailabs.ar.utils.ScreenUtils;
import com.obvivia.app.R;
import com.obvivia.app.common.event.ArEvent;
import com.obvivia.app.page.ArWebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class MArActivity extends ArActivity {
    private RelativeLayout toolbarLayout = null;
    private ImageButton flashButton = null;
    private ImageButton backButton = null;
    /**
     * Holds the last flash state the camera manager accepted; it starts false, which matches the
     * light_on icon set in setupToolbar.
     */
    private boolean flashOn = false;
    private boolean pauseTrackingPending = false;
    private Bitmap[] bubbleBitmaps = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreenActive(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window flags go in before super.onCreate, and the toolbar is built after it, so
        // addContentView adds the overlay after, and above, any content the base class sets up.
        super.onCreate(savedInstanceState);
        setupToolbar(); // Setup Tool Bar
    }

    @Override
    protected void onDestroy() {
        // The event is posted before the base class runs its own teardown.
        EventBus.getDefault().post(new ArEvent("AREvent"));
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending pause runs only after super.onResume and is cleared at once, so each request
        // pauses tracking one time.
        if (pauseTrackingPending) {
            Session.getInstance().pauseTracking();
            pauseTrackingPending = false;
        }
    }
    @Override
    public void onBackPressed() {
        // 关闭相机的连接释放资源
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().closeDriver();
        super.onBackPressed();
    }
    @Override
    protected Bitmap[] getBubbleBitmaps() {
        return this.bubbleBitmaps;
    }

    @Override
    public void loadWebView(String title, String url) {
        // Only url is passed on; title is not used.
        ArWebViewActivity.start(MArActivity.this, url);
    }

    private void setupToolbar() {
        try {
            this.toolbarLayout = new RelativeLayout(this);
            TypedValue tv = new TypedValue();
            this.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
            // Integer arithmetic, e.g. a 1080x1920 screen gives (1080 - 3000/3) / 2 = 40, so the
            // toolbar is 1000 px wide and centred; on screens taller than twice their width the
            // margin goes negative.
            int margin = (ScreenUtils.getScreenWidth(this) - (ScreenUtils.getScreenHeight(this) + ScreenUtils.getScreenWidth(this)) / 3) / 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this) - margin * 2, (int) tv.getDimension(this.getResources().getDisplayMetrics()));
            layoutParams.topMargin = (int) (ScreenUtils.getScreenDensity(this) * 20.0F);
            layoutParams.leftMargin = margin;
            RelativeLayout layout = new RelativeLayout(this);
            // The outer layout spans the screen width and is as tall as the action bar size plus
            // the top margin, so the toolbar and its 20 dp offset fit inside it.
            this.addContentView(layout, new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), (int) tv.getDimension(this.getResources().getDisplayMetrics()) + layoutParams.topMargin));
            layout.addView(this.toolbarLayout, layoutParams);
            this.backButton = new ImageButton(this);
            this.backButton.setBackgroundResource(R.drawable.backward);
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(24, 24);
            // The 24-pixel sizes given to the constructor are replaced by 24 dp scaled with
            // density, e.g. 72 px at density 3.
            backParams.width = (int) (24.0F * ScreenUtils.getScreenDensity(MArActivity.this));
            backParams.height = (int) (24.0F * ScreenUtils.getScreenDensity(MArActivity.this));

            this.flashButton = new ImageButton(this);
            this.flashButton.setBackgroundResource(R.drawable.light_on);
            this.flashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check if camera flash exists
                    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                        showToast(R.string.app_no_flash, true);
                        return;
                    }

                    CameraManager manager = CameraManager.getInstance();
                    // The requested state is the opposite of flashOn; nothing changes locally
                    // unless the manager reports success.
                    if (manager.onFlashStatusChanged(!flashOn)) {
                        // The icon is picked from the old flashOn before it flips: switching on
                        // shows light_off, switching off shows light_on.
                        flashButton.setBackgroundResource(flashOn ? R.drawable.light_on : R.drawable.light_off);
                        flashOn = !flashOn;
                    } else {
                        // On failure flashOn and the icon stay as they were.
                        showToast(R.string.app_flash_failed, true);
                    }
                }
            });

            RelativeLayout.LayoutParams flashParams = new RelativeLayout.LayoutParams(15, 20);
            flashParams.width = (int) (15.0F * ScreenUtils.getScreenDensity(MArActivity.this));
            flashParams.height = (int) (20.0F * ScreenUtils.getScreenDensity(MArActivity.this));
            // Puts the 15 dp wide button 17 dp from the toolbar's right end, so its right edge
            // sits 2 dp inside, e.g. 1000 - 51 = 949 px at density 3.
            flashParams.leftMargin = (int) ((float) layoutParams.width - 17.0F * ScreenUtils.getScreenDensity(MArActivity.this));
            this.toolbarLayout.addView(this.backButton, backParams);
            this.toolbarLayout.addView(this.flashButton, flashParams);
        } catch (Exception e) {
            // Any failure while building is only printed; toolbarLayout stays null if creating it
            // failed, or keeps whatever was added before the error.
            e.printStackTrace();
        }

    }

    @Override
    public void setToolbarVisibility(int visibility) {
        // Does nothing until setupToolbar has assigned toolbarLayout; only the inner toolbar
        // changes visibility, not its outer holder.
        if (this.toolbarLayout != null) {
            this.toolbarLayout.setVisibility(visibility);
        }

    }
}
