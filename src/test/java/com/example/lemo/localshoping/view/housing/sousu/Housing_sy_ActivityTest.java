/*
 * Walks the community-shop home after a log-in. It waits until the category grid, the block list
 * and the shop info view are all ready, then expects three categories and three blocks. A category
 * tap must start ClassificationActivity with the shop id and the tapped position. The lower banner
 * must open Wy_Activity with its ad link. Picking a community from the popup must save its com_id
 * in the lemao preferences and show its name in the title.
 */
package com.example.lemo.localshoping.view.housing.sousu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.wuye.xiaofang.Wy_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The community-shop home of the user's community, its categories, blocks, banners and community picker. */
@RunWith(RobolectricTestRunner.class)
public class Housing_sy_ActivityTest {

    @Test
    public void theHomeShowsItsCategoriesAndBlocksAndOpensACategoryTheLowerBannerAndAnotherCommunity() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        Housing_sy_Activity home = Robolectric.buildActivity(Housing_sy_Activity.class).setup().get();
        GridView grid = home.findViewById(R.id.drid);
        ListView blocks = home.findViewById(R.id.house_recyclerview_activity);
        View shop = home.findViewById(R.id.show_info);
        // The three views are filled independently, so the counts are read only once every one of
        // them is ready.
        StandIn.await(() -> grid.getAdapter() != null && blocks.getAdapter() != null && shop.getVisibility() == View.VISIBLE);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, blocks.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassificationActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("shop_id"));
        // The position extra is the tapped grid index, 1; the -1 default makes a missing extra
        // fail rather than read as 0.
        assertEquals(1, category.getIntExtra("position", -1));

        // the lower banner (its image requested through Glide once advert4 answered) opens its own link
        View lower = home.findViewById(R.id.fly_banner2);
        // The click is tried only once the banner view carries a tag; before that it has nothing
        // to open.
        StandIn.await(() -> lower.getTag() != null);
        lower.performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(Wy_Activity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://api.shop.example/ad/drinks", ad.getStringExtra("ad_link"));

        // the community picker stores the picked community and shows it
        home.findViewById(R.id.tv_RightTitle).performClick();
        // The picker is a PopupWindow, so its list is found through the application shadow's
        // latest popup, not among the activity's views.
        ListView communities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_lv);
        StandIn.await(() -> communities.getAdapter() != null);
        communities.performItemClick(null, 1, 1);
        // Position 1 picks the second community: its id must land under com_id and its name must
        // replace the title text.
        assertEquals("12", MyApplication.getInstance().getSharedPreferences("lemao", 0).getString("com_id", null));
        assertEquals("绿城小区", ((TextView) home.findViewById(R.id.tv_RightTitle)).getText().toString());
    }
}
