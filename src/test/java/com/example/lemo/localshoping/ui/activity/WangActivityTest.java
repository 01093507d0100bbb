/*
 * Walks the two-step password reset. The first screen sends a code to the phone, submits it and
 * then starts the second screen. That intent is replayed into XiuActivity to set a new password.
 * Afterwards the login screen refuses the old password and the new one logs in.
 */
package com.example.lemo.localshoping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password is reset in two steps. */
@RunWith(RobolectricTestRunner.class)
public class WangActivityTest {

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        StandIn.start();
        String phone = "13800000002";
        WangActivity stepOne = Robolectric.buildActivity(WangActivity.class).setup().get();
        ((EditText) stepOne.findViewById(R.id.ev_phone)).setText(phone);
        stepOne.findViewById(R.id.btn_getCode).performClick();
        // The code can be read only after the sent toast confirms it was issued.
        StandIn.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) stepOne.findViewById(R.id.input_code)).setText(StandIn.smsCode(phone));
        // A correct code finishes step one and starts step two.
        stepOne.findViewById(R.id.btn_submit_code).performClick();
        StandIn.await(stepOne::isFinishing);

        // The intent step one started is passed on unchanged, so step two gets its extras.
        Intent next = shadowOf(stepOne).getNextStartedActivity();
        XiuActivity stepTwo = Robolectric.buildActivity(XiuActivity.class, next).setup().get();
        ((EditText) stepTwo.findViewById(R.id.password1)).setText("654321");
        ((EditText) stepTwo.findViewById(R.id.password2)).setText("654321");
        // Both fields hold the same new password, and step two finishes once it is accepted.
        stepTwo.findViewById(R.id.btn_submit_).performClick();
        StandIn.await(stepTwo::isFinishing);

        Deng_Activity login = Robolectric.buildActivity(Deng_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_mylogin_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_mylogin_mima)).setText("123456");
        login.findViewById(R.id.btn_mylogin_register).performClick();
        // The server now refuses the old password.
        StandIn.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // StandIn.logIn with the new password must succeed and store the phone.
        StandIn.logIn(phone, "654321");
        assertEquals(phone, MyApplication.getInstance().getSharedPreferences("lemao", 0).getString("user_phone", null));
    }
}
