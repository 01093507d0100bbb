/*
 * Opens the camera screen through Obvivia.startCamera, taps its AR button and checks that the AR
 * scan screen starts. It then calls loadWebView on the scan as a recognised target would, builds
 * the web screen that starts, and checks the address it loads. Last, it runs the scan through
 * pause, stop and destroy and taps the AR button again, so closing a scan must leave the camera
 * able to open a new one.
 */
package com.obvivia.app.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obvivia.app.CameraHost;
import com.obvivia.app.R;
import com.obvivia.app.common.camera.CameraActivity;
import com.obvivia.app.page.ArWebViewActivity;
import com.obvivia.sdk.Obvivia;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The AR scan opens from the camera; a target's page (the AR SDK's loadWebView hook, as the
 * SDK calls it on a recognised target) opens in the AR web page; once the scan closes, AR opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraHost.FeedingCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MArActivityTest {

    @Before
    public void setUp() throws Exception {
        // Grants the permissions and registers the two cameras, the location and the gallery
        // before any screen is built.
        CameraHost.setUp();
    }

    @Test
    public void theScanShowsATargetsPageAndCanBeOpenedAgainAfterClosing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Obvivia.startCamera(host);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        camera.findViewById(R.id.take_ar).performClick();
        // The scan's start is read only after 1.5 seconds of main-looper time have run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent scan = shadowOf(camera).getNextStartedActivity();
        assertEquals(MArActivity.class.getName(), scan.getComponent().getClassName());

        // The controller is kept, not just the activity, so the scan can later be driven through
        // its closing lifecycle.
        ActivityController<MArActivity> ar = Robolectric.buildActivity(MArActivity.class, scan).setup();
        ar.get().loadWebView("目标", "http://api.example/ar/target/1");
        Intent page = shadowOf(ar.get()).getNextStartedActivity();
        ArWebViewActivity web = Robolectric.buildActivity(ArWebViewActivity.class, page).setup().get();
        assertEquals("http://api.example/ar/target/1", shadowOf((WebView) web.findViewById(R.id.arweb)).getLastLoadedUrl());

        // The full close path runs before the second tap, so the test proves a fresh scan can open
        // after the first is destroyed.
        ar.pause().stop().destroy();
        camera.findViewById(R.id.take_ar).performClick();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(MArActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }
}
