/*
 * Without a log-in, types a keyword into the Friday search box, presses the search button and
 * waits for the result list's adapter. Exactly one matching item is expected. Tapping it must
 * start XQ_Activity with goods_from 3 and the item's shop_id.
 */
package com.example.lemo.localshoping.view.ifriday_from;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Friday search lists the goods whose name holds the keyword; a result opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class Friday_ss_MainActivityTest {

    @Test
    public void aKeywordListsTheMatchingGoodsAndATapOpensTheDetail() throws Exception {
        StandIn.start();
        Friday_ss_MainActivity search = Robolectric.buildActivity(Friday_ss_MainActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.friday_sousuo1)).setText("纸巾");
        search.findViewById(R.id.friday_sousuo_bu).performClick();
        ListView list = search.findViewById(R.id.friday_sousuo_lv);
        // The count is read only after an adapter is set, because before that getAdapter returns
        // null.
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());

        // Item click with a null view at position and id 0 picks the only result.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(XQ_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("goods_from"));
        assertEquals("612", detail.getStringExtra("shop_id"));
    }
}
