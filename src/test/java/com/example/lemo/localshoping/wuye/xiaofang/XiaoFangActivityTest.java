/*
 * Opens the fire screen, waits for its two help numbers and checks that the first one starts a
 * dial intent for 119. It then opens the video screen from the video button and checks its only
 * video title.
 */
package com.example.lemo.localshoping.wuye.xiaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.example.lemo.localshoping.wuye.gongan.activity.ZhishipujiActivity;

/** The fire page, its help numbers open the dialer and its videos are the fire videos. */
@RunWith(RobolectricTestRunner.class)
public class XiaoFangActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.logInResident();
    }

    @Test
    public void theHelpNumbersDialAndTheVideosAreTheFireOnes() throws Exception {
        XiaoFangActivity fire = Robolectric.buildActivity(XiaoFangActivity.class).setup().get();
        ListView numbers = fire.findViewById(R.id.xf_list);
        // The list fills after setup; it must hold exactly two rows before the click at position 0
        // picks the first number.
        StandIn.await(() -> numbers.getAdapter().getCount() == 2);
        numbers.performItemClick(null, 0, 0);
        Intent dial = shadowOf(fire).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:119", dial.getData().toString());

        StandIn.tap(fire.findViewById(R.id.xf_video));
        // The video screen class comes from the police package; from here its list must hold the
        // single fire video.
        ZhishipujiActivity videos = StandIn.next(fire, ZhishipujiActivity.class);
        ListView list = videos.findViewById(R.id.video_list);
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("火场逃生", StandIn.text(list.getAdapter().getView(0, null, list), R.id.video_title));
    }
}
