/*
 * Exercises the login screen through its fields and button. A good login stores the user's fields
 * in the "lemao" preferences and starts the hub. Malformed input is stopped by a toast before any
 * request, and a wrong password is refused with the server's message. The agreement link opens its
 * page. setUp builds a fresh screen for each test after StandIn.start().
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;
import com.example.lemo.localshoping.home_qq.TagCloudActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login, with its checks on the screen and on the server; the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class Deng_ActivityTest {
    /**
     * Rebuilt before each test, so text typed in one test never carries into the next.
     */
    private Deng_Activity login;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        login = Robolectric.buildActivity(Deng_Activity.class).setup().get();
    }

    /**
     * Fills both fields and presses submit, the same path a user takes, so the screen's own checks
     * in its click handler run.
     */
    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.ed_mylogin_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_mylogin_mima)).setText(password);
        login.findViewById(R.id.btn_mylogin_register).performClick();
    }

    @Test
    public void aBoundUserLogsInAndHisFieldsAreStoredThenTheHubOpens() throws Exception {
        submit("13800000001", "123456");
        // The screen finishes only after the server answers, so the test waits rather than
        // asserting at once.
        StandIn.await(login::isFinishing);
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("lemao", 0);
        assertTrue(prefs.getBoolean("isLogin", false));
        assertEquals("13800000001", prefs.getString("user_phone", null));
        assertEquals("张三", prefs.getString("user_name", null));
        assertEquals("1001", prefs.getString("user_smtid", null));
        // Only the token's length of 32 characters is checked, because its value is unknown to the
        // test.
        assertEquals(32, prefs.getString("token", "").length());
        assertEquals(TagCloudActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScreenRefusesABadPhoneNumberOrAnEmptyPassword() {
        // The screen rejects a number starting with 12 itself. The toast appears synchronously, so
        // no wait is needed.
        submit("12800000001", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Three spaces count as an empty password, which shows the input is trimmed before the
        // check.
        submit("13800000001", "   ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither refused input moved on to another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theServerRefusesAWrongPassword() throws Exception {
        submit("13800000001", "wrong");
        // This message comes back from the server, so it arrives asynchronously and needs a wait.
        StandIn.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login leaves the isLogin flag unset.
        assertFalse(MyApplication.getInstance().getSharedPreferences("lemao", 0).getBoolean("isLogin", false));
    }

    @Test
    public void theAgreementOpensAndShowsItsTitle() {
        login.findViewById(R.id.yhxy).performClick();
        // The intent the login screen started is replayed into a new agreement activity, so any
        // extras it carries reach XY_Activity.
        XY_Activity agreement = Robolectric.buildActivity(XY_Activity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("乐猫之家用户协议", ((TextView) agreement.findViewById(R.id.tv_Title)).getText().toString());
    }
}
