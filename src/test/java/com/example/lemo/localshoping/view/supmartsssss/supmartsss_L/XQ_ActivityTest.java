/*
 * Opens a product detail by goods id and checks its two prices. It then flips the favourite box
 * and reopens the product to see whether the server kept the new state. open() waits for a fixed
 * label and for Btn_shu2 to hold only digits; together these mark a loaded page. The login in
 * setUp gives the favourite request a user.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A product's detail with its shop header, and the favourite box kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class XQ_ActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
    }

    private static XQ_Activity open(String goodsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XQ_Activity.class)
                .putExtra("goods_from", "1").putExtra("shop_id", goodsId);
        XQ_Activity xq = Robolectric.buildActivity(XQ_Activity.class, intent).setup().get();
        // Btn_shu2 must match digits only, so any non-numeric text, such as a placeholder, fails
        // the pattern and the wait continues.
        StandIn.await(() -> text(xq, R.id.textview_biao).equals("深层洁净") && text(xq, R.id.Btn_shu2).matches("\\d+"));
        return xq;
    }

    private static String text(XQ_Activity xq, int id) {
        return ((TextView) xq.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsPricesAndShopAndTheFavouriteIsKept() throws Exception {
        XQ_Activity xq = open("103");
        // shanpin_moneys shows 32.90 and textview_name shows 39.90, both with a ¥ sign and two
        // decimals.
        assertEquals("¥32.90", text(xq, R.id.shanpin_moneys));
        assertEquals("¥39.90", text(xq, R.id.textview_name));

        CheckBox favourite = xq.findViewById(R.id.Btn_ch);
        // The starting state is read rather than assumed, so the test holds whether product 103
        // starts as a favourite or not.
        boolean was = favourite.isChecked();
        long before = StandIn.answered("/market/product/productFollow");
        favourite.performClick();
        StandIn.awaitAnswered("/market/product/productFollow", before + 1);
        // A new activity reads the state back, and it must be the opposite of was.
        assertEquals(!was, ((CheckBox) open("103").findViewById(R.id.Btn_ch)).isChecked());
    }
}
