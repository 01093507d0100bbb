/*
 * Checks which of the three callbacks checkAndRequest reaches for a camera-and-location request.
 * The camera is granted in setup, and each test varies the location permission's grant state and
 * rationale flag. Every callback writes one string, so a single assertion tells both which
 * callback ran and which permissions it was given.
 */
package com.android.baselibrary.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtils2Test {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

    private Activity activity;
    /**
     * Null until a callback runs.
     */
    private String result;

    private final PermissionUtils2.PermissionCallback callback = new PermissionUtils2.PermissionCallback() {
        @Override
        public void onGranted() {
            result = "granted";
        }

        @Override
        public void onDenied(String... permissions) {
            result = "denied " + Arrays.toString(permissions);
        }

        @Override
        public void onRationale(String... permissions) {
            result = "rationale " + Arrays.toString(permissions);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // CAMERA is granted in every test, so only the location permission can be reported as
        // denied.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void allGrantedGoesToOnGranted() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        PermissionUtils2.checkAndRequest(activity, PERMISSIONS, callback);

        assertEquals("granted", result);
    }

    @Test
    public void deniedWithoutTheRationaleFlagGoesToOnRationaleWithTheDeniedOnly() {
        // Location is not granted and its rationale flag stays false, so onRationale is expected,
        // listing location alone.
        PermissionUtils2.checkAndRequest(activity, PERMISSIONS, callback);

        assertEquals("rationale [android.permission.ACCESS_FINE_LOCATION]", result);
    }

    @Test
    public void deniedWithTheRationaleFlagGoesToOnDenied() {
        // With the rationale flag set, the same denial is expected to go to onDenied instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);

        PermissionUtils2.checkAndRequest(activity, PERMISSIONS, callback);

        assertEquals("denied [android.permission.ACCESS_FINE_LOCATION]", result);
    }
}
