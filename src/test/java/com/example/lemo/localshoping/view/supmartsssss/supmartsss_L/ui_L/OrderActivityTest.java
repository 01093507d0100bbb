/*
 * Covers the orders screen, which takes a tag extra that selects its starting tab. One test
 * confirms receipt of a shipped order and expects it to leave the shipped list and to appear in
 * the review lists. The other places an unpaid order and pays for it from the list. Rows are found
 * by order number through the adapter. The lists come from the tab fragments through
 * PagamentoActivityTest.list, which returns null while a fragment has no view.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.PagamentoActivityTest.list;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.PagamentoActivityTest.orders;
import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.PagamentoActivityTest.unpaidRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.bean.dinfdan_bean.DaiFaHuoBean;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan.AftersaleFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan.EvaluationFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan.GoodpaidFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.dingdan.PendingpaymentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My orders by status; confirming receipt moves an order on; an unpaid order goes to pay. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Before
    public void setUp() throws Exception {
        ShuXingActivityTest.logIn();
    }

    private static boolean shows(ListView list, String name) {
        // Returns false for a missing list or adapter, so it can sit inside a wait condition
        // before the tab has been built.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.order_name)).getText().toString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static int shippedRow(ListView list, String code) {
        // Unlike shows(), this has no null checks, so the list and its adapter must exist when it
        // is called.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((DaiFaHuoBean.DataBean) list.getAdapter().getItem(i)).getOrder_sn().equals(code)) {
                return i;
            }
        }
        // Returns -1 when no row has the code, and callers compare the result with 0.
        return -1;
    }

    @Test
    public void confirmingReceiptMovesTheShippedOrderToReview() throws Exception {
        OrderActivity orders = orders("shou");
        // The tag "shou" must open the pager on page 2, the shipped tab.
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.vp)).getCurrentItem());
        // Waits for order SO201903010001 in the shipped list. Its row index is then looked up,
        // because its position is not fixed.
        StandIn.await(() -> shippedRow(list(orders, GoodpaidFragment.class, R.id.lv), "SO201903010001") >= 0);
        ListView shipped = list(orders, GoodpaidFragment.class, R.id.lv);
        int row = shippedRow(shipped, "SO201903010001");
        assertEquals("纯牛奶", ((TextView) shipped.getAdapter().getView(row, null, shipped).findViewById(R.id.name)).getText().toString());

        // The queren button is taken from a row built for that position, and its click must
        // confirm that order.
        shipped.getAdapter().getView(row, null, shipped).findViewById(R.id.queren).performClick();
        // The same ListView reference is polled until the order has left it.
        StandIn.await(() -> shippedRow(shipped, "SO201903010001") < 0);
        OrderActivity review = orders("pin");
        // The tag "pin" opens a new screen, where 纯牛奶 must appear in the EvaluationFragment list
        // and 洗衣液 in the AftersaleFragment list.
        StandIn.await(() -> shows(list(review, EvaluationFragment.class, R.id.lv), "纯牛奶")
                && shows(list(review, AftersaleFragment.class, R.id.lv), "洗衣液"));
    }

    @Test
    public void anUnpaidOrderInTheListGoesToPay() throws Exception {
        // order() is called with goods 101, and the order_code extra of the Intent it returns
        // identifies the new unpaid order.
        String code = QueRenActivityTest.order("101", "1", "1").getStringExtra("order_code");
        OrderActivity orders = orders("fu");
        // The tag "fu" opens the unpaid tab. The row is found by its code, since other unpaid
        // orders may also be listed.
        StandIn.await(() -> unpaidRow(list(orders, PendingpaymentFragment.class, R.id.listview_lv), code) >= 0);
        ListView unpaid = list(orders, PendingpaymentFragment.class, R.id.listview_lv);
        // The liji button is taken from the row holding this order's code.
        unpaid.getAdapter().getView(unpaidRow(unpaid, code), null, unpaid).findViewById(R.id.liji).performClick();
        Intent pay = ShuXingActivityTest.started(orders);
        // The orders screen finishes when it hands over to payment.
        assertTrue(orders.isFinishing());
        assertEquals(PagamentoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(code, pay.getStringExtra("order_code"));
        assertTrue(pay.getStringExtra("order_type").equals("1"));
    }
}
