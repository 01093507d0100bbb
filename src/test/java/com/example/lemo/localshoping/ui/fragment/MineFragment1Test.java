/*
 * Opens MainActivity on tab 0 through WYFragmentTest.openTab, switches to the mine tab, and checks
 * the user's name and phone. It checks the four recommended goods and that tapping one starts
 * XQ_Activity with its source and shop. It then clicks nine links in turn and matches each started
 * screen against the screens array, resetting the double-click guard before every click.
 */
package com.example.lemo.localshoping.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.ui.activity.MainActivity;
import com.example.lemo.localshoping.ui.activity.Open_Tag_Activity;
import com.example.lemo.localshoping.ui.activity.qianbao.DuiActivity;
import com.example.lemo.localshoping.ui.activity.qianbao.MaoActivity;
import com.example.lemo.localshoping.ui.activity.qianbao.MessageActivity;
import com.example.lemo.localshoping.ui.activity.qianbao.PhotoActivity;
import com.example.lemo.localshoping.ui.activity.qianbao.YouActivity;
import com.example.lemo.localshoping.ui.activity.qianbao.YuActivity;
import com.example.lemo.localshoping.view.mine.Mine_Activity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mine tab shows the user, the goods recommended to him, and links to his screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragment1Test {

    /**
     * Takes the next start recorded on the application, which sees starts made by the activity and
     * by its fragments.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theTabShowsTheUserAndHisRecommendedGoodsAndOpensHisScreens() throws Exception {
        MainActivity main = WYFragmentTest.openTab(0);
        main.findViewById(R.id.mine).performClick();
        // Runs pending main-looper work so the mine fragment is shown and its views can be found
        // through main.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_Name)).getText().toString());
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.tv_Phone)).getText().toString());

        GridView goods = main.findViewById(R.id.gid);
        // The grid fills after the recommendation reply; waiting for four items makes sure getView
        // below has data.
        StandIn.await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 4);
        // Item 1's price view shows the price with a yuan sign and two decimals.
        assertEquals("¥59.00", ((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.passs)).getText().toString());
        // Taps position 1 with id 1, the same item whose price was just read.
        goods.performItemClick(null, 1, 1);
        Intent detail = next();
        assertEquals(XQ_Activity.class.getName(), detail.getComponent().getClassName());
        // The extras name the goods source as 1 and the shop as 102.
        assertEquals("1", detail.getStringExtra("goods_from"));
        assertEquals("102", detail.getStringExtra("shop_id"));

        // links and screens are parallel arrays: the i-th button must start the i-th screen, so
        // both must change together.
        int[] links = {R.id.tv_Setting, R.id.Btn_5, R.id.Btn_6, R.id.Btn_7, R.id.Btn_8, R.id.Btn_xinxi, R.id.img_Head,
                R.id.Btn_kaimen, R.id.Btn_1};
        Class<?>[] screens = {Mine_Activity.class, MaoActivity.class, YuActivity.class, YouActivity.class, DuiActivity.class,
                MessageActivity.class, PhotoActivity.class, Open_Tag_Activity.class, OrderActivity.class};
        for (int i = 0; i < links.length; i++) {
            // Clicks go through a guard that drops clicks too close together; resetting its last
            // click time lets each click in this fast loop count.
            WYFragmentTest.allowClick();
            main.findViewById(links[i]).performClick();
            // Each click must start exactly the screen at the same index.
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }
}
