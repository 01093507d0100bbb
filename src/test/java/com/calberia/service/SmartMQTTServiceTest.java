/*
 * Starts StandIn and SdkHost, calls initAudioVideo for user 1001, and waits until both the
 * smart-device client and the session client report connected. It then sends a JSON payload
 * through senMqtt and waits for the StandIn log to show that the payload arrived on the smart post
 * topic.
 */
package com.calberia.service;

import com.calberia.SdkHost;
import com.calberia.YefiotPhone;
import com.example.lemo.localshoping.StandIn;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The smart-device MQTT client comes up with the session and senMqtt reaches the server's topic. */
@RunWith(RobolectricTestRunner.class)
public class SmartMQTTServiceTest {

    @After
    public void tearDown() {
        SdkHost.stop();
    }

    @Test
    public void theSmartClientConnectsBesideTheSessionAndItsMessageReachesTheServer() throws Exception {
        StandIn.start();
        SdkHost.start();
        YefiotPhone.initAudioVideo("1001");
        // The null checks come before isConnected, and && short-circuits, so the lambda can be
        // polled before either client exists.
        StandIn.await(() -> SmartMQTTService.mqttClient != null && SmartMQTTService.mqttClient.isConnected()
                && MQTTService.selfClient != null && MQTTService.selfClient.isConnected());
        YefiotPhone.senMqtt("{\"device\":\"lamp1\",\"state\":\"on\"}");
        // The exact payload text must appear, so any rewriting of the JSON on the way would fail
        // the wait.
        StandIn.await(() -> SdkHost.standInLog().contains("MQTT got smart/user1001/app-1001/post {\"device\":\"lamp1\",\"state\":\"on\"}"));
    }
}
