/*
 * Before each test, opens the info screen for shop 1 with from_type 1 and waits until the goods
 * count reads 3, the cue that the info has loaded. One test checks the other counters, the
 * follower text and the phone. It then follows the news entry to Supmart_dt_Activity, opens the
 * second article, and checks that Supmart_HActivity loads a URL ending in the shop, type and
 * article parameters. The other test picks the first recommended category from a dialog.
 * Tuijianfenlei_Activity must then show its title and two goods, the second of which opens
 * XQ_Activity.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.view.supmartsssss.TJFLS.Supmart_HActivity;
import com.example.lemo.localshoping.view.supmartsssss.TJFLS.Tuijianfenlei_Activity;
import com.example.lemo.localshoping.view.supmartsssss.sundries.Supmart_dt_Activity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A shop's info page, its news and an article, its recommended categories and their goods. */
@RunWith(RobolectricTestRunner.class)
public class Guanzhu_ActivityTest {
    /**
     * Shared by both tests; setUp rebuilds it for each test and waits until it is loaded.
     */
    private Guanzhu_Activity info;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Intent intent = new Intent().putExtra("shop_id", "1").putExtra("from_type", "1");
        info = Robolectric.buildActivity(Guanzhu_Activity.class, intent).setup().get();
        TextView goods = info.findViewById(R.id.Btn_guan1);
        // Later assertions read the other counters without waiting, relying on them being set by
        // the time this one shows 3.
        StandIn.await(() -> "3".equals(goods.getText().toString()));
    }

    /**
     * Reads a TextView's text by id from any activity; the cast fails if the view is of another
     * type.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theInfoCountsTheShopsGoodsAndNewsAndAnArticleOpensFromTheNews() throws Exception {
        assertEquals("2", text(info, R.id.Btn_guan2));
        assertEquals("2", text(info, R.id.Btn_guan3));
        assertEquals("2", text(info, R.id.Btn_guan4));
        // The follower number is not fixed, so only the shape 关注, digits, 人 is checked.
        assertTrue(text(info, R.id.guanzhu_bu).matches("关注\\d+人"));
        assertEquals("0571-88880001", text(info, R.id.guanzhu_tvx2));

        info.findViewById(R.id.supmart_dt).performClick();
        Supmart_dt_Activity news = Robolectric.buildActivity(Supmart_dt_Activity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ListView list = news.findViewById(R.id.supmart_dt_ac);
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 opens the second news item, whose article_id extra must be 4.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals("4", open.getStringExtra("article_id"));

        Supmart_HActivity article = Robolectric.buildActivity(Supmart_HActivity.class, open).setup().get();
        WebView web = article.findViewById(R.id.webviews);
        StandIn.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Only the end of the URL is compared, so the query must finish with exactly these three
        // parameters in this order.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("shop_id=1&from_type=1&article_id=4"));
    }

    @Test
    public void aRecommendedCategoryListsItsGoodsAndOneOpensItsDetail() throws Exception {
        info.findViewById(R.id.supmart_tj).performClick();
        // The categories are shown in a dialog, so the list is looked up in the latest dialog
        // rather than in the activity.
        ListView cates = ShadowDialog.getLatestDialog().findViewById(R.id.supmart_tj_lv);
        StandIn.await(() -> cates.getAdapter() != null);
        cates.performItemClick(null, 0, 0);
        Intent next = shadowOf(info).getNextStartedActivity();
        // The first category's id travels in the id extra and must be 18.
        assertEquals("18", next.getStringExtra("id"));

        Tuijianfenlei_Activity category = Robolectric.buildActivity(Tuijianfenlei_Activity.class, next).setup().get();
        // The title is read without waiting, so it must be shown as soon as the screen is set up.
        assertEquals("水果生鲜", text(category, R.id.tuijian));
        ListView goods = category.findViewById(R.id.xue_lv);
        StandIn.await(() -> goods.getAdapter() != null);
        assertEquals(2, goods.getAdapter().getCount());
        // Position 1, the second goods item, must open the detail with shop_id 702.
        goods.performItemClick(null, 1, 1);
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals(XQ_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("702", detail.getStringExtra("shop_id"));
    }
}
