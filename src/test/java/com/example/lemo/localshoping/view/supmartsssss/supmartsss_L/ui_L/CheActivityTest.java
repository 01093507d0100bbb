/*
 * Tests the cart list: a product added through its spec picker, a plus tap the server counts, the
 * total of checked rows, and a delete reached by swiping. Fix_ActivityTest reuses the helpers
 * addToCart and row. row() reads through the adapter, so it finds rows even when they are off
 * screen. shown() and touch() work on views the list has laid out, because touches reach rows by
 * their position on screen.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.cartNames;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.pick;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.picker;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart counts up on the server, totals the checked goods, and deletes a row only by its swiped-out button. */
@RunWith(RobolectricTestRunner.class)
public class CheActivityTest {

    @Before
    public void setUp() throws Exception {
        ShuXingActivityTest.logIn();
    }

    /** Adds one of a single-option product to the cart through its spec picker. */
    static void addToCart(String goodsId, String option) throws InterruptedException {
        // The option has to be picked before the confirm tap below.
        ShuXingActivity picker = picker(goodsId);
        pick(picker, option);
        // A title_shu text longer than one character is the signal that the choice has been
        // applied.
        StandIn.await(() -> text(picker, R.id.title_shu).length() > 1);
        picker.findViewById(R.id.tv1).performClick();
        // The picker finishing is the signal that the add is done, and the cart is only opened
        // after that.
        StandIn.await(picker::isFinishing);
    }

    /** The cart row of this product, as the list draws it now. */
    static View row(CheActivity cart, String name) {
        ExpandableListView list = cart.findViewById(R.id.elv_list);
        // Walks every group and child through the adapter. getChildView with a null convertView
        // inflates a new row, so the result shows current data but is not the view on screen, and
        // touches on it do not reach the list.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                if (((TextView) row.findViewById(R.id.elv_child_name)).getText().toString().equals(name)) {
                    return row;
                }
            }
        }
        // Returns null when no row has the name, so callers that chain findViewById on the result
        // then throw NullPointerException.
        return null;
    }

    /** The row of this product that the list shows on screen. */
    static View shown(ExpandableListView list, String name) {
        // Only attached children are scanned, so a row that is off screen gives null. Children
        // without an elv_child_name label are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.elv_child_name);
            if (label != null && label.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger on the middle of this view, moved dx to the side and lifted, as the list receives it. */
    static void touch(ExpandableListView list, View at, float dx) {
        int[] origin = new int[2];
        int[] place = new int[2];
        list.getLocationInWindow(origin);
        at.getLocationInWindow(place);
        // Coordinates are made relative to the list: the view's window position minus the list's,
        // plus half the view's size. For example, a view at window x 300 and 100 wide, in a list
        // at x 20, gives x = 300 - 20 + 50 = 330.
        float x = place[0] - origin[0] + at.getWidth() / 2f;
        float y = place[1] - origin[1] + at.getHeight() / 2f;
        // All event times come from one uptime base, so DOWN, the MOVEs and UP form a single 60 ms
        // gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, each adding a fifth of dx, 10 ms apart. With dx -100 the finger passes x-20,
        // x-40, x-60, x-80 and x-100; with dx 0 the gesture is a plain tap.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Idling the main looper runs the tasks the gesture posted before the caller checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String count(CheActivity cart, String name) {
        // Reads the count from the row that row() builds, so it shows the adapter's current data.
        return ((TextView) row(cart, name).findViewById(R.id.elv_child_count)).getText().toString();
    }

    @Test
    public void plusCountsOnTheServerTheTotalFollowsAndDeleteRemovesTheRow() throws Exception {
        // Adds 纯牛奶 (goods 104) with option "12盒". The starting count n is then read rather than
        // assumed, since the cart may already hold this product.
        addToCart("104", "12盒");
        CheActivity cart = Robolectric.buildActivity(CheActivity.class).setup().get();
        StandIn.await(() -> cartNames(cart).contains("纯牛奶"));
        int n = Integer.parseInt(count(cart, "纯牛奶"));

        row(cart, "纯牛奶").findViewById(R.id.elv_child_add).performClick();
        // The new count is awaited rather than read right after the tap.
        StandIn.await(() -> count(cart, "纯牛奶").equals(String.valueOf(n + 1)));
        row(cart, "纯牛奶").findViewById(R.id.elv_child_check).performClick();
        // Checking the row makes the total its unit price times its count; at 42.00 each and n + 1
        // = 3, the total shows ¥126.00.
        assertEquals(String.format("¥%.2f", 42.0 * (n + 1)), text(cart, R.id.tv_Price));

        ExpandableListView list = cart.findViewById(R.id.elv_list);
        // A tap with no sideways movement on the count must leave it unchanged.
        touch(list, shown(list, "纯牛奶").findViewById(R.id.elv_child_count), 0);
        assertEquals(String.valueOf(n + 1), count(cart, "纯牛奶"));
        // A 100-pixel swipe left on the name brings the row's delete button into reach. The row is
        // looked up again with shown() before each touch.
        touch(list, shown(list, "纯牛奶").findViewById(R.id.elv_child_name), -100);
        // The delete button is pressed by a touch at its place on screen rather than by
        // performClick.
        touch(list, shown(list, "纯牛奶").findViewById(R.id.elv_child_delete), 0);
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast the row has gone from this screen, and a new CheActivity then checks
        // that the server dropped it as well.
        assertFalse(cartNames(cart).contains("纯牛奶"));
        CheActivity again = Robolectric.buildActivity(CheActivity.class).setup().get();
        // The reopened cart counts as ready either when it has rows or when none_page is shown for
        // an empty cart.
        StandIn.await(() -> cartNames(again).length() > 0 || again.findViewById(R.id.none_page).getVisibility() == View.VISIBLE);
        assertFalse(cartNames(again).contains("纯牛奶"));
    }
}
