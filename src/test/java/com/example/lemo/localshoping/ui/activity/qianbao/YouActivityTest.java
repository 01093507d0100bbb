/*
 * Opens YouActivity and DuiActivity and checks each title, then checks that DuiActivity stays open
 * after its submit click and finishes after its back click; no server or login is used.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.lemo.localshoping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon screen and the exchange-code screen (whose submit button has no action) open and close. */
@RunWith(RobolectricTestRunner.class)
public class YouActivityTest {

    @Test
    public void theCouponAndExchangeCodeScreensShowTheirTitlesAndGoBack() {
        YouActivity coupons = Robolectric.buildActivity(YouActivity.class).setup().get();
        assertEquals("优惠券", ((TextView) coupons.findViewById(R.id.tv_title)).getText().toString());

        DuiActivity code = Robolectric.buildActivity(DuiActivity.class).setup().get();
        // The two screens use different title ids, tv_title and tv_Title, so each lookup uses its
        // own spelling.
        assertEquals("兑换码", ((TextView) code.findViewById(R.id.tv_Title)).getText().toString());
        code.findViewById(R.id.tijiao).performClick();
        // The submit click must leave the screen open.
        assertFalse(code.isFinishing());
        code.findViewById(R.id.img_Back).performClick();
        // The back click must finish the screen.
        assertTrue(code.isFinishing());
    }
}
