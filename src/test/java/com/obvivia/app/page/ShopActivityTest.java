/*
 * Starts ShopActivity with a goods shot (kind 2, a red colour), reads the first tab and the first
 * item of its list, taps that item and follows the started intent into WebActivity. The web page
 * must carry the shop's name as its title and load the item's link.
 */
package com.obvivia.app.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvivia.app.CameraHost;
import com.obvivia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The goods found for a shot, one tab a shop, and an item's page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraHost.FeedingCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopActivityTest {

    @Before
    public void setUp() throws Exception {
        CameraHost.setUp();
    }

    @Test
    public void theGoodsOfTheFirstShopOpenTheirPage() throws Exception {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, CameraHost.shoot(2, 0xFFD02020)).setup().get();
        ViewPager pager = shop.findViewById(R.id.shop_pager);
        assertEquals("淘宝", pager.getAdapter().getPageTitle(0));
        // Runs the queued main-looper tasks before the first child of the RecyclerView is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView goods = shop.findViewById(R.id.recycleview);
        TextView title = goods.getChildAt(0).findViewById(R.id.title_view);
        assertEquals("红色纯棉圆领短袖T恤男女同款", title.getText().toString());
        goods.getChildAt(0).findViewById(R.id.item_shop_layout).performClick();

        Intent page = shadowOf(shop).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("淘宝", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        // ShadowWebView records the URL last passed to loadUrl, so this checks what WebActivity
        // asked to load; nothing is fetched.
        assertEquals("https://s.click.taobao.example/item/1001", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
