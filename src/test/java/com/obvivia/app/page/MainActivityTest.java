/*
 * Opens MainActivity, waits until a pid is stored through SpUtil, then taps the camera and history
 * buttons and checks which activity each tap starts.
 */
package com.obvivia.app.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.baselibrary.f.SpUtil;
import com.obvivia.app.CameraHost;
import com.obvivia.app.R;
import com.obvivia.app.common.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The module's home gets the shop pid, opens the camera and the history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraHost.FeedingCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        CameraHost.setUp();
    }

    @Test
    public void theHomeKeepsTheShopPidAndOpensCameraAndHistory() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits through CameraHost.await until the stored pid is non-null; only then is its mm_
        // prefix required.
        CameraHost.await(() -> SpUtil.get("pid", String.class) != null);
        assertTrue(SpUtil.get("pid", String.class).startsWith("mm_"));

        home.findViewById(R.id.open_camera).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.camera_history).performClick();
        // getNextStartedActivity removes each intent it returns, so this call sees the history tap
        // and not the earlier camera tap.
        assertEquals(HistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
