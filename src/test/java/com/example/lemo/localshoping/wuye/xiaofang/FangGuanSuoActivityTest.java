/*
 * Opens the housing office screen and waits until both of its lists hold one row. It checks each
 * row's title through that list's own row layout id, then clicks each row to confirm the web
 * screen receives the article's id; the second click also checks the title passed along.
 */
package com.example.lemo.localshoping.wuye.xiaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The housing office page, its strategy and property articles open as web pages. */
@RunWith(RobolectricTestRunner.class)
public class FangGuanSuoActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.logInResident();
    }

    @Test
    public void bothListsShowAndOpenTheirArticles() throws Exception {
        FangGuanSuoActivity office = Robolectric.buildActivity(FangGuanSuoActivity.class).setup().get();
        ListView strategy = office.findViewById(R.id.listview);
        ListView property = office.findViewById(R.id.list);
        // The two lists fill separately, so one condition waits for both before either is read.
        StandIn.await(() -> strategy.getAdapter().getCount() == 1 && property.getAdapter().getCount() == 1);
        // The two lists use different row layouts, so the title id differs: item_title here,
        // wz_title for the property list.
        assertEquals("二手房过户攻略", StandIn.text(strategy.getAdapter().getView(0, null, strategy), R.id.item_title));
        assertEquals("不动产证办理", StandIn.text(property.getAdapter().getView(0, null, property), R.id.wz_title));
        strategy.performItemClick(null, 0, 0);
        // next is called once per click, so the first web screen is consumed before the second
        // click opens another.
        assertEquals("601", StandIn.next(office, H_web_Activity.class).getIntent().getStringExtra("article_id"));
        property.performItemClick(null, 0, 0);
        H_web_Activity page = StandIn.next(office, H_web_Activity.class);
        assertEquals("602", page.getIntent().getStringExtra("article_id"));
        assertEquals("不动产证办理", page.getIntent().getStringExtra("title"));
    }
}
