/*
 * Checks NoDoubleClickListener.isFastClick against Robolectric's controlled clock: the first call
 * after the reset is not fast, a call 300 ms later is fast, and one a full MIN_CLICK_DELAY_TIME
 * later is not.
 */
package com.example.lemo.localshoping.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class NoDoubleClickListenerTest {

    /**
     * Setting the last click to minus the delay puts it a full interval before time zero, so the
     * first call counts as slow.
     */
    @Before
    public void noEarlierClick() {
        // The clock restarts with each test, the last click time does not.
        NoDoubleClickListener.lastClickTime = -NoDoubleClickListener.MIN_CLICK_DELAY_TIME;
    }

    @Test
    public void aQuickSecondClickIsRefused() {
        assertFalse(NoDoubleClickListener.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(NoDoubleClickListener.isFastClick());
    }

    @Test
    public void aClickAfterTheIntervalIsAccepted() {
        assertFalse(NoDoubleClickListener.isFastClick());
        // Advancing by exactly the delay must pass, so a gap equal to the delay is accepted.
        ShadowSystemClock.advanceBy(Duration.ofMillis(NoDoubleClickListener.MIN_CLICK_DELAY_TIME));
        assertFalse(NoDoubleClickListener.isFastClick());
    }
}
