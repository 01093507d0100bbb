/*
 * Starts StandIn and SdkHost, logs in, and builds TagCloudActivity. It waits until YefiotPhone
 * reports online, SdkHost reports both brokers and the community id lands in preferences.
 * MainActivity is then opened with type 2 to reach the door grid. Tapping the first door must
 * start OpenBannerActivity, show the saved toast and leave a matching line in StandIn's log file;
 * tearDown stops SdkHost after every test.
 */
package com.example.lemo.localshoping.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;

import com.calberia.SdkHost;
import com.calberia.YefiotPhone;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;
import com.example.lemo.localshoping.ui.activity.MainActivity;
import com.example.lemo.localshoping.ui.activity.OpenBannerActivity;
import com.example.lemo.localshoping.bean.open_bean.BinDingDoorList_Bean;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Session start from the hub after a fresh login, door list and opening a door from the door tab. */
@RunWith(RobolectricTestRunner.class)
public class OpenFragmentTest {

    @After
    public void tearDown() {
        // SdkHost is stopped after every test so its started state does not carry into the next
        // one.
        SdkHost.stop();
    }

    private static boolean standInLogHas(String text) {
        try {
            // Reads the whole log as UTF-8 on each call, so any line written before the call is
            // found; an unreadable file fails the test instead of returning false.
            return new String(Files.readAllBytes(Paths.get("target/standin.log")), StandardCharsets.UTF_8).contains(text);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void afterAFreshLoginTheDoorTabListsTheCommunitysDoorsAndOpensOneWhichIsLoggedAsOpened() throws Exception {
        // Every media source gets empty media info, so MediaPlayer use during the flow does not
        // fail under Robolectric's media player shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        StandIn.start();
        SdkHost.start();
        StandIn.logIn("13800000001", "123456");
        Robolectric.buildActivity(TagCloudActivity.class).setup();
        // Both the phone's online state and the two broker connections must hold before the stored
        // community is checked.
        StandIn.await(() -> YefiotPhone.getOnlineState() && SdkHost.bothBrokers());
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        // Waiting for sssid makes sure the community data has been written before com_name is
        // read.
        StandIn.await(() -> prefs.contains("sssid"));
        assertEquals("阳光花园", prefs.getString("com_name", null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2)).setup().get();
        GridView doors = main.findViewById(R.id.open_list);
        // The grid fills after a server reply; two doors are expected for this community.
        StandIn.await(() -> doors.getAdapter().getCount() == 2);
        assertEquals("1栋1单元门", ((BinDingDoorList_Bean.DataBean) doors.getAdapter().getItem(0)).getDoorPhoneName());

        Application app = RuntimeEnvironment.getApplication();
        // Earlier starts, such as those from TagCloudActivity, are cleared so the next start read
        // is the one the door tap made.
        shadowOf(app).clearNextStartedActivities();
        doors.performItemClick(null, 0, 0);
        assertEquals(OpenBannerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The toast confirms the door log was saved, and only then is the log file read.
        StandIn.await(() -> "开门记录已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The log line holds the phone, the door name and status 1 for the opening.
        assertTrue(standInLogHas("door log 13800000001 1栋1单元门 status 1"));
    }
}
