/*
 * Checks the three-level region picker for a logged-in user. After a province, a city and a
 * district are tapped in turn, the screen finishes. Its result holds the names joined by hyphens
 * and each level's code in its own extra.
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The region picker, province then city then district. */
@RunWith(RobolectricTestRunner.class)
public class ChengShiActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void threePicksReturnTheirIdsAndTheJoinedNames() throws Exception {
        StandIn.logIn("13800000001", "123456");
        ChengShiActivity picker = Robolectric.buildActivity(ChengShiActivity.class).setup().get();
        // All three levels use the same list, and tap waits each time for the next level's rows to
        // load before clicking.
        for (String step : new String[]{"浙江省", "宁波市", "海曙区"}) {
            Bing_Info_ActivityTest.tap(picker.findViewById(R.id.lv), step);
        }
        // The third pick ends the screen with no confirm step.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("浙江省-宁波市-海曙区", result.getStringExtra("address1"));
        // The three codes are joined with spaces only so that one assertion can check all of them.
        assertEquals("330000 330200 330203",
                result.getStringExtra("sheng") + " " + result.getStringExtra("shi") + " " + result.getStringExtra("qu"));
    }
}
