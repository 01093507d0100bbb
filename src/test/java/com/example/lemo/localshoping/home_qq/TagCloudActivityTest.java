/*
 * Exercises the hub screen TagCloudActivity. The tests check where each tag leads depending on the
 * login and user_smtid preferences, and which community id the hub stores once a binding is
 * approved. They also check the version dialog, where the test does the download manager's part by
 * fetching the file and broadcasting completion, and that no dialog appears when the installed
 * version matches. State passes through the app's "lemao" preferences, which the tests both set
 * and read.
 */
package com.example.lemo.localshoping.home_qq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.ui.activity.Bing_Info_Activity;
import com.example.lemo.localshoping.ui.activity.Bing_Info_ActivityTest;
import com.example.lemo.localshoping.ui.activity.Deng_Activity;
import com.example.lemo.localshoping.ui.activity.MainActivity;
import com.obvivia.app.common.camera.CameraActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** The hub's tags and the community it stores; its version check and self-update. */
@RunWith(RobolectricTestRunner.class)
public class TagCloudActivityTest {
    /**
     * The app's "lemao" preferences: written to steer the hub and read to see what it stored.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
    }

    /**
     * Builds a fresh hub, expects five tags, clicks the child at index tag, and returns the
     * started class name plus " " and the "type" extra if there is one, e.g. "...MainActivity 2".
     */
    private String openedByTag(int tag) {
        TagCloudActivity hub = Robolectric.buildActivity(TagCloudActivity.class).setup().get();
        TagCloudView cloud = hub.findViewById(R.id.tagcloud);
        assertEquals(5, cloud.getChildCount());
        cloud.getChildAt(tag).performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        return opened.getComponent().getClassName() + (opened.hasExtra("type") ? " " + opened.getExtras().get("type") : "");
    }

    @Test
    public void tagsOpenLoginThenBindingThenTheTabOfMainActivityAndTheCameraTagTheCamera() {
        // While not logged in, tag 1 opens the login screen.
        assertEquals(Deng_Activity.class.getName(), openedByTag(1));
        // Logged in but with user_smtid "0", tag 1 opens the binding screen with type 0.
        prefs.edit().putBoolean("isLogin", true).putString("user_smtid", "0").commit();
        assertEquals(Bing_Info_Activity.class.getName() + " 0", openedByTag(1));
        prefs.edit().putString("user_smtid", "1001").commit();
        // A non-zero user_smtid lets tag 2 open MainActivity on tab 2.
        assertEquals(MainActivity.class.getName() + " 2", openedByTag(2));
        assertEquals(CameraActivity.class.getName(), openedByTag(4));
    }

    @Test
    public void theHubStoresTheCommunityOfTheUsersApprovedBinding() throws Exception {
        // Binds a room for a new user, then approves the mapping through the admin endpoint with
        // is_check 1.
        String id = Bing_Info_ActivityTest.bindRoom(Bing_Info_ActivityTest.newUser(), "12", "202", "303", "403", "504");
        Bing_Info_ActivityTest.post("admin/property/checkUcpMapping", new FormBody.Builder().add("id", id).add("is_check", "1").build());
        Robolectric.buildActivity(TagCloudActivity.class).setup();
        // The community arrives over the network, so the test waits for the key to appear before
        // reading it.
        StandIn.await(() -> prefs.contains("sssid"));
        assertEquals("102", prefs.getString("sssid", null));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndNotInstalledUnlessSignedLikeTheApp() throws Exception {
        TagCloudActivity hub = Robolectric.buildActivity(TagCloudActivity.class).setup().get();
        // The dialog appears only after the version check answers.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("版本更新提示", title.getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Android's part: the download manager fetches the file, then tells the app it is complete
        DownloadManager downloads = (DownloadManager) hub.getSystemService(Context.DOWNLOAD_SERVICE);
        StandIn.await(() -> shadowOf(downloads).getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        // The test copies the file from the request's URI to its destination, as the download
        // manager would.
        File apk = new File(request.getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        hub.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        StandIn.await(() -> true);

        // The saved file must match the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/download/app-2.0.0.apk").toPath()), Files.readAllBytes(apk.toPath()));
        // No activity is started: the downloaded package is expected not to be installed.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void theLatestVersionShowsNoDialog() throws Exception {
        MyApplication app = MyApplication.getInstance();
        // The installed versionName is set to "2.0.0", which is the version of the served APK.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.0";
        Robolectric.buildActivity(TagCloudActivity.class).setup();
        // Gives the version check time to answer before the test checks that no dialog was shown.
        Thread.sleep(1500);
        StandIn.await(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
