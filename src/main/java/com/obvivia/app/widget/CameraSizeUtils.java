package com.obvivia.app.widget;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Picks camera sizes for a screen: the size whose shape is closest to the screen's, the larger
 * one among equally close sizes. Camera sizes are landscape, so the screen's long side is
 * compared with the width.
 */
public class CameraSizeUtils {

    public static Point findBestPreviewSize(List<Camera.Size> sizes, Point screen) {
        if (sizes == null) return null;
        float target = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - target);
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best == null ? null : new Point(best.width, best.height);
    }

    /**
     * Same rule over the supported picture sizes; the current picture size when there are none.
     */
    public static Point findClosePictureSize(Camera.Parameters params, Point screen) {
        Point best = findBestPreviewSize(params.getSupportedPictureSizes(), screen);
        if (best != null) return best;
        Camera.Size current = params.getPictureSize();
        return new Point(current.width, current.height);
    }
}
