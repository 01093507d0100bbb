/*
 * Logs in, opens MessageActivity and waits for its list to get an adapter, then checks that two
 * messages are listed and that the first row shows the expected title and content.
 */
package com.example.lemo.localshoping.ui.activity.qianbao;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's messages of type 1. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void theScreenListsTheUsersMessages() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        ListView list = Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.li_mess);
        // The adapter is waited for instead of read at once, since getCount below would fail on a
        // null adapter before the list is filled.
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // getView with no recycled view inflates row 0 fresh, so its title and content views can
        // be read directly.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("物业通知", ((TextView) row.findViewById(R.id.mess_title)).getText().toString());
        assertEquals("本周六上午9点小区停水检修", ((TextView) row.findViewById(R.id.mess_content)).getText().toString());
    }
}
