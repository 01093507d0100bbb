/*
 * After StandIn.start and a log-in, opens the account screen twice. The first instance checks that
 * the password link starts WangActivity. The second logs out through a confirm dialog. Confirming
 * must empty the lemao preferences, show a toast, start TagCloudActivity and finish the screen.
 */
package com.example.lemo.localshoping.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;
import com.example.lemo.localshoping.ui.activity.WangActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen opens the password change, and logging out forgets the user and goes to the hub. */
@RunWith(RobolectricTestRunner.class)
public class Account_ActivityTest {

    @Test
    public void loggingOutClearsTheUserAndOpensTheHub() throws Exception {
        StandIn.start();
        StandIn.logIn("13800000001", "123456");
        Account_Activity account = Robolectric.buildActivity(Account_Activity.class).setup().get();
        account.findViewById(R.id.up_psd).performClick();
        assertEquals(WangActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        account = Robolectric.buildActivity(Account_Activity.class).setup().get();
        account.findViewById(R.id.out_login).performClick();
        // The confirm dialog is taken as the latest dialog shown, and tv_y is the view whose click
        // confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_y).performClick();
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        // Every stored key must be gone, not just the login data, so the whole preferences map has
        // to be empty.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals("退出登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(TagCloudActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
    }
}
