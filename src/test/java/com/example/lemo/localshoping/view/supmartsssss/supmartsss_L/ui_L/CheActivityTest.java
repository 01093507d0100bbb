package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.cartNames;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.pick;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.picker;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

/** J46: the cart counts up on the server, totals the checked goods, and deletes a row. */
@RunWith(RobolectricTestRunner.class)
public class CheActivityTest {

    @Before
    public void setUp() throws Exception {
        ShuXingActivityTest.logIn();
    }

    /** Adds one of a single-option product to the cart through its spec picker. */
    static void addToCart(String goodsId, String option) throws InterruptedException {
        ShuXingActivity picker = picker(goodsId);
        pick(picker, option);
        StandIn.await(() -> text(picker, R.id.title_shu).length() > 1);
        picker.findViewById(R.id.tv1).performClick();
        StandIn.await(picker::isFinishing);
    }

    /** The cart row of this product, as the list draws it now. */
    static View row(CheActivity cart, String name) {
        ExpandableListView list = cart.findViewById(R.id.elv_list);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                if (((TextView) row.findViewById(R.id.elv_child_name)).getText().toString().equals(name)) {
                    return row;
                }
            }
        }
        return null;
    }

    static String count(CheActivity cart, String name) {
        return ((TextView) row(cart, name).findViewById(R.id.elv_child_count)).getText().toString();
    }

    @Test
    public void plusCountsOnTheServerTheTotalFollowsAndDeleteRemovesTheRow() throws Exception {
        addToCart("104", "12盒");
        CheActivity cart = Robolectric.buildActivity(CheActivity.class).setup().get();
        StandIn.await(() -> cartNames(cart).contains("纯牛奶"));
        int n = Integer.parseInt(count(cart, "纯牛奶"));

        row(cart, "纯牛奶").findViewById(R.id.elv_child_add).performClick();
        StandIn.await(() -> count(cart, "纯牛奶").equals(String.valueOf(n + 1)));
        row(cart, "纯牛奶").findViewById(R.id.elv_child_check).performClick();
        assertEquals(String.format("¥%.2f", 42.0 * (n + 1)), text(cart, R.id.tv_Price));

        row(cart, "纯牛奶").findViewById(R.id.elv_child_delete).performClick();
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cartNames(cart).contains("纯牛奶"));
        CheActivity again = Robolectric.buildActivity(CheActivity.class).setup().get();
        StandIn.await(() -> cartNames(again).length() > 0 || again.findViewById(R.id.none_page).getVisibility() == View.VISIBLE);
        assertFalse(cartNames(again).contains("纯牛奶"));
    }
}
