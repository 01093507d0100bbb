package com.example.lemo.localshoping.wuye.bmfu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The repair page's community switch. */
@RunWith(RobolectricTestRunner.class)
public class BaoXiu_bmfwActivityTest {

    /** Picks the community at this row of the title's list; the title shows its name, and its id is stored. */
    private static void pick(BaoXiu_bmfwActivity page, int row, String name, String comid) throws InterruptedException {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        TextView title = page.findViewById(R.id.tv_RightTitle);
        StandIn.tap(title);
        ListView communities = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_lv);
        StandIn.await(() -> communities.getAdapter() != null && communities.getAdapter().getCount() == 2);
        communities.performItemClick(null, row, row);
        StandIn.await(() -> name.equals(title.getText().toString()));
        assertEquals(comid, prefs.getString("com_id", null));
        assertEquals(name, prefs.getString("com_name", null));
    }

    @Test
    public void pickingTheOtherCommunityStoresItAndShowsItsName() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        BaoXiu_bmfwActivity page = Robolectric.buildActivity(BaoXiu_bmfwActivity.class).setup().get();
        pick(page, 1, "绿城小区", "12");
        pick(page, 0, "阳光花园", "11"); // back to the user's first community, which the other tests expect
    }
}
