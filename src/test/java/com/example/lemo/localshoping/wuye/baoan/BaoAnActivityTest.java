/*
 * Walks the security home page with a resident login. It waits for two articles and opens the
 * second, then opens the guards list and one guard's card. Last, it opens the all-articles page,
 * where tapping the second category replaces the grid's one article. StandIn.next supplies each
 * screen that the previous one started.
 */
package com.example.lemo.localshoping.wuye.baoan;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.wuye.xiaofang.H_web_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The security page, its guards and the articles by category. */
@RunWith(RobolectricTestRunner.class)
public class BaoAnActivityTest {

    @Test
    public void theHomeOpensAnArticleAGuardsCardAndTheArticlesOfACategory() throws Exception {
        StandIn.logInResident();
        BaoAnActivity home = Robolectric.buildActivity(BaoAnActivity.class).setup().get();
        GridView articles = home.findViewById(R.id.gg);
        StandIn.await(() -> articles.getAdapter().getCount() == 2);
        // Position 1 is the second article. performItemClick with a null view still reaches the
        // item listener, and the web page it starts gets the id as article_id.
        articles.performItemClick(null, 1, 1);
        assertEquals("402", StandIn.next(home, H_web_Activity.class).getIntent().getStringExtra("article_id"));

        StandIn.tap(home.findViewById(R.id.ba_img));
        AQ_Activity guards = StandIn.next(home, AQ_Activity.class);
        GridView people = guards.findViewById(R.id.aq_lv);
        StandIn.await(() -> people.getAdapter().getCount() == 2);
        people.performItemClick(null, 1, 1);
        AnquanyuanActivity guard = StandIn.next(guards, AnquanyuanActivity.class);
        TextView name = guard.findViewById(R.id.aqy_tv);
        StandIn.await(() -> "赵保安".equals(name.getText().toString()));
        assertEquals("13900000022", ((TextView) guard.findViewById(R.id.aqy_phone)).getText().toString());

        StandIn.tap(home.findViewById(R.id.quanbu));
        QuanbuActivity all = StandIn.next(home, QuanbuActivity.class);
        RecyclerView strip = all.findViewById(R.id.re);
        GridView grid = all.findViewById(R.id.qb_lv);
        // Both lists load later; before any tap, the grid holds the first category's single
        // article.
        StandIn.await(() -> strip.getAdapter().getItemCount() == 2 && grid.getAdapter().getCount() == 1);
        assertEquals("门禁卡使用须知", title(grid));
        // row creates and binds a holder for position 1 on its own, so clicking its item view runs
        // whatever listener the adapter bound.
        com.example.lemo.localshoping.wuye.gongan.activity.GongAnActivityTest.row(strip, 1).performClick();
        StandIn.await(() -> "消防通道不得堆物".equals(title(grid)));
    }

    /**
     * Inflates only position 0 with no convertView, so this is the first article's title.
     */
    static String title(GridView grid) {
        return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.wz_title)).getText().toString();
    }
}
