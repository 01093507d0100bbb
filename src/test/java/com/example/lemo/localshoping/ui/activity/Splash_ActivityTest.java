/*
 * Checks the splash screen for a user with a stored login. The splash fetches the community and
 * intercom ids with the stored token and starts the intercom session through SdkHost. After three
 * seconds of main-looper time it opens the hub. A second test checks that refused permissions show
 * a dialog whose close button ends the app. tearDown stops SdkHost after each test.
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.calberia.SdkHost;
import com.calberia.YefiotPhone;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The splash of a returning user; it starts the intercom session. */
@RunWith(RobolectricTestRunner.class)
public class Splash_ActivityTest {
    /**
     * The three runtime permissions the splash requests. Granting all of them lets the first test
     * get past the request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so a session started by one test does not
        // remain for the next.
        SdkHost.stop();
    }

    @Test
    public void storedTokenFetchesTheUsersIdsStartsTheSessionThenTheHubOpensAfterThreeSeconds() throws Exception {
        StandIn.start();
        SdkHost.start();
        StandIn.logIn("13800000001", "123456");
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        // Removes the fields the splash must fetch itself, so their reappearance proves the fetch
        // ran. commit writes synchronously before the screen is built.
        prefs.edit().remove("com_id").remove("com_name").remove("user_smtid").commit();
        shadowOf(MyApplication.getInstance()).grantPermissions(PERMISSIONS);
        // Drops the activities started during login, so the checks below see only what the splash
        // starts.
        shadowOf(MyApplication.getInstance()).clearNextStartedActivities();

        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // The test waits only for user_smtid and checks the other two fields once it appears.
        StandIn.await(() -> prefs.contains("user_smtid"));
        assertEquals("11", prefs.getString("com_id", null));
        assertEquals("阳光花园", prefs.getString("com_name", null));
        assertEquals("1001", prefs.getString("user_smtid", null));
        // The intercom session comes online after the ids are stored.
        StandIn.await(YefiotPhone::getOnlineState);

        // Nothing is started before the delay passes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advances the main looper by three seconds of virtual time, firing the delayed start
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(TagCloudActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionsShowTheDialogWhoseCloseButtonEndsTheApp() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        int denied = PackageManager.PERMISSION_DENIED;
        // Calls the result handler directly with request code 200 and all three permissions
        // denied.
        splash.onRequestPermissionsResult(200, PERMISSIONS, new int[]{denied, denied, denied});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.btn_add).isShown());
        // The dialog's btn_diss closes the app by finishing the splash.
        dialog.findViewById(R.id.btn_diss).performClick();
        assertTrue(splash.isFinishing());
    }
}
