/*
 * Checks that findBestPreviewSize picks the biggest preview size whose shape matches the screen's.
 */
package com.obvivia.app.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CameraSizeUtilsTest {

    @Test
    public void picksTheLargestSizeOfTheScreensShape() {
        // Camera.Size is an inner class, so an open Camera is needed to create the sizes.
        Camera camera = Camera.open();
        // a 1080x1920 portrait screen is 16:9; 2048x1536 and 640x480 are 4:3
        Point best = CameraSizeUtils.findBestPreviewSize(Arrays.asList(
                camera.new Size(2048, 1536), camera.new Size(1280, 720),
                camera.new Size(1920, 1080), camera.new Size(640, 480)), new Point(1080, 1920));
        camera.release();

        // 1920x1080 (2,073,600 pixels) beats 1280x720 of the same shape; 2048x1536 is larger but
        // of the wrong shape.
        assertEquals(new Point(1920, 1080), best);
    }
}
