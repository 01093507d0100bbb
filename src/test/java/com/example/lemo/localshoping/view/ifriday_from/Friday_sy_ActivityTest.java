/*
 * Opens the Friday shop home without a log-in. It waits until the first best-seller text, the
 * snacks RecyclerView's adapter and the friday_tv10 section title are all filled. It then checks
 * the second best seller and three snack items. Tapping the first best seller, the first snack's
 * image and the search bar must each start their own screen, and each intent is popped from the
 * activity's shadow in turn.
 */
package com.example.lemo.localshoping.view.ifriday_from;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Friday shop home: its sections, their best sellers and goods, each opening the goods detail. */
@RunWith(RobolectricTestRunner.class)
public class Friday_sy_ActivityTest {

    @Test
    public void theSectionsShowTheirBestSellersAndGoodsAndATapOpensTheDetail() throws Exception {
        StandIn.start();
        Friday_sy_Activity home = Robolectric.buildActivity(Friday_sy_Activity.class).setup().get();
        TextView best = home.findViewById(R.id.mai_tv1);
        RecyclerView snacks = home.findViewById(R.id.friday_sy_gri);
        // The wait also covers friday_tv10, so every section the test reads has been bound before
        // any assertion.
        StandIn.await(() -> "蓝牙耳机".equals(best.getText().toString()) && snacks.getAdapter() != null
                && "母婴用品".equals(((TextView) home.findViewById(R.id.friday_tv10)).getText().toString()));
        assertEquals("纸巾", ((TextView) home.findViewById(R.id.mai_tv2)).getText().toString());
        assertEquals(3, snacks.getAdapter().getItemCount());

        best.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(XQ_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("goods_from"));
        assertEquals("602", detail.getStringExtra("shop_id"));

        // A RecyclerView binds rows only after layout, so the test waits until position 0 has a
        // view holder before clicking inside it.
        StandIn.await(() -> snacks.findViewHolderForAdapterPosition(0) != null);
        snacks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zwmy_img1_x).performClick();
        assertEquals("622", shadowOf(home).getNextStartedActivity().getStringExtra("shop_id"));

        // The search bar must lead to Friday_ss_MainActivity, the search screen exercised in
        // Friday_ss_MainActivityTest.
        home.findViewById(R.id.friday_sousuo).performClick();
        assertEquals(Friday_ss_MainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
