// Stand-in for the Alibaba AI Labs AR SDK (com.alibaba.ailabs.ar), not the real library: a
// full-screen camera preview through CameraManager; it recognizes nothing, so loadWebView is only
// called by subclasses.
package com.alibaba.ailabs.ar.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.ailabs.ar.camera.CameraManager;
import com.alibaba.ailabs.ar.core.Session;

public class ArActivity extends Activity implements SurfaceHolder.Callback {

    private boolean fullScreenActive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fullScreenActive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        setContentView(surfaceView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Session.getInstance().resumeTracking();
    }

    @Override
    protected void onPause() {
        Session.getInstance().pauseTracking();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        CameraManager.getInstance().closeDriver();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Pictures of the bubbles shown over recognized targets; none by default.
     */
    protected Bitmap[] getBubbleBitmaps() {
        return null;
    }

    /**
     * Called with the web page of a recognized target.
     */
    public void loadWebView(String title, String url) {
    }

    public void setToolbarVisibility(int visibility) {
    }

    public void setFullScreenActive(boolean active) {
        fullScreenActive = active;
    }

    public void showToast(int resId, boolean longDuration) {
        Toast.makeText(this, resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraManager.getInstance().openDriver(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraManager.getInstance().stopPreview();
    }
}
