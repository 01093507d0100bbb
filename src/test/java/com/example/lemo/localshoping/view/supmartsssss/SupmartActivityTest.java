/*
 * Checks a shop page opened the way a product's shop link opens it. The test covers the shop's
 * name and follower count, its first goods item, a goods click that starts XQ_Activity, and a
 * follow that survives reopening. setUp logs in before each test so the follow request has a user.
 * open() builds a new activity on every call, so the second open can only show what the server
 * kept.
 */
package com.example.lemo.localshoping.view.supmartsssss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.XQ_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop's page with its goods, and following the shop. */
@RunWith(RobolectricTestRunner.class)
public class SupmartActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
    }

    /** The shop page as the product page's shop link opens it, once loaded. */
    private static SupmartActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupmartActivity.class)
                .putExtra("shop_id", "1").putExtra("from_type", "1");
        SupmartActivity shop = Robolectric.buildActivity(SupmartActivity.class, intent).setup().get();
        // The shop name is the signal that the page has loaded. The asserts that follow read the
        // follower count and the goods at once, relying on them being filled by then.
        StandIn.await(() -> ((TextView) shop.findViewById(R.id.sup_tv1)).getText().toString().equals("乐猫生活超市"));
        return shop;
    }

    @Test
    public void theShopShowsItsGoodsAndTheFollowIsKept() throws Exception {
        SupmartActivity shop = open();
        assertEquals("粉丝数1.2万", ((TextView) shop.findViewById(R.id.sup_tv2)).getText().toString());
        GridView goods = shop.findViewById(R.id.grid_sup);
        // getView with a null convertView inflates a new row for position 0, so the name can be
        // read even if the grid has not laid that row out.
        assertEquals("农夫山泉", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.sup_tvv1)).getText().toString());
        goods.performItemClick(null, 0, 0);
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(XQ_Activity.class.getName(), detail.getComponent().getClassName());
        // shop_id on the detail Intent holds goods id 101, not the shop's id "1".
        assertEquals("101", detail.getStringExtra("shop_id"));

        // Counting follow requests before the click lets the wait below tell this click's request
        // apart from earlier ones.
        long followed = StandIn.answered("/market/product/productFollow");
        ((CheckBox) shop.findViewById(R.id.ssupmartactivity_bu)).performClick();
        StandIn.awaitAnswered("/market/product/productFollow", followed + 1);
        SupmartActivity again = open();
        // The box on the new page can be checked only if that page read the follow back from the
        // server, since it shares no state with the first page.
        StandIn.await(() -> ((CheckBox) again.findViewById(R.id.ssupmartactivity_bu)).isChecked());
    }
}
