/*
 * Logs in in setUp, grants phone-state access and sets a device id, then opens
 * Smart_FamilyActivity and waits for one group and the device grid. It follows the first device
 * into ChuangLianActivity and clicks the switch until the open icon shows the on image. A second
 * ChuangLianActivity on the same intent must reload that on state. The test then goes through
 * CompileActivity and Add_GroupActivity to add a group, and a second group must be listed. shown
 * reads each icon's state as the resource id its drawable was created from.
 */
package com.example.lemo.localshoping.ui.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowToast;

/** The smart family lists groups and devices; the curtain opens over MQTT and the server keeps its state; a group is added. */
@RunWith(RobolectricTestRunner.class)
public class Smart_FamilyActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // The telephony service returns this fixed device id; the phone-state permission granted
        // just above is for reading it.
        shadowOf((TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    static int shown(ImageView v) {
        // Robolectric records the resource a drawable was created from; comparing it with
        // R.mipmap.true_switch tells on from off.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theCurtainOpensOverMqttAndAGroupIsAdded() throws Exception {
        Smart_FamilyActivity home = Robolectric.buildActivity(Smart_FamilyActivity.class).setup().get();
        RecyclerView groups = home.findViewById(R.id.group_list);
        GridView devices = home.findViewById(R.id.device_grid);
        // One group and a device grid adapter must be present before the first device is tapped.
        StandIn.await(() -> groups.getAdapter().getItemCount() == 1 && devices.getAdapter() != null);
        devices.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        // The first device's id, CL001, is passed on to the curtain screen.
        assertEquals("CL001", open.getStringExtra("deviceid"));

        ChuangLianActivity curtain = Robolectric.buildActivity(ChuangLianActivity.class, open).setup().get();
        ImageView open1 = curtain.findViewById(R.id.icon_img1);
        ImageView closed = curtain.findViewById(R.id.icon_img2);
        // At first the closed icon shows the on image and the open icon just needs a drawable, so
        // the curtain starts closed.
        StandIn.await(() -> open1.getDrawable() != null && shown(closed) == R.mipmap.true_switch);
        // deng1 is clicked before the switch, and the switch then sets the open icon.
        curtain.findViewById(R.id.deng1).performClick();
        // the switch publishes once the connection is up; the broker returns it on the device's topic
        StandIn.await(() -> {
            // The click sits inside the wait, so it repeats until the open icon shows the on
            // image.
            curtain.findViewById(R.id.switch_img).performClick();
            return shown(open1) == R.mipmap.true_switch;
        });
        // A new screen on the same intent reads the state afresh, so the on image here shows the
        // state was kept.
        ChuangLianActivity again = Robolectric.buildActivity(ChuangLianActivity.class, open).setup().get();
        ImageView open2 = again.findViewById(R.id.icon_img1);
        StandIn.await(() -> open2.getDrawable() != null && shown(open2) == R.mipmap.true_switch);

        again.findViewById(R.id.home_title).performClick();
        // Each screen on the way to adding a group is built from the intent the one before it
        // started.
        CompileActivity edit = Robolectric.buildActivity(CompileActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.add_group).performClick();
        Add_GroupActivity add = Robolectric.buildActivity(Add_GroupActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_add_group)).setText("卧室");
        add.findViewById(R.id.queren).performClick();
        StandIn.await(add::isFinishing);
        assertEquals("添加分组成功", ShadowToast.getTextOfLatestToast());
        // After adding, Add_GroupActivity starts Smart_FamilyActivity, and that intent builds the
        // list that must now hold two groups.
        Smart_FamilyActivity back = Robolectric.buildActivity(Smart_FamilyActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        RecyclerView groups2 = back.findViewById(R.id.group_list);
        StandIn.await(() -> groups2.getAdapter().getItemCount() == 2);
        // Both curtain screens are finished before the test returns.
        curtain.finish();
        again.finish();
    }
}
