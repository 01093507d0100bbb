/*
 * Drives the shop search screen through Robolectric. The screen opens with goods_from "1", a
 * keyword is typed and the search button pressed, and the list is then checked. The first keyword
 * matches one item, and clicking it must start a detail screen with the same goods_from and
 * shop_id "701". The second keyword must leave the same ListView with no rows.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop search lists the goods of the given kind whose name holds the keyword. */
@RunWith(RobolectricTestRunner.class)
public class Sm_syActivityTest {

    @Test
    public void theShopSearchListsTheGoodsOfItsKindWithTheKeyword() throws Exception {
        StandIn.start();
        Sm_syActivity search = Robolectric.buildActivity(Sm_syActivity.class,
                new Intent().putExtra("goods_from", "1")).setup().get();
        ((EditText) search.findViewById(R.id.sm_sousuo1)).setText("橘");
        search.findViewById(R.id.sm_ss_bu).performClick();
        ListView list = search.findViewById(R.id.sm_ss_lv);
        // The count is handed to StandIn.await as a condition rather than read once, since the row
        // need not be there when the click returns.
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        // The view passed is null, so position 0 is all that tells the item listener which row was
        // picked.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("1", detail.getStringExtra("goods_from"));
        // The shop_id extra carries the goods id 701 of the matched row; the detail tests open
        // products by putting the goods id in this extra.
        assertEquals("701", detail.getStringExtra("shop_id"));

        ((EditText) search.findViewById(R.id.sm_sousuo1)).setText("榴莲");
        search.findViewById(R.id.sm_ss_bu).performClick();
        // The second search reuses the same list reference, and the wait holds until the old row
        // is gone.
        StandIn.await(() -> list.getAdapter().getCount() == 0);
    }
}
