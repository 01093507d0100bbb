/*
 * Finds the keep-alive start request that the SDK's init queued, runs a session, stops every
 * service and empties the started-service queue. It then starts the keep-alive service by hand. It
 * checks that the service's foreground notice has a channel, and that the first service it starts
 * is the app's MQTT service, declared in the manifest.
 */
package com.calberia.keepalive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calberia.SdkHost;
import com.calberia.service.MQTTService;
import com.example.lemo.localshoping.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's init starts the keep-alive service, which brings this app's MQTT service back when it is not running. */
@RunWith(RobolectricTestRunner.class)
public class TraceServiceImplTest {

    @After
    public void tearDown() {
        SdkHost.stop();
    }

    @Test
    public void theKeepAliveServiceStartsThisAppsMqttServiceOnceItIsStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Skips other queued start requests until the one for TraceServiceImpl, which was queued
        // before this test's own steps.
        Intent keepAlive = shadowOf(app).getNextStartedService();
        while (!TraceServiceImpl.class.getName().equals(keepAlive.getComponent().getClassName())) {
            keepAlive = shadowOf(app).getNextStartedService();
        }
        StandIn.start();
        SdkHost.start();
        SdkHost.session();
        SdkHost.stop(); // the MQTT service ends; the host lists no running service
        // Emptied so that the next start request read below can only come from the keep-alive
        // service.
        shadowOf(app).clearStartedServices();

        // Built from the captured intent, then created and started as the platform would.
        TraceServiceImpl service = Robolectric.buildService(TraceServiceImpl.class, keepAlive).create().startCommand(0, 1).get();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notices.getNotificationChannel(shadowOf(service).getLastForegroundNotification().getChannelId()));
        Intent mqtt = shadowOf(app).getNextStartedService();
        assertEquals(MQTTService.class.getName(), mqtt.getComponent().getClassName());
        // Resolving the intent shows that the MQTT service is declared in the manifest.
        assertNotNull(app.getPackageManager().resolveService(mqtt, 0));
    }
}
