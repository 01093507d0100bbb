/*
 * Runs checkout from the cart. A product is added, its row checked and submitted, and the confirm
 * screen is checked for totals and the address name. Placing the order must lead to
 * PagamentoActivity, and a new cart opened afterwards must no longer hold the product. setUp also
 * resets the double-click guard's last click time so the first guarded tap here counts.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.CheActivityTest.addToCart;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.CheActivityTest.row;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.cartNames;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The checked cart rows are confirmed with totals and address, ordered, and leave the cart. */
@RunWith(RobolectricTestRunner.class)
public class Fix_ActivityTest {

    @Before
    public void setUp() throws Exception {
        ShuXingActivityTest.logIn();
        PagamentoActivityTest.allowClick();
    }

    @Test
    public void theCheckedRowIsConfirmedOrderedAndLeavesTheCart() throws Exception {
        // Adds goods 105 with option "2个", one unit.
        addToCart("105", "2个");
        CheActivity cart = Robolectric.buildActivity(CheActivity.class).setup().get();
        StandIn.await(() -> cartNames(cart).contains("红心火龙果"));
        row(cart, "红心火龙果").findViewById(R.id.elv_child_check).performClick();
        cart.findViewById(R.id.btn_Submit).performClick();
        // The Intent that started(cart) returns must target Fix_Activity, and the confirm screen
        // is then built from it.
        Intent next = ShuXingActivityTest.started(cart);
        assertEquals(Fix_Activity.class.getName(), next.getComponent().getClassName());

        Fix_Activity fix = Robolectric.buildActivity(Fix_Activity.class, next).setup().get();
        // Waits until the price line has its prefix and the name is filled before any value is
        // compared.
        StandIn.await(() -> text(fix, R.id.fix_price_count).startsWith("实际支付") && text(fix, R.id.fix_name).length() > 0);
        // The amount to pay, 18.90, is the goods price 15.90 plus the delivery fee 3.00.
        assertEquals("实际支付 ¥18.90", text(fix, R.id.fix_price_count));
        assertEquals("¥15.90", text(fix, R.id.fix_price));
        assertEquals("¥3.00", text(fix, R.id.fahuo_tv));
        assertEquals("张三", text(fix, R.id.fix_name));

        // Placing the order must lead on to PagamentoActivity.
        fix.findViewById(R.id.fit_submit).performClick();
        assertEquals(PagamentoActivity.class.getName(),
                ShuXingActivityTest.started(fix).getComponent().getClassName());
        CheActivity again = Robolectric.buildActivity(CheActivity.class).setup().get();
        StandIn.await(() -> cartNames(again).length() > 0 || again.findViewById(R.id.none_page).getVisibility() == View.VISIBLE);
        // The ordered product must be missing from a cart that has been reloaded from the server.
        assertFalse(cartNames(again).contains("红心火龙果"));
    }
}
