/*
 * Builds up a new user's follows and opened goods, then checks each tab of the favourites screen.
 * A new user from Bing_Info_ActivityTest.newUser keeps the row counts exact. Goods 101 and 102 are
 * opened and followed through XQ_Activity, and shop 1 is followed from its page. QianActivity is
 * opened with tag "as", and each tab's list is found inside its fragment and waited on for an
 * exact row count.
 */
package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.ui.activity.Bing_Info_ActivityTest;
import com.example.lemo.localshoping.view.supmartsssss.SupmartActivity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao.LiulangFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao.ShangdianFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao.ShangpinFragment;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao.ShoucangFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites and history screen lists the goods and shops the user follows and the goods he opened. */
@RunWith(RobolectricTestRunner.class)
public class QianActivityTest {

    /** Ticks the box and waits until the stand-in has the follow. */
    private static void follow(CheckBox box) throws Exception {
        // The request count before the click, so the wait below can see this click's request.
        long before = StandIn.answered("/market/product/productFollow");
        box.performClick();
        StandIn.awaitAnswered("/market/product/productFollow", before + 1);
    }

    private static void followProduct(String goodsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XQ_Activity.class)
                .putExtra("goods_from", "1").putExtra("shop_id", goodsId);
        XQ_Activity xq = Robolectric.buildActivity(XQ_Activity.class, intent).setup().get();
        // A numeric Btn_shu2 marks the detail as loaded. Because the user is new, the box starts
        // unchecked and the click sets the follow rather than clearing it.
        StandIn.await(() -> ((TextView) xq.findViewById(R.id.Btn_shu2)).getText().toString().matches("\\d+"));
        follow(xq.findViewById(R.id.Btn_ch));
    }

    private static ListView rowsOf(QianActivity qian, Class<? extends Fragment> tab, int rows) throws InterruptedException {
        // Takes the first fragment of the tab's type; get() throws if no such fragment exists yet.
        Fragment page = qian.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
        ListView list = page.getView().findViewById(R.id.qianbao_list);
        // Waits for an exact count, and 0 is a valid target for a tab that should be empty.
        StandIn.await(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void theTabsListTheFollowedGoodsAndShopAndTheOpenedGoods() throws Exception {
        StandIn.start();
        // A new user starts with no follows and no opened goods, which the exact counts below rely
        // on.
        Bing_Info_ActivityTest.newUser();
        followProduct("101");
        followProduct("102");
        // Opens the shop page with the same extras its product-page link uses.
        SupmartActivity shop = Robolectric.buildActivity(SupmartActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SupmartActivity.class).putExtra("shop_id", "1").putExtra("from_type", "1")).setup().get();
        StandIn.await(() -> ((TextView) shop.findViewById(R.id.sup_tv1)).getText().toString().equals("乐猫生活超市"));
        // Follows the shop only after its name is shown.
        follow(shop.findViewById(R.id.ssupmartactivity_bu));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QianActivity.class).putExtra("tag", "as");
        QianActivity qian = Robolectric.buildActivity(QianActivity.class, intent).setup().get();
        ViewPager pager = qian.findViewById(R.id.viewpager);
        // The tag "as" must open the pager on page 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("店铺收藏", ((TabLayout) qian.findViewById(R.id.tab)).getTabAt(1).getText().toString());
        ListView shops = rowsOf(qian, ShangdianFragment.class, 1);
        // StandIn.text reads a TextView by id from the row built for position 0.
        assertEquals("乐猫生活超市", StandIn.text(shops.getAdapter().getView(0, null, shops), R.id.qianbao_name));
        shops.performItemClick(null, 0, 0);
        Intent opened = shadowOf(qian).getNextStartedActivity();
        assertEquals(SupmartActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("shop_id"));

        ListView goods = rowsOf(qian, ShangpinFragment.class, 2);
        // Row 1 is 五常大米, goods 102, which was followed after 101, so the goods tab lists earlier
        // follows first.
        View row = goods.getAdapter().getView(1, null, goods);
        assertEquals("五常大米", StandIn.text(row, R.id.qianbao_name));
        goods.performItemClick(null, 1, 1);
        opened = shadowOf(qian).getNextStartedActivity();
        assertEquals(XQ_Activity.class.getName(), opened.getComponent().getClassName());
        // The goods id again travels in shop_id, together with goods_from "1".
        assertEquals("102", opened.getStringExtra("shop_id"));
        assertEquals("1", opened.getStringExtra("goods_from"));

        // The ShoucangFragment tab has no rows for this user, so its list's empty view must be
        // visible and show its text.
        ListView content = rowsOf(qian, ShoucangFragment.class, 0);
        assertEquals(View.VISIBLE, content.getEmptyView().getVisibility());
        assertEquals("暂无收藏的内容", ((TextView) content.getEmptyView()).getText().toString());

        // The pager is moved to page 3 before the LiulangFragment list is looked up.
        pager.setCurrentItem(3);
        ListView history = rowsOf(qian, LiulangFragment.class, 2);
        // 102 was opened after 101 yet is row 0, so this tab lists the most recently opened goods
        // first, the reverse of the goods tab.
        assertEquals("五常大米", StandIn.text(history.getAdapter().getView(0, null, history), R.id.qianbao_name));
    }
}
