/*
 * Drives the order-confirm screen in Robolectric after a shared login. confirm builds the screen
 * from the extras the buy-now path sends and waits until the total and the address name are filled
 * in. order clicks the confirm button and returns the screen that click starts. One test checks
 * the rendered goods, total and address, then the pay screen's extras. The other checks the
 * coin-shortage dialog, which holds back the pay screen until its positive button is pressed.
 * Login, text reading and the started-screen lookup come from ShuXingActivityTest.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import static com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.ShuXingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Confirming one product's order with the first address; a coin shortage asks to pay cash. */
@RunWith(RobolectricTestRunner.class)
public class QueRenActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from a fresh StandIn start and the same
        // seeded login.
        ShuXingActivityTest.logIn();
    }

    /** The confirm screen as "buy now" opens it, once goods and address have loaded. */
    static QueRenActivity confirm(String goodsId, String specIds, String num) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueRenActivity.class)
                .putExtra("shop_id", "1").putExtra("spec_ids", specIds).putExtra("goods_id", goodsId)
                .putExtra("goods_from", "1").putExtra("goods_num", num);
        QueRenActivity confirm = Robolectric.buildActivity(QueRenActivity.class, intent).setup().get();
        // Both views are filled by network answers that arrive after setup, so reading them
        // earlier would see unloaded text. The total must begin with the currency sign and the
        // name must be non-empty.
        StandIn.await(() -> text(confirm, R.id.heji).startsWith("¥") && text(confirm, R.id.qr_name).length() > 0);
        return confirm;
    }

    /** Orders one product through the confirm screen; returns the pay screen's intent. */
    static Intent order(String goodsId, String specIds, String num) throws InterruptedException {
        QueRenActivity confirm = confirm(goodsId, specIds, num);
        // rueren_ssbutton is the confirm button; started waits because the next screen may open
        // only after a network answer.
        confirm.findViewById(R.id.rueren_ssbutton).performClick();
        return ShuXingActivityTest.started(confirm);
    }

    @Test
    public void theOrderShowsGoodsTotalAndAddressThenGoesToPay() throws Exception {
        QueRenActivity confirm = confirm("101", "1", "2");
        assertEquals("农夫山泉", text(confirm, R.id.quren_tv_cc));
        // This total is for two units (num "2"), so a change in how quantity is priced shows up
        // here.
        assertEquals("¥9.00", text(confirm, R.id.heji));
        assertEquals("张三", text(confirm, R.id.qr_name));
        assertEquals("浙江省杭州市西湖区文三路1号阳光花园1号楼", text(confirm, R.id.rq_adress));

        confirm.findViewById(R.id.rueren_ssbutton).performClick();
        Intent pay = ShuXingActivityTest.started(confirm);
        assertEquals(PagamentoActivity.class.getName(), pay.getComponent().getClassName());
        // The SO prefix marks a goods order; the traffic tests expect JT for theirs.
        assertTrue(pay.getStringExtra("order_code").startsWith("SO"));
        assertEquals("1", pay.getStringExtra("order_type"));
    }

    @Test
    public void tooFewCatCoinsAsksThenOrdersForCash() throws Exception {
        QueRenActivity confirm = confirm("102", "3", "1");
        confirm.findViewById(R.id.rueren_ssbutton).performClick();
        // Goods 102 with spec 3 is more than the seeded user's coins allow, so the click raises a
        // dialog instead of starting the pay screen.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的猫币不足,无法购买,是否需要现金兑换！",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing may start until the user answers the dialog.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(PagamentoActivity.class.getName(),
                ShuXingActivityTest.started(confirm).getComponent().getClassName());
    }
}
