package com.calberia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.calberia.rtc.service.ConnectionService;
import com.calberia.service.MQTTService;
import com.calberia.service.SmartMQTTService;
import com.example.lemo.localshoping.StandIn;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays Android's part for the intercom SDK under Robolectric, which neither creates started services nor
 * hands out binders: grants the permissions the app asks for, creates the SDK's services and answers
 * bindService with them. Also publishes to the stand-in's own MQTT broker as the IoT server does.
 */
public final class SdkHost {
    private static final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** The call service, started as the app starts it. */
    public static ConnectionService connection;

    private SdkHost() {
    }

    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        connection = create(ConnectionService.class);
        connection.onStartCommand(new Intent(app, ConnectionService.class), 0, 1);
        bindable(app, MQTTService.class);
        bindable(app, SmartMQTTService.class);
    }

    public static boolean bothBrokers() {
        return MQTTService.aliClient != null && MQTTService.aliClient.isConnected()
                && MQTTService.selfClient != null && MQTTService.selfClient.isConnected();
    }

    /** Session start as the splash does it, until the door tab would see the SDK online. */
    public static void session() throws InterruptedException {
        YefiotPhone.initAudioVideo("1001");
        StandIn.await(() -> YefiotPhone.getOnlineState() && bothBrokers());
    }

    /** The stand-in's log (what it received, and what it sent over MQTT). */
    public static String standInLog() {
        try {
            return new String(Files.readAllBytes(Paths.get("target/standin.log")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Ends the services, so the next test starts clean. The MQTT clients are disconnected first, as sign_out does
     * before it unbinds: MQTTService.onDestroy forgets its clients before its own disconnect, which then finds none.
     */
    public static void stop() {
        MQTTService.disconnectMqtt();
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        services.clear();
    }

    private static <T extends Service> T create(Class<T> type) {
        ServiceController<T> controller = Robolectric.buildService(type).create();
        services.add(controller);
        return controller.get();
    }

    private static void bindable(Application app, Class<? extends Service> type) {
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                create(type).onBind(intent));
    }

    /** Publishes on the own broker (tcp://api.example:1884), as the IoT server does. */
    public static void publish(String topic, String json) throws Exception {
        MqttClient client = new MqttClient("tcp://api.example:1884", UUID.randomUUID().toString(), new MemoryPersistence());
        client.connect();
        client.publish(topic, new MqttMessage(json.getBytes("UTF-8")));
        client.disconnect();
        client.close();
    }
}
