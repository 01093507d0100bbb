/*
 * Checks the settings screen without a log-in. Six links are clicked in order, and each must start
 * the screen at the same index of the screens array; Bing_Info_Activity must also get type 1. A
 * file is then planted in a subfolder of the cache dir, and the clear-cache entry must delete it,
 * leave the cache dir empty and show a toast. The second test checks that the about screen shows
 * the versionName read from the package manager.
 */
package com.example.lemo.localshoping.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.ui.activity.Bing_Info_Activity;
import com.example.lemo.localshoping.ui.activity.DiListActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's links and clearing the cache; the about screen. */
@RunWith(RobolectricTestRunner.class)
public class Mine_ActivityTest {

    @Test
    public void eachSettingOpensItsScreenAndClearingTheCacheEmptiesIt() throws Exception {
        Mine_Activity settings = Robolectric.buildActivity(Mine_Activity.class).setup().get();
        // links and screens are matched by index, so both arrays must keep the same length and
        // order.
        int[] links = {R.id.mine_wode, R.id.mine_yinhang, R.id.mine_shequ, R.id.mine_zhanghu, R.id.mine_dizhi, R.id.mine_yijian};
        Class<?>[] screens = {About_USActivity.class, LeiActivity.class, Bing_Info_Activity.class, Account_Activity.class,
                DiListActivity.class, Opinion_Activity.class};
        for (int i = 0; i < links.length; i++) {
            settings.findViewById(links[i]).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == Bing_Info_Activity.class) {
                assertEquals("1", next.getStringExtra("type"));
            }
        }

        // The file sits one folder deep, so clearing has to delete recursively, and the img folder
        // must also be gone for list() to return zero entries.
        File cached = new File(new File(settings.getCacheDir(), "img"), "a.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.mine_delete).performClick();
        assertFalse(cached.exists());
        assertEquals(0, settings.getCacheDir().list().length);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAboutScreenShowsTheInstalledVersion() throws Exception {
        About_USActivity about = Robolectric.buildActivity(About_USActivity.class).setup().get();
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The expected text is built from the installed package's versionName, so it holds for
        // whatever version the build carries.
        assertEquals("当前版本号：" + version, ((TextView) about.findViewById(R.id.versionName)).getText().toString());
    }
}
