package com.obvivia.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;

import com.example.lemo.localshoping.StandIn;
import com.obvivia.app.common.camera.CameraActivity;
import com.obvivia.sdk.Obvivia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The device around the camera module: a back and a front camera that take the picture set in
 * {@link FeedingCamera#picture}, a media store (gallery), a last known location, granted
 * permissions, and the server stand-in.
 */
public final class CameraHost {

    private CameraHost() {
    }

    /** Hangzhou, near the stand-in's gardens and zoo. */
    public static final double LAT = 30.26, LON = 120.16;

    public static void setUp() throws IOException, InterruptedException {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, info);
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        // frames only as the clock moves: the capture circle turns without end while a picture is read
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Runs the main looper until the condition holds; pictures take a while to decode and crop. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Opens the camera as the host app does (Obvivia.startCamera), picks the type at that index of
     * the type strip (0 face, 1 plant, 2 shop, 3 animal), takes a picture of one colour and gives
     * the intent of the result page that opens.
     */
    public static Intent shoot(int type, int color) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Obvivia.startCamera(host);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) camera.findViewById(R.id.viewpager)).setCurrentItem(type);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        FeedingCamera.picture = jpeg(color, 640, 480);
        camera.findViewById(R.id.take_picture).performClick();
        await(() -> shadowOf(camera).peekNextStartedActivity() != null);
        return shadowOf(camera).getNextStartedActivity();
    }

    /** A picture of one colour, as a camera or a gallery holds it (JPEG). */
    public static byte[] jpeg(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Puts a picture into the gallery; its content Uri, as the gallery's picker returns it. */
    public static Uri toGallery(byte[] picture) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (FileOutputStream out = new FileOutputStream(MediaStoreHost.files.get(ContentUris.parseId(uri)))) {
            out.write(picture);
        }
        return uri;
    }

    /** The camera hands over {@link #picture} when a picture is taken. */
    @Implements(Camera.class)
    public static class FeedingCamera extends ShadowCamera {
        public static byte[] picture;
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            jpeg.onPictureTaken(picture, camera);
        }
    }

    /** The device's media store: each image a file with its _data path. */
    public static class MediaStoreHost extends ContentProvider {
        static final Map<Long, File> files = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            files.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = files.size() + 1;
            File dir = getContext().getExternalFilesDir("DCIM");
            dir.mkdirs();
            files.put(id, new File(dir, "IMG_" + id + ".jpg"));
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            File file = files.get(ContentUris.parseId(uri));
            MatrixCursor cursor = new MatrixCursor(projection);
            if (file != null) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? file.getPath() : ContentUris.parseId(uri);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return files.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
