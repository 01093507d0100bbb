/*
 * Runs the intercom SDK against StandIn's HTTP and MQTT server, with SdkHost supplying the Android
 * services. Outcomes are checked through the SDK's state, StandIn's log and the app's preferences.
 * Each test starts both before it and stops the SDK services after it. Asynchronous steps are
 * waited for with StandIn.await rather than fixed sleeps.
 */
package com.calberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calberia.request.GETRepuestInfo;
import com.calberia.service.MQTTService;
import com.calberia.utils.PreferenceImpl;
import com.calberia.utils.volleyUtil.RequestError;
import com.calberia.utils.volleyUtil.VolleyManager;
import com.example.lemo.localshoping.StandIn;
import com.yzxtcp.UCSManager;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Session start, logout, reconnect on network return, account and visitor calls. */
@RunWith(RobolectricTestRunner.class)
public class YefiotPhoneTest {

    @Before
    public void setUp() throws Exception {
        // StandIn starts first, so the server is up before any SDK service exists.
        StandIn.start();
        SdkHost.start();
    }

    @After
    public void tearDown() {
        // Disconnects MQTT and destroys the services so the next test starts clean.
        SdkHost.stop();
    }

    private static boolean standInLogHas(String text) {
        return SdkHost.standInLog().contains(text);
    }

    /** Calls the SDK and waits for its answer on the main thread. */
    private static JSONObject call(Consumer<VolleyManager.Responses> request) throws InterruptedException {
        // A one-slot array, because the anonymous callback cannot assign a local variable.
        final String[] reply = new String[1];
        request.accept(new VolleyManager.Responses() {
            @Override
            public void onResponse(String response, int tag) {
                reply[0] = response;
            }

            @Override
            public void onErrorResponse(RequestError error) {
                // Any request error becomes code -1, so callers always get a JSON object to
                // inspect.
                reply[0] = "{\"code\":-1}";
            }
        });
        StandIn.await(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    @Test
    public void sessionStartLogsInToRtcAndBothBrokersAndTellsTheServerTheAppIsOnline() throws Exception {
        SdkHost.session();
        assertTrue(standInLogHas("/iot-apps/api/appManager/v1/uploadAppSysInfo HTTP/1.1\" 200"));
        // The keep-alive message arrives some time after the session is online, hence the wait.
        StandIn.await(() -> standInLogHas("MQTT got app/keepalive {\"data\":{\"heartTime\""));
        assertTrue(standInLogHas("\"id\":\"app-1001\",") && standInLogHas("\"onlineStatus\":\"1\""));
        // The call service's last foreground notification, whose channel must exist.
        Notification shown = shadowOf(SdkHost.connection).getLastForegroundNotification();
        NotificationManager notices = (NotificationManager) SdkHost.connection.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notices.getNotificationChannel(shown.getChannelId())); // the call service's notice has a channel
    }

    @Test
    public void signOutEndsTheSessionAndForgetsTheUser() throws Exception {
        SdkHost.session();
        YefiotPhone.sign_out();
        assertFalse(YefiotPhone.getOnlineState());
        // Logout is also expected to clear the stored user id.
        assertNull(GETRepuestInfo.getUserId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void whenTheNetworkComesBackRtcAndBothBrokersReconnect() throws Exception {
        SdkHost.session();
        // Drops both brokers and the RTC link to mimic a lost network.
        MQTTService.disconnectMqtt();
        UCSManager.disconnect();
        assertFalse(YefiotPhone.getOnlineState());

        Application app = RuntimeEnvironment.getApplication();
        // The connectivity broadcast is the only trigger here; the wait below expects it to bring
        // RTC and both brokers back.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.await(() -> YefiotPhone.getOnlineState() && SdkHost.bothBrokers());
    }

    @Test
    public void accountCallsLogInReadTheUserAndHandOutAVisitorPassword() throws Exception {
        YefiotPhone.initAudioVideo("1001");
        // Login is tried only once initAudioVideo has stored an app token.
        StandIn.await(() -> PreferenceImpl.getInstance(RuntimeEnvironment.getApplication()).getString2("app_token") != null);
        JSONObject login = call(r -> YefiotPhone.doLogin("13800000001", "123456", "", r));
        assertEquals("1001", login.getJSONObject("data").getString("userId"));
        // The same number with a different password is expected to answer code 4008.
        assertEquals(4008, call(r -> YefiotPhone.doLogin("13800000001", "654321", "", r)).getIntValue("code"));

        JSONObject user = call(r -> YefiotPhone.getUserInfo("1001", r));
        assertEquals("张三", user.getJSONObject("data").getString("userName"));
        assertEquals(2, call(r -> YefiotPhone.getCommunityList("1001", r)).getJSONArray("data").size());
        // The visitor password must be exactly six digits.
        assertTrue(call(r -> YefiotPhone.getTemporaryPwd(r)).getJSONObject("data").getString("visitorPassword").matches("\\d{6}"));
    }
}
