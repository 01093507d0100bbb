/*
 * After a log-in, presses send on an empty feedback box, which must show a prompt toast and keep
 * the screen open. It then types text and sends again, and the screen must finish with a thank-you
 * toast.
 */
package com.example.lemo.localshoping.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback is sent and acknowledged; an empty one is refused on the screen. */
@RunWith(RobolectricTestRunner.class)
public class Opinion_ActivityTest {

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        Opinion_Activity opinion = Robolectric.buildActivity(Opinion_Activity.class).setup().get();
        opinion.findViewById(R.id.opinion_bu).performClick();
        // The refusal is read straight after the click with no wait, so it must be shown at once.
        assertEquals("请输入您要反馈的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(opinion.isFinishing());

        ((EditText) opinion.findViewById(R.id.fosterapply_jieshao)).setText("电梯经常停");
        opinion.findViewById(R.id.opinion_bu).performClick();
        // The second send closes the screen only later, so isFinishing is awaited before the toast
        // is read.
        StandIn.await(opinion::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
