/*
 * Places an order for goods 104 and presses each payment button on PagamentoActivity. Neither
 * button may finish the screen, and the order must still be listed as unpaid afterwards. The
 * static helpers here also serve the other order tests: they open the orders screen at a tag,
 * locate a tab's list and an unpaid order's row, and reset the double-click guard.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.bean.dinfdan_bean.DaiFukuanBean;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan.PendingpaymentFragment;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Neither Alipay (its stand-in answers unpaid) nor WeChat (not reachable) pays, so the order stays to pay. */
@RunWith(RobolectricTestRunner.class)
public class PagamentoActivityTest {

    @Before
    public void setUp() throws Exception {
        ShuXingActivityTest.logIn();
    }

    /** Forgets the last accepted click, so the next guarded click counts. */
    static void allowClick() throws Exception {
        // setLong is called with a null target, so lastClickTime is a static field shared by every
        // guarded listener.
        Field last = NoDoubleClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE lies far in the past, yet if the guard subtracts it from the
        // current time the result still fits in a long. Long.MIN_VALUE itself would overflow such
        // a difference.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** The list of this tab's fragment in the orders screen. */
    static ListView list(OrderActivity orders, Class<? extends Fragment> tab, int id) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // A fragment without a view yet is skipped, and a null result means the tab's list is
            // not built, so callers wait rather than assert on it.
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    static OrderActivity orders(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("tag", tag);
        // setup() drives the activity to resumed, but the lists may still be loading when this
        // returns.
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    /** Row of the unpaid order with this code in the "待付款" list, or -1. */
    static int unpaidRow(ListView list, String code) {
        // A null list gives -1 at once, but a list that exists must already have an adapter.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (((DaiFukuanBean.DataBean) list.getAdapter().getItem(i)).getOrder_sn().equals(code)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void alipayAndWeChatLeaveTheOrderUnpaid() throws Exception {
        Intent intent = QueRenActivityTest.order("104", "9", "1");
        String code = intent.getStringExtra("order_code");
        PagamentoActivity pay = Robolectric.buildActivity(PagamentoActivity.class, intent).setup().get();
        assertEquals("订单支付", text(pay, R.id.tv_title));
        // Each button must trigger exactly one pay request, counted from this point.
        long asked = StandIn.answered("/pay/order/pay.html");
        for (int id : new int[]{R.id.zfb_pay, R.id.wx_pay}) {
            // The guard is reset before each tap, so the second tap, coming right after the first,
            // is not dropped.
            allowClick();
            pay.findViewById(id).performClick();
            // ++asked raises the expected count before the wait: one past the start for the first
            // button, two for the second.
            StandIn.awaitAnswered("/pay/order/pay.html", ++asked);
            // Real time and the main looper's clock are both advanced by 300 ms, so work that
            // answers the tap can reach the screen before isFinishing is read.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertFalse(pay.isFinishing());
        }

        OrderActivity orders = orders("fu");
        // The order placed above must still be in the unpaid list.
        StandIn.await(() -> unpaidRow(list(orders, PendingpaymentFragment.class, R.id.listview_lv), code) >= 0);
    }
}
