/*
 * Plays the WeChat app: a plain Activity sends a response through the OpenSDK's MMessageActV2, and
 * the started intent is resolved and built into WXEntryActivity. A sign-in code must finish the
 * activity and end in a profile line in target/standin.log. A cancelled share must end in a toast.
 */
package com.obvivia.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.lemo.localshoping.StandIn;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** WeChat hands back a sign-in code (exchanged for the user's profile) or a share result. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Sender of the call-backs; the intents it starts are read back from its shadow.
     */
    private Activity weChat;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        weChat = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What the WeChat app sends back to <app package>.wxapi.WXEntryActivity, which the manifest leads here. */
    private WXEntryActivity callBack(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The OpenSDK looks for this token key on the incoming intent before it hands the response
        // on.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = weChat.getPackageName();
        // The package name plus .wxapi.WXEntryActivity is the name the call-back targets; the
        // assert below proves it resolves to this class.
        args.targetClassName = weChat.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        MMessageActV2.send(weChat, args);
        Intent intent = shadowOf(weChat).getNextStartedActivity();
        // targetActivity is only set when the name resolves through an activity-alias, so this
        // proves the alias points at WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(),
                weChat.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aSignInCodeIsExchangedForTheUsersProfile() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "081auth_code_xiaoming";
        // isFinishing is true once finish() has been called, so the activity must close itself
        // after taking the code.
        assertTrue(callBack(resp).isFinishing());
        File log = new File("target/standin.log");
        StandIn.await(() -> {
            try {
                return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("wechat userinfo 小明");
            } catch (java.io.IOException e) {
                // readAllBytes throws the checked IOException, so it is wrapped to leave the
                // lambda passed to StandIn.await.
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void aShareResultIsToldToTheUser() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        callBack(resp);
        // A cancelled share must give the cancel toast.
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
    }
}
