/*
 * Opens the category screen for shop 1 after StandIn.start and a log-in, passing the shop_id and
 * position extras another screen would send. It waits until the left category list and the goods
 * grid are both filled. It then taps the second category and expects the grid to be replaced by
 * one item. Tapping that item must start XQ_Activity with the expected goods_from, shop_id and gid
 * extras.
 */
package com.example.lemo.localshoping.view.housing.sousu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.bean.housingBean.DN_SENDTWO;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Category browse: the tapped category's goods, another category from the left list, a goods item. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationActivityTest {

    /**
     * Grid items are cast to DN_SENDTWO.DataBean, so this fails if the adapter holds any other
     * type.
     */
    private static String name(GridView goods, int position) {
        return ((DN_SENDTWO.DataBean) goods.getAdapter().getItem(position)).getGoods_name();
    }

    @Test
    public void theTappedCategoryShowsItsGoodsAndAnotherCategoryReplacesThemAndAGoodsItemOpensItsDetail() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        Intent intent = new Intent().putExtra("shop_id", "1").putExtra("position", 0);
        ClassificationActivity screen = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
        ListView left = screen.findViewById(R.id.lv);
        GridView goods = screen.findViewById(R.id.lv_gid);
        // Both counts are awaited together: three categories on the left and the first category's
        // three goods. Tapping earlier would race the first load.
        StandIn.await(() -> left.getAdapter().getCount() == 3 && goods.getAdapter().getCount() == 3);

        // performItemClick with a null view; position and id 1 pick the second category.
        left.performItemClick(null, 1, 1);
        StandIn.await(() -> goods.getAdapter().getCount() == 1);
        assertEquals("原味薯片", name(goods, 0));

        goods.performItemClick(null, 0, 0);
        // getNextStartedActivity pops the intent the tap started; if nothing was started it is
        // null and getComponent throws.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(XQ_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("goods_from"));
        assertEquals("21", detail.getStringExtra("shop_id"));
        assertEquals("503", detail.getStringExtra("gid"));
    }
}
