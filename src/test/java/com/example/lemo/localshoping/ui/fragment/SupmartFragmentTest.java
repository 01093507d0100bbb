/*
 * The first test opens tab 1 logged in and checks the two recommended categories. It switches
 * community twice and waits until each banner's tap starts an advert link of that community, then
 * checks the three shop buttons. The second test builds MainActivity for a new user instead of
 * through openTab, and counts replies on the second-advert path before and after loading. It then
 * checks that tapping the empty banner starts nothing.
 */
package com.example.lemo.localshoping.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.ui.activity.Bing_Info_ActivityTest;
import com.example.lemo.localshoping.ui.activity.MainActivity;
import com.example.lemo.localshoping.view.housing.sousu.Housing_sy_Activity;
import com.example.lemo.localshoping.view.ifriday_from.Friday_sy_Activity;
import com.example.lemo.localshoping.view.supmartsssss.Supmart_SYActivity;
import com.recker.flybanner.FlyBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop tab, its community's adverts, the recommended categories, the switch and the three shops. */
@RunWith(RobolectricTestRunner.class)
public class SupmartFragmentTest {

    @Test
    public void theTabShowsTheAdvertsOfTheCommunityTheCategoriesAndOpensTheThreeShops() throws Exception {
        MainActivity main = WYFragmentTest.openTab(1);
        ListView categories = main.findViewById(R.id.supmart_lv1);
        // The categories come from a server reply, so a null adapter and then a count of two are
        // waited for.
        StandIn.await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        View first = categories.getAdapter().getView(0, null, categories);
        assertEquals("粮油饮品", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The first category's own grid holds three goods.
        assertEquals(3, ((GridView) first.findViewById(R.id.grid_sa)).getAdapter().getCount());

        // The first banner is clicked through its first child, the second through the view itself.
        View banner = ((FlyBanner) main.findViewById(R.id.flybannerssss)).getChildAt(0);
        View second = main.findViewById(R.id.flybannerssss2);
        // Switching to another community and then back shows that both adverts follow the choice
        // each time.
        WYFragmentTest.pickCommunity(main, "绿城小区");
        WYFragmentTest.awaitStarted(banner, "http://api.shop.example/ad/greentown-market");
        WYFragmentTest.awaitStarted(second, "http://api.shop.example/ad/greentown-coupon");
        WYFragmentTest.pickCommunity(main, "阳光花园");
        WYFragmentTest.awaitStarted(banner, "http://api.shop.example/ad/sunshine-market");
        WYFragmentTest.awaitStarted(second, "http://api.shop.example/ad/sunshine-coupon");

        // buttons and shops are parallel arrays: each button must start the shop at the same
        // index.
        int[] buttons = {R.id.Btn_1, R.id.Btn_2, R.id.Btn_3};
        Class<?>[] shops = {Friday_sy_Activity.class, Housing_sy_Activity.class, Supmart_SYActivity.class};
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(shops[i].getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aCommunityWithoutTheSecondAdvertShowsNoneAndItsTapDoesNothing() throws Exception {
        StandIn.start();
        // The reply count before the screen loads, so the wait below looks for one reply past it.
        long before = StandIn.answered("/store/Advert/advert2");
        Bing_Info_ActivityTest.newUser(); // a new user has no community yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1)).setup().get();
        // Waiting on the reply count, not on the screen, since an empty advert leaves nothing
        // visible to wait for.
        StandIn.awaitAnswered("/store/Advert/advert2", before + 1);
        Thread.sleep(500); // the reply's callback posts to the main looper after the stand-in logs it
        // Running the main looper applies that reply's posted callback before the banner is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.flybannerssss2).performClick();
        // A null next start shows the tap launched nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
