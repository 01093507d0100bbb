/*
 * Feeds one JSON message to MQTTPushCallback.messageArrived and checks that it is parsed into an
 * MqttInformationBean and posted on the shared RxBus subject. A subscriber filtered by type
 * collects what is posted. Logging is switched off before each test and back on after it.
 */
package com.calberia.mqtt.callback;

import static org.junit.Assert.assertEquals;

import com.calberia.model.MqttInformationBean;
import com.calberia.utils.LogUtils;
import com.calberia.utils.rxbus.RxBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Subscription;
import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class MQTTPushCallbackTest {

    @Before
    public void setUp() {
        LogUtils.enabled = false; // no log directory in tests
    }

    @After
    public void tearDown() {
        // The flag is static and outlives this test, so it is restored for later tests in the same
        // JVM.
        LogUtils.enabled = true;
    }

    @Test
    public void anArrivedMessageReachesTheSubscriberOfTheBus() {
        final List<MqttInformationBean> received = new ArrayList<>();
        // The subscription is made before the message is delivered, so the collector is in place
        // when the bean is posted; ofType drops any other event types on the bus.
        Subscription subscription = RxBus.getInstance().subject.ofType(MqttInformationBean.class)
                .subscribe(new Action1<MqttInformationBean>() {
                    @Override
                    public void call(MqttInformationBean bean) {
                        received.add(bean);
                    }
                });

        // The operate, callId and fromDevice values here are the ones the asserts below expect to
        // survive parsing.
        String json = "{\"data\":{\"code\":\"0\",\"operate\":\"9\",\"callId\":\"tok1\"},\"fromDevice\":\"door1\"}";
        new MQTTPushCallback(RuntimeEnvironment.getApplication())
                .messageArrived("dn/1/get", new MqttMessage(json.getBytes(StandardCharsets.UTF_8)));
        // Unsubscribing before the asserts leaves the singleton bus with no reference to this list
        // in later tests.
        subscription.unsubscribe();

        // Exactly one: a message posted twice would fail here.
        assertEquals(1, received.size());
        assertEquals("9", received.get(0).getData().getOperate());
        assertEquals("tok1", received.get(0).getData().getCallId());
        assertEquals("door1", received.get(0).getFromDevice());
    }
}
