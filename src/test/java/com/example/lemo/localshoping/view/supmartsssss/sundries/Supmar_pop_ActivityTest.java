/*
 * Opens a category list with shop_id "1", from_type "1", a category name and id "19". The title
 * must equal the passed name, the list must hold the single item 菜籽油, and clicking that item must
 * start a screen whose shop_id carries goods id 703.
 */
package com.example.lemo.localshoping.view.supmartsssss.sundries;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.bean.chaoshi.ShuiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A category's goods list of a shop; a goods item opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class Supmar_pop_ActivityTest {

    @Test
    public void theCategoryListsTheShopsGoodsOfItAndOneOpensItsDetail() throws Exception {
        StandIn.start();
        Intent intent = new Intent().putExtra("shop_id", "1").putExtra("from_type", "1")
                .putExtra("name", "粮油调味").putExtra("id", "19");
        Supmar_pop_Activity pop = Robolectric.buildActivity(Supmar_pop_Activity.class, intent).setup().get();
        // Checked without any wait, and it equals the name extra passed in.
        assertEquals("粮油调味", ((TextView) pop.findViewById(R.id.tuijians)).getText().toString());
        ListView list = pop.findViewById(R.id.pop_lv);
        // Only the adapter's presence is awaited; the single-item count is then asserted at once.
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // getItem yields the bean, so the name comes from the data and not from a drawn row.
        assertEquals("菜籽油", ((ShuiBean.DataBean) list.getAdapter().getItem(0)).getGoods_name());
        list.performItemClick(null, 0, 0);
        assertEquals("703", shadowOf(pop).getNextStartedActivity().getStringExtra("shop_id"));
    }
}
