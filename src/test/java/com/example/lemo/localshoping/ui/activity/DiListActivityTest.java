/*
 * Checks the delivery-address list. Two addresses added over HTTP for a fresh user appear in the
 * order they were added. Tapping the second makes it the default and closes the screen, and the
 * reopened list then puts it first. Deleting the other address through the confirm dialog leaves
 * one row.
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The delivery addresses; a tapped one becomes the default, a deleted one is gone. */
@RunWith(RobolectricTestRunner.class)
public class DiListActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /**
     * Posts directly to the server with fixed region codes. The list renders these codes as
     * province, city and district names ahead of the street.
     */
    private static void addAddress(String token, String consignee, String address) throws Exception {
        Bing_Info_ActivityTest.post("market/address/addUserAddress", new FormBody.Builder().add("token", token)
                .add("province", "330000").add("city", "330100").add("district", "330106")
                .add("consignee", consignee).add("mobile", "13500000000").add("address", address).build());
    }

    /** Opens the list and waits for its rows; returns the names, the first being the default. */
    private static ListView open(int rows) throws InterruptedException {
        // Each call builds a new screen, so the rows reflect the server's current order.
        ListView list = Robolectric.buildActivity(DiListActivity.class).setup().get().findViewById(R.id.address_list);
        StandIn.await(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Reads only each row's name view and joins with single spaces, trimming the trailing one.
     * Rows named A and B give "A B".
     */
    private static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(Bing_Info_ActivityTest.texts(list.getAdapter().getView(i, null, list).findViewById(R.id.addre_name))).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void aTappedAddressBecomesTheDefaultAndADeletedOneIsGone() throws Exception {
        String token = Bing_Info_ActivityTest.newUser();
        addAddress(token, "王五", "文一路1号");
        addAddress(token, "赵六", "文二路2号");
        ListView list = open(2);
        // Before any tap, rows come back in the order they were added.
        assertEquals("王五 赵六", names(list));
        // The region codes resolve to names joined straight onto the street with no separator.
        assertEquals("浙江省杭州市西湖区文一路1号", Bing_Info_ActivityTest.texts(list.getAdapter().getView(0, null, list).findViewById(R.id.addre_ss)));
        // Tapping a row picks it and closes the screen, which is why the test waits on
        // isFinishing.
        list.performItemClick(null, 1, 1);
        DiListActivity screen = (DiListActivity) list.getContext();
        StandIn.await(screen::isFinishing);

        list = open(2);
        // The tapped address, now the default, is listed first.
        assertEquals("赵六 王五", names(list));
        // After the swap, row 1 is the address added first.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bt_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // list was reassigned above and so cannot be captured by the lambda. This final copy can
        // be.
        ListView shown = list;
        StandIn.await(() -> shown.getAdapter().getCount() == 1);
        // A newly opened screen confirms that the deletion reached the server, not just the
        // adapter.
        assertEquals("赵六", names(open(1)));
    }
}
