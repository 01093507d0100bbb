/*
 * Drives the committee home screen under Robolectric with a resident already logged in. It waits
 * for the article list, then follows three buttons in turn: the notices, the member on duty (whose
 * grid item opens a profile screen), and the floor leaders, where picking a floor and then a unit
 * changes the leader name shown. Each step waits on adapter counts or texts because the lists fill
 * only after the screen is set up, so reading them at once would find empty or null adapters.
 * findList is public and static so the government page's test can reach lists nested inside tab
 * fragments.
 */
package com.example.lemo.localshoping.wuye.weiyuan;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.example.lemo.localshoping.wuye.zhengfu.YWJJ_Activity;

/** The committee page, its articles, the member on duty and the floor leaders by building and unit. */
@RunWith(RobolectricTestRunner.class)
public class YeWuActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen built afterwards starts with a resident logged
        // in.
        StandIn.logInResident();
    }

    @Test
    public void theCommitteeShowsItsArticlesTheMemberOnDutyAndAFloorLeaderOfTheChosenUnit() throws Exception {
        YeWuActivity home = Robolectric.buildActivity(YeWuActivity.class).setup().get();
        ListView articles = home.findViewById(R.id.listview_name);
        // The article adapter exists right after setup, but its rows arrive later; the wait passes
        // once exactly one row is there.
        StandIn.await(() -> articles.getAdapter().getCount() == 1);

        StandIn.tap(home.findViewById(R.id.weiyuanhui));
        WeiyuanhuiActivity notices = StandIn.next(home, WeiyuanhuiActivity.class);
        // The notices list is not looked up by id here; it is found by walking the window's view
        // tree, and its adapter may still be null while loading, so null is checked before the
        // count.
        ListView list = findList(notices.getWindow().getDecorView());
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        StandIn.tap(home.findViewById(R.id.weiyuanzhiban));
        WeiyuanzhibanActivity duty = StandIn.next(home, WeiyuanzhibanActivity.class);
        GridView members = duty.findViewById(R.id.wyzb_gv);
        StandIn.await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
        // A null view with position 0 and id 0 is enough to fire the grid's item listener for the
        // first member, which opens that member's profile screen.
        members.performItemClick(null, 0, 0);
        YWJJ_Activity member = StandIn.next(duty, YWJJ_Activity.class);
        StandIn.await(() -> "钱主任".equals(StandIn.text(member.getWindow().getDecorView(), R.id.yw_tv)));

        StandIn.tap(home.findViewById(R.id.loudaozhang));
        LouDaozghangActivity floors = StandIn.next(home, LouDaozghangActivity.class);
        View screen = floors.getWindow().getDecorView();
        StandIn.await(() -> "吴楼长".equals(StandIn.text(screen, R.id.yw_name)));
        RecyclerView units = floors.findViewById(R.id.unit_list);
        StandIn.await(() -> units.getAdapter().getItemCount() == 2);
        ((ListView) floors.findViewById(R.id.floor_list)).performItemClick(null, 1, 1);
        com.example.lemo.localshoping.wuye.gongan.activity.GongAnActivityTest.row(units, 1).performClick();
        StandIn.await(() -> "郑楼长".equals(StandIn.text(screen, R.id.yw_name)));
    }

    /**
     * Depth-first search: returns the view itself if it is a ListView, otherwise the first
     * ListView among its children in child order, or null when the subtree holds none, which
     * includes any leaf that is not a ViewGroup. When a window holds two lists, the one that comes
     * first in the tree wins.
     */
    public static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
