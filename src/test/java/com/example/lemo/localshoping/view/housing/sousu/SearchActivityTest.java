/*
 * Runs a search across two screens after a log-in. SearchActivity first shows three hot words.
 * Typing a keyword and pressing OK must start the next screen with the keyword in the key extra.
 * That intent is given to SousuActivity, which must list two goods and record the keyword in the
 * lemao search_tag preference. Sorting by price keeps both results with the expected item first,
 * and tapping it starts XQ_Activity.
 */
package com.example.lemo.localshoping.view.housing.sousu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.bean.housingBean.SearchBaen;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Hot words, a typed search, its results in the user's community shop, the history, a result's detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aSearchShowsTheCommunityShopsGoodsSortedByPriceAndIsKeptInTheHistory() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        GridView hot = search.findViewById(R.id.GV_search2);
        StandIn.await(() -> hot.getAdapter().getCount() == 3);

        ((EditText) search.findViewById(R.id.ET_search)).setText("苹果");
        search.findViewById(R.id.TV_ok).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("苹果", next.getStringExtra("key"));

        // The results screen is built from the exact intent SearchActivity started, so the key
        // extra it reads is the one under test.
        SousuActivity results = Robolectric.buildActivity(SousuActivity.class, next).setup().get();
        GridView goods = results.findViewById(R.id.GV_search2);
        StandIn.await(() -> goods.getAdapter().getCount() == 2);
        // History is one string with a comma after each keyword, so a single search leaves the
        // keyword plus one trailing comma.
        assertEquals("苹果,", MyApplication.getInstance().getSharedPreferences("lemao", 0).getString("search_tag", null));

        results.findViewById(R.id.TV_Price).performClick();
        // The count is awaited again because the price sort may refill the grid before its first
        // item is read.
        StandIn.await(() -> goods.getAdapter().getCount() == 2);
        assertEquals("苹果汁", ((SearchBaen.DataBean) goods.getAdapter().getItem(0)).getGoods_name());
        goods.performItemClick(null, 0, 0);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(XQ_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("shop_id"));
        assertEquals("504", detail.getStringExtra("gid"));
    }
}
