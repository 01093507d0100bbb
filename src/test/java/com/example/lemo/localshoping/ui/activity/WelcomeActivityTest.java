/*
 * Checks the first launch. The application has started ConnectionService, and the launcher intent
 * resolves to the welcome screen. The guide has three pages, and the enter button stays hidden
 * until the last page and then opens the hub. A second launch skips the guide and forwards to the
 * splash. Nothing here calls StandIn.start(), so the test relies only on the application and its
 * screens.
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import com.calberia.rtc.service.ConnectionService;
import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts and shows its first-launch guide once. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstLaunchShowsThreePagesWhoseButtonOpensTheHubAndNotAgain() {
        MyApplication app = MyApplication.getInstance();
        assertNotNull(app);
        List<String> services = new ArrayList<>();
        // Drains the queue of started services one intent per call until null ends it.
        for (Intent s = shadowOf(app).getNextStartedService(); s != null; s = shadowOf(app).getNextStartedService()) {
            services.add(s.getComponent().getClassName());
        }
        // The list is the failure message, so a miss shows which services did start.
        assertTrue(services.toString(), services.contains(ConnectionService.class.getName()));
        // Granted up front so that the screens do not stop at the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        ViewPager pages = welcome.findViewById(R.id.guide_vp);
        Button enter = welcome.findViewById(R.id.guide_btn);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        assertTrue(pages.getChildAt(0).isShown());
        // The enter button is hidden on the first page.
        assertEquals(View.GONE, enter.getVisibility());
        // Index 2 is the last of the three pages, and reaching it shows the button.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(TagCloudActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // Built without the launcher intent. Since the guide was already completed, the screen
        // forwards to the splash and finishes.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(Splash_Activity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
