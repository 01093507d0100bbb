/*
 * Walks through the supermarket home: the featured list, then the fourth tab, whose list starts
 * with the best seller. A product click from that tab must start XQ_Activity, and the search
 * button must open a search screen. Each check waits for its list before reading it. The search
 * activity is built from the exact Intent the home started, so its extras match what the app would
 * pass.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The supermarket home, its tabs, a product from a list, and the search. */
@RunWith(RobolectricTestRunner.class)
public class Supmart_SYActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
    }

    /**
     * Reads the R.id.name label of a newly inflated row, independent of what the list has drawn.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void theHomeListsTheShopsGoodsTheHotTabSortsBySalesAndSearchFindsByName() throws Exception {
        Supmart_SYActivity home = Robolectric.buildActivity(Supmart_SYActivity.class).setup().get();
        ListView featured = home.findViewById(R.id.sy_lv1);
        // A null adapter is taken to mean the list has not loaded yet.
        StandIn.await(() -> featured.getAdapter() != null);
        assertEquals("农夫山泉", name(featured, 0));

        ((TabLayout) home.findViewById(R.id.sy_tab)).getTabAt(3).select();
        // The tab's page and its list_lv only exist after the tab is selected, so the view and its
        // adapter must both be present before the cast below.
        StandIn.await(() -> home.findViewById(R.id.list_lv) != null
                && ((ListView) home.findViewById(R.id.list_lv)).getAdapter() != null);
        ListView hot = home.findViewById(R.id.list_lv);
        assertEquals("农夫山泉", name(hot, 0));
        // The order 农夫山泉 then 纯牛奶 is the sales order this tab must show.
        assertEquals("纯牛奶", name(hot, 1));
        // Position 1 picks 纯牛奶, whose goods id 104 must travel as shop_id together with goods_from
        // "1".
        hot.performItemClick(null, 1, 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(XQ_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("shop_id"));
        assertEquals("1", detail.getStringExtra("goods_from"));

        home.findViewById(R.id.sy_sousuo).performClick();
        // getNextStartedActivity takes the Intent the search button started, and Robolectric
        // builds the search screen from it.
        Supmart_sousuo_Main2Activity search = Robolectric.buildActivity(Supmart_sousuo_Main2Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.supmart_sousuo_et)).setText("车厘子");
        search.findViewById(R.id.supmart_sousuo_bu).performClick();
        ListView found = search.findViewById(R.id.supmart_sousuo_lv);
        // Waits for any result, then asserts exactly one, so a filter that lets too much through
        // shows up as an extra row.
        StandIn.await(() -> found.getAdapter().getCount() > 0);
        assertEquals(1, found.getAdapter().getCount());
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("车厘子", ((TextView) row.findViewById(R.id.sname)).getText().toString());
    }
}
