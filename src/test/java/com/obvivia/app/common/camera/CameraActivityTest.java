/*
 * Tests the camera screen built through Obvivia.startCamera on the shared device setup. A red shot
 * leads to shop results and a history entry; pausing frees the camera and light sensor and
 * resuming takes them back; a failed save must not leave the screen stuck capturing; the face type
 * switches to the front camera; a gallery pick is recognised like a shot. Each test sets the
 * picture the camera hands over, taps a button and waits for the next started activity, because
 * decoding and recognition finish later on the looper.
 */
package com.obvivia.app.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.android.baselibrary.StoragePaths;
import com.android.baselibrary.bean.FaceBean;
import com.android.baselibrary.bean.ImageBean;
import com.android.baselibrary.f.SpUtil;
import com.obvivia.app.CameraHost;
import com.obvivia.app.R;
import com.obvivia.app.bean.HistoryBean;
import com.obvivia.app.page.FaceActivity;
import com.obvivia.app.page.ShopActivity;
import com.obvivia.sdk.Obvivia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Capture and recognition (shop, face); recognition of a gallery picture. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraHost.FeedingCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    /**
     * Kept as a controller so a test can pause and resume the same screen.
     */
    private ActivityController<CameraActivity> page;
    private CameraActivity camera;

    @Before
    public void setUp() throws Exception {
        CameraHost.setUp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Obvivia.startCamera(host);
        // The camera screen is built from the intent that startCamera produced, as the host app
        // would launch it.
        page = Robolectric.buildActivity(CameraActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        camera = page.get();
    }

    /**
     * Reads the private camera field through reflection on each call; after a resume it may hold a
     * different object, so callers read it again.
     */
    private Camera heldCamera() throws ReflectiveOperationException {
        Field held = CameraActivity.class.getDeclaredField("camera");
        held.setAccessible(true);
        return (Camera) held.get(camera);
    }

    /**
     * Scans every live thread's stack for a run frame in a class nested in CameraActivity, and
     * returns false once no such frame remains.
     */
    private static boolean aSavingThreadRuns() {
        return Thread.getAllStackTraces().values().stream().anyMatch(frames -> Arrays.stream(frames).anyMatch(
                f -> f.getClassName().startsWith(CameraActivity.class.getName() + "$") && f.getMethodName().equals("run")));
    }

    /**
     * CameraHost.await idles the main looper between checks; the started activity is then taken
     * off the queue.
     */
    private Intent nextScreen() throws InterruptedException {
        CameraHost.await(() -> shadowOf(camera).peekNextStartedActivity() != null);
        return shadowOf(camera).getNextStartedActivity();
    }

    @Test
    public void aShotOfARedThingFindsRedGoodsAndIsKeptInTheHistory() throws Exception {
        // An opaque red 640x480 JPEG, which is expected to come back as red goods.
        CameraHost.FeedingCamera.picture = CameraHost.jpeg(0xFFD02020, 640, 480);
        camera.findViewById(R.id.take_picture).performClick();

        Intent shop = nextScreen();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        ImageBean.Data taobao = ((ImageBean) shop.getSerializableExtra("dataBean")).getData().get(0);
        assertEquals("淘宝", taobao.getName());
        assertEquals("红色纯棉圆领短袖T恤男女同款", taobao.getList().get(0).getTitle());
        // The history is stored under image_history_key; its entry at index 0 must be of type
        // SHOP, with a preview name ending in PR.
        HistoryBean.Data shot = SpUtil.get("image_history_key", HistoryBean.class).getList().get(0);
        assertEquals("SHOP", shot.getType());
        assertTrue(shot.getPreImageName().endsWith("PR"));
        // Waiting for the saving thread to end keeps it from running on into the next test.
        CameraHost.await(() -> !aSavingThreadRuns()); // the thread that saved the shot has ended
    }

    @Test
    public void aPageOutOfSightLetsGoOfTheCameraAndTheLightSensorAndTakesThemBackWhenShown() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) camera.getSystemService(Context.SENSOR_SERVICE));
        Camera held = heldCamera();
        // Pausing must release the exact camera object held before and unregister the screen as a
        // sensor listener.
        page.pause();
        assertTrue(shadowOf(held).isReleased());
        assertFalse(sensors.hasListener(camera));
        page.resume();
        // After the resume, the field is read again and the camera found there must not be
        // released.
        assertFalse(shadowOf(heldCamera()).isReleased());
        assertTrue(sensors.hasListener(camera));
    }

    @Test
    public void aShotThatCannotBeSavedEndsSoTheNextShotGoesThrough() throws Exception {
        // The app folder is moved aside and a plain file with the same name takes its place, so
        // writing the shot under it fails.
        File dir = new File(StoragePaths.sdcardAppDir), away = new File(dir.getPath() + ".away");
        // mkdirs comes first, so the rename has a folder to move even on a fresh run.
        dir.mkdirs();
        assertTrue(dir.renameTo(away) && dir.createNewFile()); // the app folder is a file: the save fails
        CameraHost.FeedingCamera.picture = CameraHost.jpeg(0xFFD02020, 640, 480);
        camera.findViewById(R.id.take_picture).performClick();
        // Runs one looper task at a time instead of idling, because the turning capture circle
        // keeps posting frames. The loop stops after 3000 tasks, about a minute of 20 ms sleeps,
        // and the check below then fails.
        for (int tasks = 0; camera.capturing && tasks < 3000; tasks++) { // idling would follow the turning circle for ever
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(camera.capturing);
        // Puts the folder back, so the second shot can be saved and reach the shop screen.
        assertTrue(dir.delete() && away.renameTo(dir));
        camera.findViewById(R.id.take_picture).performClick();
        assertEquals(ShopActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void theFaceTypeTurnsToTheFrontCameraAndReadsTheFace() throws Exception {
        // Pending setup tasks run first; then index 0 of the type strip selects face, and 300 ms
        // of looper time let the camera switch.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) camera.findViewById(R.id.viewpager)).setCurrentItem(0);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The front camera was registered with facing 1, which is CAMERA_FACING_FRONT.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

        CameraHost.FeedingCamera.picture = CameraHost.jpeg(0xFFE0B090, 640, 480);
        camera.findViewById(R.id.take_picture).performClick();

        Intent face = nextScreen();
        assertEquals(FaceActivity.class.getName(), face.getComponent().getClassName());
        FaceBean.Data data = ((FaceBean) face.getSerializableExtra("dataBean")).getData();
        // substring(2, 5) takes the three characters at positions 2, 3 and 4 of the description.
        assertEquals("林小雨", data.getSimilar_star_desc().substring(2, 5));
        assertEquals(5, data.getFace_data().getAnalysis().size());
    }

    @Test
    public void aGalleryPictureIsRecognizedLikeAShot() throws Exception {
        // A 400x300 blue picture is put into the gallery first, so the picker result can point to
        // a content Uri that has a file behind it.
        Uri picked = CameraHost.toGallery(CameraHost.jpeg(0xFF3070C0, 400, 300));
        camera.findViewById(R.id.take_sys_photo).performClick();
        // The tap starts a chooser; the pick intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The answer is routed to the chooser's request, with the gallery Uri as its data.
        shadowOf(camera).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        Intent shop = nextScreen();
        // The shop screen must receive the same Uri as its data.
        assertEquals(picked, shop.getData());
        ImageBean.Data taobao = ((ImageBean) shop.getSerializableExtra("dataBean")).getData().get(0);
        assertEquals("天蓝色牛仔外套", taobao.getList().get(0).getTitle());
    }
}
