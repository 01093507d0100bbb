/*
 * Two call flows on the video screen under Robolectric. In the first, a door's call message is
 * published to the app's MQTT topic, and the test waits for the screen to be started. It then
 * answers, mutes, unlocks, receives a second call and hangs up, checking each reported operate in
 * the StandIn log through reported(). It then reads the call records back. The second flow starts
 * a monitor call with seeMonitor and expects the screen to close when the far end hangs up.
 */
package com.calberia.rtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.calberia.R;
import com.alibaba.fastjson.JSON;
import com.calberia.SdkHost;
import com.calberia.YefiotPhone;
import com.calberia.utils.volleyUtil.RequestError;
import com.calberia.utils.volleyUtil.VolleyManager;
import com.example.lemo.localshoping.StandIn;
import com.yzx.api.UCSCall;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A door calls the app over MQTT; the call screen rings, answers, unlocks, answers a second call busy and hangs up, reporting each state, which the user's call records then list; the monitor call. */
@RunWith(RobolectricTestRunner.class)
public class VideoConverseActivityTest {
    /**
     * An incoming-call message (operate "1") from a door to user1001. Its callLogId "call-7" is
     * the id that reported() looks for, and replacing it makes a second, distinct call.
     */
    private static final String CALL = "{\"data\":{\"code\":\"0\",\"operate\":\"1\",\"callLogId\":\"call-7\",\"ucpaasUserId\":\"door1001\","
            + "\"commName\":\"阳光花园\",\"doorId\":\"d1\",\"callNo\":\"1001\",\"doorPhoneMac\":\"AA:BB:CC:00:00:01\",\"userType\":\"1\"},"
            + "\"fromDevice\":\"AA:BB:CC:00:00:01\",\"toDevice\":\"user1001\"}";

    @After
    public void tearDown() {
        SdkHost.stop();
    }

    /**
     * Scans the log line by line for a publish on the door's post topic whose data begins with
     * this callId and carries this operate. Both must be on one line, so parts of two messages
     * cannot combine. For example, reported("call-7", "6") needs a line containing both the
     * "callId":"call-7" prefix and "operate":"6". The callId must be the first key in data.
     */
    private static boolean reported(String callId, String operate) {
        for (String line : SdkHost.standInLog().split("\n")) {
            if (line.contains("MQTT got door/user1001/app-1001/post {\"data\":{\"callId\":\"" + callId + "\"")
                    && line.contains("\"operate\":\"" + operate + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aDoorCallRingsIsAnsweredOpensTheDoorAndHangsUpWithEachStateReported() throws Exception {
        StandIn.start();
        SdkHost.start();
        SdkHost.session();
        Application app = RuntimeEnvironment.getApplication();
        // Clears any earlier starts so the await below sees only the screen this call message
        // opens.
        shadowOf(app).clearNextStartedActivities();
        SdkHost.publish("user1001/app-1001/get", CALL);
        final Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found; the loop runs until the
        // MQTT callback has started the screen.
        StandIn.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoConverseActivity.class.getName(), started[0].getComponent().getClassName());

        ActivityController<VideoConverseActivity> call = Robolectric.buildActivity(VideoConverseActivity.class, started[0]).setup();
        VideoConverseActivity screen = call.get();
        assertEquals("阳光花园", ((TextView) screen.findViewById(R.id.text_video_community_name)).getText().toString());
        // The call must be ringing before it is answered.
        assertTrue(UCSCall.isRinging());

        screen.findViewById(R.id.image_video_call_answer).performClick();
        assertEquals("door1001", UCSCall.getCallNumber());
        // Answering is expected to be reported as operate "6" for call-7.
        StandIn.await(() -> reported("call-7", "6"));
        // The far end answers, so the mute and unlock steps act on a connected call.
        UCSCall.remoteAnswer();
        screen.findViewById(R.id.image_video_mute).performClick();
        assertTrue(UCSCall.isMicMute());

        screen.findViewById(R.id.image_video_open_lock).performClick();
        // Waits until the latest dialog is showing with the expected unlock message.
        StandIn.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && "开锁成功".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));

        // A second call, call-8, arrives while call-7 is up, and is expected to be answered with
        // operate "2002".
        SdkHost.publish("user1001/app-1001/get", CALL.replace("call-7", "call-8"));
        StandIn.await(() -> reported("call-8", "2002"));

        screen.findViewById(R.id.image_video_call_hangup).performClick();
        StandIn.await(screen::isFinishing);
        call.pause().stop().destroy();
        // Hang-up of call-7 is expected as operate "7", after the screen has finished.
        StandIn.await(() -> reported("call-7", "7"));
        final String[] records = new String[1];
        YefiotPhone.getCallRecord("1001", new VolleyManager.Responses() {
            @Override
            public void onResponse(String response, int tag) {
                records[0] = response;
            }

            @Override
            public void onErrorResponse(RequestError error) {
            }
        });
        StandIn.await(() -> records[0] != null);
        // The whole response is the failure message, so a failed check shows what came back.
        assertTrue(records[0], records[0].contains("\"callId\":\"call-7\""));
    }

    @Test
    public void aMonitorCallDialsTheDoorAndClosesWhenTheDoorHangsUp() throws Exception {
        StandIn.start();
        SdkHost.start();
        SdkHost.session();
        Application app = RuntimeEnvironment.getApplication();
        final String[] reply = new String[1];
        // No await follows: the reply is parsed on the next line, so the test expects onResponse
        // to have run before seeMonitor returns.
        YefiotPhone.seeMonitor("", "door1001", "1栋1单元门", new VolleyManager.Responses() {
            @Override
            public void onResponse(String response, int tag) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(RequestError error) {
            }
        });
        assertEquals("0", JSON.parseObject(reply[0]).getString("code"));
        ActivityController<VideoConverseActivity> call = Robolectric.buildActivity(VideoConverseActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        VideoConverseActivity screen = call.get();
        assertEquals("1栋1单元门", ((TextView) screen.findViewById(R.id.text_video_community_name)).getText().toString());
        assertEquals("door1001", UCSCall.getCallNumber());

        UCSCall.remoteAnswer();
        // The hang-up comes right after the answer; the screen must finish by itself.
        UCSCall.remoteHangUp();
        StandIn.await(screen::isFinishing);
        call.pause().stop().destroy();
    }
}
