/*
 * Pages through the five tabs of the government screen, waiting for each tab fragment's list to
 * load, then checks that list's only row title against the title expected for that tab. The lists
 * sit inside fragment views, so they are found with YeWuActivityTest.findList. The last tab's list
 * is kept after the loop, and its first row is opened to check the article id passed to the web
 * screen.
 */
package com.example.lemo.localshoping.wuye.zhengfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.example.lemo.localshoping.wuye.xiaofang.H_web_Activity;

/** The government page, each of its five tabs lists its office's articles, which open. */
@RunWith(RobolectricTestRunner.class)
public class ZhengFuActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.logInResident();
    }

    @Test
    public void eachTabListsItsOfficesArticles() throws Exception {
        ZhengFuActivity gov = Robolectric.buildActivity(ZhengFuActivity.class).setup().get();
        ViewPager pager = gov.findViewById(R.id.vp);
        String[] titles = {"社区宣传栏", "高龄补贴申领", "市政府工作报告", "区政府办事指南", "劳动合同签订提示"};
        // Declared outside the loop so the last tab's list is still at hand to click once all tabs
        // are checked.
        ListView list = null;
        for (int i = 0; i < titles.length; i++) {
            pager.setCurrentItem(i);
            FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
            // The lambda needs an effectively final copy of the loop index.
            int tab = i;
            // The checks run in order (fragment view, then adapter, then a non-zero count), so
            // each later step only runs once the earlier one is not null.
            StandIn.await(() -> tabs.getItem(tab).getView() != null
                    && com.example.lemo.localshoping.wuye.weiyuan.YeWuActivityTest.findList(tabs.getItem(tab).getView()).getAdapter() != null
                    && com.example.lemo.localshoping.wuye.weiyuan.YeWuActivityTest.findList(tabs.getItem(tab).getView()).getAdapter().getCount() > 0);
            list = com.example.lemo.localshoping.wuye.weiyuan.YeWuActivityTest.findList(tabs.getItem(i).getView());
            // The wait only asked for a non-zero count; this then requires exactly one row.
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            // Tabs use two row layouts, so the title view is looked up under item_title first and
            // under wz_title otherwise.
            TextView title = row.findViewById(R.id.item_title) != null ? row.findViewById(R.id.item_title) : row.findViewById(R.id.wz_title);
            assertEquals(titles[i], title.getText().toString());
        }
        list.performItemClick(null, 0, 0);
        // After the loop, list is the fifth tab's, so 941 is the id its only row must send.
        assertEquals("941", StandIn.next(gov, H_web_Activity.class).getIntent().getStringExtra("article_id"));
    }
}
