/*
 * Exercises the spec picker that the product page opens, and holds static helpers that the other
 * shop tests import. picker loads the product page, waits for its price, taps the spec row and
 * builds the picker from the intent that tap starts. pick searches the option list's view tree for
 * a label and clicks it. The tests check that chosen options set title, price and stock, that
 * quantity stops at the stock, and that add-to-cart and buy-now each finish the picker and hand
 * the choice on.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking a spec gives its price and stock; add to cart; buy now. */
@RunWith(RobolectricTestRunner.class)
public class ShuXingActivityTest {

    @Before
    public void setUp() throws Exception {
        logIn();
    }

    /** Logs the seeded user in and forgets the screens that the login started. */
    static void logIn() throws Exception {
        // start must come before logIn so the login and every later request go to a freshly
        // started StandIn.
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
    }

    /** The next screen that this one starts (network answers may start it later). */
    static Intent started(android.app.Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep what it found, since a lambda can only
        // capture effectively final locals. getNextStartedActivity removes the intent from the
        // queue, so the first non-null one must be kept, not fetched again.
        StandIn.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The spec picker as the product page opens it (its "规格" row). */
    static ShuXingActivity picker(String goodsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XQ_Activity.class)
                .putExtra("goods_from", "1").putExtra("shop_id", goodsId);
        XQ_Activity xq = Robolectric.buildActivity(XQ_Activity.class, intent).setup().get();
        // The price view reads ¥0.00 until the product loads, so this waits for any other value
        // before tapping the spec row.
        StandIn.await(() -> !((TextView) xq.findViewById(R.id.shanpin_moneys)).getText().toString().equals("¥0.00"));
        xq.findViewById(R.id.shu_sp).performClick();
        // The tap only queues an intent and Robolectric does not launch it, so the picker is built
        // here from that intent.
        return Robolectric.buildActivity(ShuXingActivity.class, started(xq)).setup().get();
    }

    /** Clicks the option with this text, once the list shows it. */
    static void pick(ShuXingActivity picker, String option) throws InterruptedException {
        View[] found = new View[1];
        // Options arrive later, so the search repeats until a view with exactly this text is in
        // the option list.
        StandIn.await(() -> (found[0] = find(picker.findViewById(R.id.recl_spc_itemshu), option)) != null);
        found[0].performClick();
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given string; a Button matches because it extends TextView. It returns null when nothing
     * matches, and also for a null view.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Names of the goods in the cart screen's list. */
    static String cartNames(CheActivity cart) {
        ExpandableListView list = cart.findViewById(R.id.elv_list);
        StringBuilder names = new StringBuilder();
        // The adapter is checked on every pass, so an unloaded cart gives an empty string rather
        // than an exception. Each child row is inflated with no convertView and its name is read.
        for (int g = 0; list.getExpandableListAdapter() != null && g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                names.append(((TextView) list.getExpandableListAdapter().getChildView(g, c, false, null, list)
                        .findViewById(R.id.elv_child_name)).getText()).append(' ');
            }
        }
        return names.toString();
    }

    @Test
    public void bothOptionsGiveThePriceAndTheChoiceGoesToTheCart() throws Exception {
        ShuXingActivity picker = picker("103");
        pick(picker, "薰衣草");
        pick(picker, "3kg");
        // The title is awaited because it fills in only after both picks; price and stock are then
        // read directly.
        StandIn.await(() -> text(picker, R.id.title_shu).equals("香型:薰衣草 规格:3kg"));
        assertEquals("¥45.90", text(picker, R.id.title_qian));
        assertEquals("30", text(picker, R.id.count_tv));
        picker.findViewById(R.id.iv_add).performClick();
        // One click on add raises the quantity from 1 to 2.
        assertEquals("2", text(picker, R.id.tv_num));

        picker.findViewById(R.id.tv1).performClick();
        StandIn.await(picker::isFinishing);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        CheActivity cart = Robolectric.buildActivity(CheActivity.class).setup().get();
        StandIn.await(() -> cartNames(cart).contains("洗衣液"));
    }

    @Test
    public void buyNowTakesTheSpecAndAQuantityNoMoreThanTheStock() throws Exception {
        ShuXingActivity picker = picker("101");
        picker.findViewById(R.id.iv_add).performClick();
        // Before any spec is chosen, add is refused with a toast.
        assertEquals("请先选择规格", ShadowToast.getTextOfLatestToast());
        pick(picker, "1.5L");
        StandIn.await(() -> text(picker, R.id.count_tv).equals("3"));
        // Four clicks from 1 would reach 5, but the stock is 3, so the count stays at 3.
        for (int i = 0; i < 4; i++) {
            picker.findViewById(R.id.iv_add).performClick();
        }
        assertEquals("3", text(picker, R.id.tv_num));

        picker.findViewById(R.id.tv2).performClick();
        Intent confirm = started(picker);
        assertEquals(QueRenActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("101", confirm.getStringExtra("goods_id"));
        // The 1.5L option carries spec id 2. Buy-now passes the spec id, goods id and capped
        // quantity as extras, and finishes the picker.
        assertEquals("2", confirm.getStringExtra("spec_ids"));
        assertEquals("3", confirm.getStringExtra("goods_num"));
        assertTrue(picker.isFinishing());
    }
}
