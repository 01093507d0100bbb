/*
 * Checks the tab host. Opened with an int extra type of 3, it checks the community tab and shows
 * that tab's page. Clicking each tab in turn replaces the page with that tab's fragment, so only
 * one fragment is held at a time. shown runs pending fragment transactions before looking up the
 * container.
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.ui.fragment.MineFragment1;
import com.example.lemo.localshoping.ui.fragment.OpenFragment;
import com.example.lemo.localshoping.ui.fragment.SQFragment;
import com.example.lemo.localshoping.ui.fragment.SupmartFragment;
import com.example.lemo.localshoping.ui.fragment.WYFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tab host opens on the hub's tab and each tab shows its own page; the community tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity main) {
        // Tab clicks commit transactions asynchronously, so they are run here before the lookup.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragelayout);
    }

    @Test
    public void theHostOpensOnTheHubsTabAndEachTabShowsItsPage() {
        // The type extra is an int here, not a string.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3)).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.sq)).isChecked());
        assertTrue(shown(main) instanceof SQFragment);
        // The community page's root view is itself a TextView.
        assertEquals("社区", ((TextView) shown(main).getView()).getText().toString());

        // These are parallel arrays: the tab at index i must show the page class at the same
        // index.
        int[] tabs = {R.id.mine, R.id.wuye, R.id.supmarts, R.id.tanchu, R.id.sq};
        Class<?>[] pages = {MineFragment1.class, WYFragment.class, SupmartFragment.class, OpenFragment.class, SQFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            assertEquals(pages[i], shown(main).getClass());
            // Exactly one fragment after each click means the old page was replaced, not added
            // alongside.
            assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        }
    }
}
