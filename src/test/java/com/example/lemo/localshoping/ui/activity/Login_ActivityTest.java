/*
 * Drives the registration screen. askCode types a phone number, presses the code button, waits for
 * the sent toast and reads the issued code from StandIn. Each test then fills the code and
 * password fields before pressing register. The cases covered are a full registration followed by
 * a login, a number from a newer prefix range, mismatched passwords stopped on the screen, and a
 * wrong code refused by the server.
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registration with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class Login_ActivityTest {
    /**
     * Built fresh before each test in setUp.
     */
    private Login_Activity register;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        register = Robolectric.buildActivity(Login_Activity.class).setup().get();
    }

    private void fill(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private String askCode(String phone) throws Exception {
        fill(R.id.P_Phone_Edt, phone);
        register.findViewById(R.id.P_getCode_Btn).performClick();
        // The code is only known to have been issued once the sent toast appears.
        StandIn.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return StandIn.smsCode(phone);
    }

    @Test
    public void aCodeCountsDownAndRegistersAnAccountThatCanLogIn() throws Exception {
        String code = askCode("13700000011");
        // A null code means no code was issued for this phone.
        assertNotNull(code);
        // After sending, the code button shows a countdown. The regex needs the whole text to be
        // digits.
        StandIn.await(() -> ((Button) register.findViewById(R.id.P_getCode_Btn)).getText().toString().matches("\\d+"));
        fill(R.id.P_Code_Edt, code);
        fill(R.id.P_pass_Edt, "pass11");
        fill(R.id.P_pass_Edt2, "pass11");
        register.findViewById(R.id.P_Regist_Btn).performClick();
        // Registration finishes the screen and starts the login screen.
        StandIn.await(register::isFinishing);
        assertEquals(Deng_Activity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // The new account logs in with the password it was just registered with.
        StandIn.logIn("13700000011", "pass11");
        assertEquals("13700000011", MyApplication.getInstance().getSharedPreferences("lemao", 0).getString("user_phone", null));
    }

    @Test
    public void aNumberOfTheNewerRangesGetsItsCode() throws Exception {
        // The screen's phone check must accept this prefix, or no sent toast would appear.
        assertNotNull(askCode("19900000014"));
    }

    @Test
    public void twoDifferentPasswordsAreRefusedOnTheScreen() {
        fill(R.id.P_Phone_Edt, "13700000012");
        fill(R.id.P_Code_Edt, "123456");
        fill(R.id.P_pass_Edt, "pass12");
        fill(R.id.P_pass_Edt2, "pass21");
        register.findViewById(R.id.P_Regist_Btn).performClick();
        // The mismatch is caught on the screen, so no request is sent.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() throws Exception {
        String code = askCode("13700000013");
        // Picks a code sure to differ from the issued one: 111111 if the real code is 000000,
        // otherwise 000000.
        fill(R.id.P_Code_Edt, code.equals("000000") ? "111111" : "000000");
        fill(R.id.P_pass_Edt, "pass13");
        fill(R.id.P_pass_Edt2, "pass13");
        register.findViewById(R.id.P_Regist_Btn).performClick();
        StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the user on the registration screen.
        assertFalse(register.isFinishing());
    }
}
