package com.example.lemo.localshoping.home_qq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.ui.activity.Bing_Info_Activity;
import com.example.lemo.localshoping.ui.activity.Deng_Activity;
import com.example.lemo.localshoping.ui.activity.MainActivity;
import com.obvivia.app.common.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J3: the hub's tags; J4: its version check. */
@RunWith(RobolectricTestRunner.class)
public class TagCloudActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
    }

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
        assertEquals(Deng_Activity.class.getName(), openedByTag(1));
        prefs.edit().putBoolean("isLogin", true).putString("user_smtid", "0").commit();
        assertEquals(Bing_Info_Activity.class.getName() + " 0", openedByTag(1));
        prefs.edit().putString("user_smtid", "1001").commit();
        assertEquals(MainActivity.class.getName() + " 2", openedByTag(2));
        assertEquals(CameraActivity.class.getName(), openedByTag(4));
    }

    @Test
    public void aNewerVersionIsOfferedInADialog() throws Exception {
        Robolectric.buildActivity(TagCloudActivity.class).setup();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("版本更新提示", title.getText().toString());
    }

    @Test
    public void theLatestVersionShowsNoDialog() throws Exception {
        MyApplication app = MyApplication.getInstance();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.0";
        Robolectric.buildActivity(TagCloudActivity.class).setup();
        Thread.sleep(1500);
        StandIn.await(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
