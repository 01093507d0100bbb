// Stand-in for the Alibaba AI Labs AR SDK (com.alibaba.ailabs.ar), not the real library: opens the
// back camera with android.hardware.Camera and switches its torch.
package com.alibaba.ailabs.ar.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public class CameraManager {

    private static final CameraManager instance = new CameraManager();
    private Camera camera;

    public static CameraManager getInstance() {
        return instance;
    }

    public synchronized void openDriver(SurfaceHolder holder) {
        try {
            if (camera == null) camera = Camera.open();
            if (camera == null) return;
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopPreview() {
        if (camera != null) camera.stopPreview();
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Turns the torch on or off; false when there is no open camera or it refuses.
     */
    public synchronized boolean onFlashStatusChanged(boolean on) {
        if (camera == null) return false;
        try {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
