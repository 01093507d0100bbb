/*
 * Follows a binding through review. A new user binds a room, and the review screen shows the
 * pending state. A call on the admin path approves the binding, after which the screen shows the
 * approved state. A fresh login then stores the community id and the intercom id.
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The review state of a binding; once the property office approves it, the user is bound. */
@RunWith(RobolectricTestRunner.class)
public class IsCheck_Info_ActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /**
     * Opens the review screen for one binding id and returns the state text and the message text
     * joined with "|".
     */
    private static String stateOf(String id) throws InterruptedException {
        IsCheck_Info_Activity screen = Robolectric.buildActivity(IsCheck_Info_Activity.class,
                new Intent().putExtra("id", id)).setup().get();
        TextView state = screen.findViewById(R.id.tv_is_check);
        // Both texts are filled after a network reply, so the test waits for the state view to
        // become non-empty.
        StandIn.await(() -> state.getText().length() > 0);
        return state.getText() + "|" + ((TextView) screen.findViewById(R.id.is_check)).getText();
    }

    @Test
    public void aPendingBindingOnceApprovedGivesTheUserHisIntercomIdAndCommunity() throws Exception {
        String id = Bing_Info_ActivityTest.bindRoom(Bing_Info_ActivityTest.newUser());
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        // Before approval, the stored intercom id is "0".
        assertEquals("0", prefs.getString("user_smtid", null));
        assertEquals("正在审核|物业正在审核中，请耐心等待", stateOf(id));

        // Approval goes through the admin path with is_check set to 1.
        Bing_Info_ActivityTest.post("admin/property/checkUcpMapping",
                new FormBody.Builder().add("id", id).add("is_check", "1").build());
        assertEquals("审核通过|恭喜您通过审核", stateOf(id));
        // The stored fields change only on a new login. The user therefore logs in again with the
        // password newUser set.
        StandIn.logIn(prefs.getString("user_phone", null), "pw1234");
        assertEquals("11", prefs.getString("com_id", null));
        // The intercom id is expected to be the user id plus 1000, so user id 42 gives "1042".
        assertEquals(String.valueOf(1000 + Integer.parseInt(prefs.getString("user_id", "0"))), prefs.getString("user_smtid", null));
    }
}
