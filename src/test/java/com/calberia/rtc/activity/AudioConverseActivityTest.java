/*
 * Drives the audio call screen end to end under Robolectric. StandIn and SdkHost bring up a
 * session, seeMonitor records a start intent, and the test builds the activity from that intent.
 * After each step the main looper is idled so that posted UI work runs. UCSCall serves to read the
 * dialled number and to play the far end answering. SdkHost is stopped after each test, whether it
 * passed or failed.
 */
package com.calberia.rtc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calberia.R;
import com.calberia.SdkHost;
import com.calberia.YefiotPhone;
import com.calberia.utils.volleyUtil.RequestError;
import com.calberia.utils.volleyUtil.VolleyManager;
import com.example.lemo.localshoping.StandIn;
import com.yzx.api.UCSCall;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The audio call screen, opened by seeMonitor with its class: shows the callee, dials, connects, counts the call time, and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class AudioConverseActivityTest {

    @After
    public void tearDown() {
        SdkHost.stop();
    }

    @Test
    public void theAudioScreenDialsTheDoorShowsTheCallConnectedAndClosesOnHangUp() throws Exception {
        StandIn.start();
        SdkHost.start();
        SdkHost.session();
        Application app = RuntimeEnvironment.getApplication();
        // The response callbacks are left empty, because only the activity that gets started is
        // checked.
        YefiotPhone.seeMonitor("", "door1001", "南大门", AudioConverseActivity.class, new VolleyManager.Responses() {
            @Override
            public void onResponse(String response, int tag) {
            }

            @Override
            public void onErrorResponse(RequestError error) {
            }
        });
        // getNextStartedActivity returns the intent seeMonitor started; setup runs create, start
        // and resume, so the views can be read at once.
        ActivityController<AudioConverseActivity> call = Robolectric.buildActivity(AudioConverseActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AudioConverseActivity screen = call.get();
        assertEquals("南大门", ((TextView) screen.findViewById(R.id.converse_name)).getText().toString());
        assertEquals("呼叫请求中", ((TextView) screen.findViewById(R.id.text_video_information)).getText().toString());
        // Lets the posted dial run before the dialled number is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("door1001", UCSCall.getCallNumber());

        UCSCall.remoteAnswer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_network_call_time).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.text_video_information).getVisibility());
        TextView time = screen.findViewById(R.id.converse_call_time);
        // A string comparison works because the time is fixed-width mm:ss: "00:00" fails, while
        // "00:01" and "00:02" pass.
        StandIn.await(() -> time.getText().toString().compareTo("00:01") >= 0); // the call time ticks each second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(48)); // past the answer timeout and its 1.5 s close: the call stays up
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.audio_call_hangup).performClick();
        // Covers the 1.5 s close delay that follows hang-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        StandIn.await(screen::isFinishing);
        // Runs the rest of the lifecycle so that onDestroy happens within the test.
        call.pause().stop().destroy();
    }
}
