/*
 * Tests the property tab: its three service grids together hold 24 tiles, the first tile starts
 * GongAnActivity, and switching community updates the stored ids and the banner's link. openTab,
 * pickCommunity, allowClick and awaitStarted are shared with the other fragment tests.
 * pickCommunity works through the title's popup list, allowClick clears the double-click guard,
 * and awaitStarted clicks a view until it starts an advert with the given link.
 */
package com.example.lemo.localshoping.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.ui.activity.MainActivity;
import com.example.lemo.localshoping.widget.NoDoubleClickListener;
import com.example.lemo.localshoping.wuye.gongan.activity.GongAnActivity;
import com.recker.flybanner.FlyBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The property tab, its community's banner, its 24 service tiles and the community switch. */
@RunWith(RobolectricTestRunner.class)
public class WYFragmentTest {

    /**
     * Starts StandIn, logs in, and opens MainActivity; type picks the starting tab, and the tests
     * use 0 for this tab, 1 for the shop tab and 2 for the door tab.
     */
    static MainActivity openTab(int type) throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type)).setup().get();
    }

    /** Opens the title's community picker and picks the community of that name, as the user does. */
    static void pickCommunity(MainActivity main, String name) throws Exception {
        main.findViewById(R.id.home_title).performClick();
        // The picker is the application's latest popup window; its list fills from a server reply.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_lv);
        // Two communities are expected; the search below assumes the name is among them, since the
        // loop has no upper bound.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        int at = 0;
        // Scans rows by the name shown in each row's dd_name view, starting from 0.
        while (!name.equals(((TextView) list.getAdapter().getView(at, null, list).findViewById(R.id.dd_name)).getText().toString())) {
            at++;
        }
        // Position and id are both the found index.
        list.performItemClick(null, at, at);
        TextView title = main.findViewById(R.id.home_title);
        // The title shows the new name once the switch is applied, which callers need before
        // reading banners or preferences.
        StandIn.await(() -> name.equals(title.getText().toString()));
    }

    static void allowClick() throws Exception {
        // Sets the guard's static last click time to minus the minimum delay, so any current time
        // of 0 or more is at least that delay away; with a delay of 1000, a clock at 0 gives a gap
        // of 1000.
        java.lang.reflect.Field last = NoDoubleClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
    }

    static void awaitStarted(View view, String adLink) throws Exception {
        // Each attempt clicks again and reads the next start, because the banner's link comes from
        // a later reply; a start with another link is used up and the next attempt clicks again.
        StandIn.await(() -> {
            view.performClick();
            Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return ad != null && adLink.equals(ad.getStringExtra("ad_link"));
        });
    }

    @Test
    public void theTabShowsTheServicesAndTheBannerOfTheCommunityThatTheUserSwitchesTo() throws Exception {
        MainActivity main = openTab(0);
        GridView shequ = main.findViewById(R.id.gv_shequ);
        GridView bianmin = main.findViewById(R.id.gv_bianmin);
        GridView chuxing = main.findViewById(R.id.gv_chuxing);
        // The three grids together hold 24 tiles, however they are split.
        assertEquals(24, shequ.getAdapter().getCount() + bianmin.getAdapter().getCount() + chuxing.getAdapter().getCount());
        // The guard must be cleared so this first tile click is not dropped.
        allowClick();
        shequ.performItemClick(null, 0, 0);
        assertEquals(GongAnActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        View banner = ((FlyBanner) main.findViewById(R.id.MyBanner)).getChildAt(0);
        pickCommunity(main, "绿城小区");
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        // Switching community stores its ids: com_id 12 and sssid 102 for this one.
        assertEquals("12", prefs.getString("com_id", null));
        assertEquals("102", prefs.getString("sssid", null));
        awaitStarted(banner, "http://api.shop.example/ad/greentown-notice");
        // Switching back checks that the banner follows the choice both ways.
        pickCommunity(main, "阳光花园");
        awaitStarted(banner, "http://api.shop.example/ad/sunshine-notice");
    }
}
