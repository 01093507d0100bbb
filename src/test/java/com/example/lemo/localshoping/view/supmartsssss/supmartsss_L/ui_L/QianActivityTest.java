package com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.ui_L;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.view.supmartsssss.supmartsss_L.qianbao.ShangdianFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J50: the favourites and history screen opens on the tab its link names. */
@RunWith(RobolectricTestRunner.class)
public class QianActivityTest {

    @Test
    public void theShopsLinkOpensTheShopFavouritesTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QianActivity.class).putExtra("tag", "as");
        QianActivity qian = Robolectric.buildActivity(QianActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) qian.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("店铺收藏", ((TabLayout) qian.findViewById(R.id.tab)).getTabAt(1).getText().toString());
        ShangdianFragment shops = (ShangdianFragment) qian.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShangdianFragment).findFirst().get();
        assertEquals("暂无收藏的店铺", ((TextView) shops.getView().findViewById(R.id.qianbao_none)).getText().toString());
    }
}
