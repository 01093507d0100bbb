/*
 * Checks repair navigation with a resident login. The shop page's repair text opens the repair
 * form, and the confirm page's button opens the success page. The back image finishes both the
 * success page and BaoXiuActivity. The confirm page and BaoXiuActivity are each built on their
 * own, not reached from the page before.
 */
package com.example.lemo.localshoping.wuye.baoxin_bmfu;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The repair shop page leads to the repair form; confirming an order shows the success page. */
@RunWith(RobolectricTestRunner.class)
public class STOP_bmfuActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.logInResident();
    }

    @Test
    public void theShopLeadsToTheFormAndAConfirmationToTheSuccessPage() throws Exception {
        STOP_bmfuActivity shop = Robolectric.buildActivity(STOP_bmfuActivity.class).setup().get();
        StandIn.tap(shop.findViewById(R.id.text_bx));
        StandIn.next(shop, WY_BX_Activity.class);

        // Built with no intent or extras, so the confirm button is tested apart from a filled-in
        // form.
        Confirm_Activity confirm = Robolectric.buildActivity(Confirm_Activity.class).setup().get();
        StandIn.tap(confirm.findViewById(R.id.bu_wybx));
        Success_Activity done = StandIn.next(confirm, Success_Activity.class);
        StandIn.tap(done.findViewById(R.id.img_Back));
        assertTrue(done.isFinishing());

        com.example.lemo.localshoping.wuye.bmfu.BaoXiuActivity form =
                Robolectric.buildActivity(com.example.lemo.localshoping.wuye.bmfu.BaoXiuActivity.class).setup().get();
        StandIn.tap(form.findViewById(R.id.img_Back));
        assertTrue(form.isFinishing());
    }
}
