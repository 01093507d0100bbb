/*
 * Opens a shop's counter with shop_id "1" and group_id "18", then waits for the goods grid and the
 * category tabs. It taps the second tab, after which the grid must show that category's single
 * item. Tapping that item must start a detail screen whose shop_id extra holds the goods id 703.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.bean.xiaofang_bean.LeibiaoBLD_bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shop's counter: its category tabs, each showing its goods. */
@RunWith(RobolectricTestRunner.class)
public class Supamrt_BLDActivityTest {

    @Test
    public void aCategoryTabShowsItsGoodsAndAGoodsItemOpensItsDetail() throws Exception {
        StandIn.start();
        Intent intent = new Intent().putExtra("shop_id", "1").putExtra("group_id", "18");
        Supamrt_BLDActivity counter = Robolectric.buildActivity(Supamrt_BLDActivity.class, intent).setup().get();
        RecyclerView tabs = counter.findViewById(R.id.re);
        GridView goods = counter.findViewById(R.id.bld_gid);
        // Both parts must be ready before the tap: two goods in the first category, and a laid-out
        // view holder at tab position 1. Without the holder, the click below would hit null.
        StandIn.await(() -> goods.getAdapter().getCount() == 2 && tabs.findViewHolderForAdapterPosition(1) != null);

        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        StandIn.await(() -> goods.getAdapter().getCount() == 1);
        // getItem returns the bean itself, so the name is read from the data rather than from a
        // drawn row.
        assertEquals("菜籽油", ((LeibiaoBLD_bean) goods.getAdapter().getItem(0)).getGoods_name());
        goods.performItemClick(null, 0, 0);
        Intent detail = shadowOf(counter).getNextStartedActivity();
        assertEquals("1", detail.getStringExtra("goods_from"));
        // The goods id 703, not the shop's id "1", travels in shop_id.
        assertEquals("703", detail.getStringExtra("shop_id"));
    }
}
