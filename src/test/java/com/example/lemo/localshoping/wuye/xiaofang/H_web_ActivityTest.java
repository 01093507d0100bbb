/*
 * Checks that fifteen service and neighbour screens each load a notice page whose type number is
 * listed beside the screen's class name. It also checks that the banner screen loads the link
 * given in its intent, and that the article screen loads its page and opens a share sheet that
 * closes again after the WeChat button is tapped. The web view is found by a depth-first search of
 * each window's view tree.
 */
package com.example.lemo.localshoping.wuye.xiaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.ViewGroup;
import android.webkit.WebView;

/** The service and neighbour pages load their notice pages; the banner and article pages; the WeChat share sheet. */
@RunWith(RobolectricTestRunner.class)
public class H_web_ActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIn.logInResident();
    }

    /**
     * Searches from the window's root, so one helper serves every screen here whatever its layout.
     */
    static WebView web(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup ends
        // the loop at once and the method returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void eachPageLoadsItsAddressAndTheArticleOffersTheShareSheet() throws Exception {
        // Each entry is a class path below the wuye package plus the type number the screen must
        // put in the notice address, split apart on the space.
        String[] pages = {"bmfu.BaoXiu_bmfwActivity 4", "bmfu.JiaDianActivity 10", "bmfu.JiaZhengActivity 11",
                "bmfu.FangChanActivity 7", "bmfu.SongShuiActivity 18", "bmfu.PaoTuiActivity 17", "bmfu.BaoXianActivity 3",
                "bmfu.ChuXingActivity 6", "llcx.HuDongActivity 14", "llcx.ChuYouActivity 13", "llcx.YouXiActivity 16",
                "llcx.FriendActivity 22", "llcx.PaiMaiActivity 21", "llcx.XinWenActivity 5", "llcx.BaiKeActivity 1"};
        for (String page : pages) {
            String[] p = page.split(" ");
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName("com.example.lemo.localshoping.wuye." + p[0]);
            Activity a = Robolectric.buildActivity(type).setup().get();
            // The entry itself is the failure message, so a mismatch names the screen; for example
            // 'bmfu.JiaDianActivity 10' expects an address ending in type=10.
            assertEquals(page, "https://api.community.example/user/Detail/versionnotice.html?type=" + p[1],
                    shadowOf(web(a)).getLastLoadedUrl());
        }

        Wy_Activity ad = Robolectric.buildActivity(Wy_Activity.class,
                new Intent().putExtra("ad_link", "http://api.shop.example/ad/police")).setup().get();
        assertEquals("http://api.shop.example/ad/police", shadowOf(web(ad)).getLastLoadedUrl());

        Intent article = new Intent().putExtra("article_id", "301").putExtra("from", "3").putExtra("title", "防范电信诈骗")
                .putExtra("url", "http://api.shop.example/property/show/detail.html?id=301&from=3");
        H_web_Activity page = Robolectric.buildActivity(H_web_Activity.class, article).setup().get();
        String url = shadowOf(web(page)).getLastLoadedUrl();
        // The intent passes an http address, but the loaded address is expected to start with
        // https; only the path and the article id are checked, not the whole query.
        assertTrue(url, url.startsWith("https://api.shop.example/property/show/detail.html") && url.contains("id=301"));
        StandIn.tap(page.findViewById(R.id.tv_RightTitle));
        // The sheet is a PopupWindow, read from the application's shadow as the most recently
        // shown one.
        android.widget.PopupWindow sheet = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // WeChat is not installed here: the SDK declines the request and the sheet closes
        StandIn.tap(sheet.getContentView().findViewById(R.id.wx));
        assertTrue(!sheet.isShowing());
    }
}
