/*
 * An Android service that keeps one MQTT connection to a broker, using device credentials saved in
 * preferences or fetched from a server. onCreate makes a main-thread handler and a single-thread
 * scheduler. The scheduler builds and connects the client once, then checks every minute and
 * starts a reconnect thread if the link is down. Numbered handler messages tie the threads
 * together: 2 resubscribes after a connect, 3 retries a failed connect, 4 fetches credentials, and
 * 5 builds the client off the main thread. The static client, the options, the topics and the
 * reconnecting flag are shared by all these threads. Bound clients publish through SmartBinderImp
 * on publishTopic.
 */
package com.calberia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calberia.model.DeviceMqttInfoBean;
import com.calberia.model.ResultBean;
import com.calberia.model.UserInfoBean;
import com.calberia.request.AppRequestInterfaceManager;
import com.calberia.request.GETRepuestInfo;
import com.calberia.utils.LogUtils;
import com.calberia.utils.PreferenceImpl;
import com.calberia.utils.volleyUtil.RequestError;
import com.calberia.utils.volleyUtil.VolleyManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class SmartMQTTService extends Service {
    /**
     * Static and shared by every thread here; null until initMqttClient builds it and again after
     * onDestroy.
     */
    static MqttClient mqttClient;
    /**
     * Set by initMqttClient; each reconnect path checks that both this and mqttClient are non-null
     * before connecting.
     */
    MqttConnectOptions connectOptions;
    /**
     * Created in onCreate; background threads post numbered messages to it.
     */
    Handler handler;
    /**
     * Single thread, created in onCreate and shut down in onDestroy.
     */
    private static ScheduledExecutorService scheduler;
    /**
     * True while a reconnect loop is running, so a second loop is not started.
     */
    private static final AtomicBoolean reconnecting = new AtomicBoolean(false);
    /**
     * Replaced by deviceName/id/get once initMqttClient builds the client. Until then, message 2 subscribes
     * to this value.
     */
    private String subscribeTopic = "user@mail.example/00000000-0000-0000-0000-000000000000/0";
    /**
     * Used until initMqttClient replaces it with serverTopic + deviceName/id/post.
     */
    private String publishTopic = "smarthome_publish/post";
    private IBinder binder = new SmartBinderImp();

    /**
     * Seconds that retryFetchInfo waits before its next fetch; it grows by one per try.
     */
    private int retryCount = 3;

    /**
     * Returned from onBind, so bound clients call sendMessage on it.
     */
    class SmartBinderImp extends Binder implements SmartBinderInterface {
        @Override
        public final void sendMessage(String msg) {
            try {
                // Encoded as UTF-8 and sent at QoS 0, so it is delivered at most once with no
                // retry. If mqttClient is still null, a NullPointerException is thrown; any
                // exception is only logged, and the message is dropped.
                MqttMessage mqttMessage = new MqttMessage(msg.getBytes("utf-8"));
                mqttMessage.setQos(0);
                mqttClient.publish(publishTopic, mqttMessage);
                LogUtils.debug("////SmartMQTTService", "MQTT给服务器发送消息--->" + publishTopic + "----->" + mqttMessage.toString());
            } catch (Exception e) {
                LogUtils.error("////SmartMQTTService", "MQTT给服务器发送消息异常--->" + e.toString() + "------消息体-----" + publishTopic + "----->" + msg);
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread, because it is created in onCreate with no looper, and dispatches on
     * msg.what.
     */
    private class mHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Object obj = msg.obj;
                    break;
                case 2:
                    // Message 2 follows a successful connect. Clearing the flag lets a later loss
                    // start a new loop, and the resubscribe is needed because cleanSession drops
                    // subscriptions when the link ends.
                    reconnecting.set(false);
                    try {
                        if (mqttClient != null && !TextUtils.isEmpty(subscribeTopic)) {
                            mqttClient.subscribe(subscribeTopic, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Message 3 follows a failed connect, after that thread's 3 s sleep. The flag
                // stays set and another attempt starts, so the loop runs until a connect succeeds
                // or the client is gone or already connected.
                case 3:
                    Log.i("////SmartMQTTService", "连接失败，系统正在重连");
                    // Both early returns clear the flag, so the scheduler or connectionLost can
                    // start a fresh loop later.
                    if (mqttClient == null || connectOptions == null) {
                        reconnecting.set(false);
                        return;
                    }
                    if (mqttClient.isConnected()) {
                        reconnecting.set(false);
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mqttClient.connect(connectOptions);
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);
                            }
                        }
                    }).start();
                    break;
                // Message 4 is posted by retryFetchInfo after its delay.
                case 4:
                    fetchMqttInfo();
                    break;
                case 5:
                    // initMqttClient connects, blocking up to the 10 s timeout, so it runs off
                    // the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initMqttClient();
                        }
                    }).start();
                    break;
            }
        }
    }

    /**
     * Each successful run makes a new client. With no saved info, it fetches and returns; a
     * successful fetch posts 5, which calls this method again.
     */
    private void initMqttClient() {
        try {
            DeviceMqttInfoBean mqttDeviceInfo = (DeviceMqttInfoBean) PreferenceImpl.getInstance(this).getObject(this, "deviceMqtt");
            if (mqttDeviceInfo == null) {
                fetchMqttInfo();
                return;
            }
            // Host is the server URI and id is the client id; MemoryPersistence keeps in-flight
            // state only in memory.
            mqttClient = new MqttClient(mqttDeviceInfo.getHost(), mqttDeviceInfo.getId(), new MemoryPersistence());
            connectOptions = new MqttConnectOptions();
            // The broker keeps no subscriptions across connections, which is why message 2
            // subscribes again.
            connectOptions.setCleanSession(true);
            connectOptions.setUserName(mqttDeviceInfo.getDeviceName());
            connectOptions.setPassword(mqttDeviceInfo.getDevicePassword().toCharArray());
            // A connect attempt gives up after 10 s, and the link is pinged after 20 s of silence.
            connectOptions.setConnectionTimeout(10);
            connectOptions.setKeepAliveInterval(20);
            mqttClient.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    // Paho calls this on its own thread when the link drops.
                    if (mqttClient.isConnected()) {
                        return;
                    }
                    if (mqttClient == null || connectOptions == null) {
                        return;
                    }
                    if (mqttClient.isConnected()) {
                        return;
                    }
                    // Only the caller that turns false into true starts a thread. Message 2, or
                    // the early returns in message 3, turn it back to false.
                    if (!reconnecting.compareAndSet(false, true)) {
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mqttClient.connect(connectOptions);
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);
                            }
                        }
                    }).start();
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    try {
                        Log.i("////SmartMQTTService", "deliveryComplete---------: " + token.getMessage());
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // Forwards the payload text to the handler as message 1.
                    Message message1 = new Message();
                    message1.what = 1;
                    message1.obj = message.toString();
                    handler.sendMessage(message1);
                }
            });
            // For example, device "lamp" with id "42" subscribes to "lamp/42/get".
            subscribeTopic = mqttDeviceInfo.getDeviceName() + "/" + mqttDeviceInfo.getId() + "/get";
            // serverTopic is prefixed with no separator: "up/" + "lamp" + "/42/post" gives
            // "up/lamp/42/post".
            publishTopic = mqttDeviceInfo.getServerTopic() + mqttDeviceInfo.getDeviceName() + "/" + mqttDeviceInfo.getId() + "/post";
            // Blocking connect. If it throws, the outer catch logs it, but client, options and
            // topics are already set, so the scheduler retries.
            mqttClient.connect(connectOptions);
            try {
                int[] Qos1 = {0};
                String[] topic1 = {subscribeTopic};
                // Subscribes the single topic at QoS 0, passed as parallel arrays.
                mqttClient.subscribe(topic1, Qos1);
                LogUtils.info("////SmartMQTTService", "initMqttClient:-订阅主题--->" + subscribeTopic + "\t发布主题---->" + publishTopic);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Dropping the link lets the scheduler reconnect and subscribe again.
                    mqttClient.disconnect();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.i("////SmartMQTTService", "initMqttClient: 捕获到异常---->" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The field is set when the service is built; this only replaces it if it is null.
        if (binder == null) {
            binder = new SmartBinderImp();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no looper given, this binds to onCreate's thread, the main thread; message 5
        // hands initMqttClient's blocking connect to a thread of its own.
        handler = new mHandler();
        try {
            // The field is static, so each onCreate replaces the executor.
            scheduler = null;
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first build and connect runs on the scheduler thread, before the first tick.
            scheduler.execute(new Runnable() {
                @Override
                public void run() {
                    initMqttClient();
                }
            });
            // Every minute, reconnect if the client has lost its connection
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Skips the tick until initMqttClient has set both client and options.
                    if (mqttClient == null || connectOptions == null) {
                        return;
                    }
                    if (mqttClient.isConnected()) {
                        return;
                    }
                    if (!reconnecting.compareAndSet(false, true)) {
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mqttClient.connect(connectOptions);
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);
                            }
                        }
                    }).start();
                }
            }, 0, 1 * 60 * 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtils.info("////SmartMQTTService", "重连MQTT----->" + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnect ends the link and close frees the client. Setting the field to null makes the
        // handler's reconnect checks return early.
        if (mqttClient != null) {
            try {
                mqttClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mqttClient.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mqttClient = null;
        }
        if (scheduler != null) {
            try {
                // Stops future ticks; a task already running finishes.
                scheduler.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Needs the saved user id, otherwise it waits and retries. Only code "0"
     * stores the info and posts 5.
     */
    private void fetchMqttInfo() {
        // An empty user id means the request can't be built yet, so it waits and tries again.
        String userId = GETRepuestInfo.getUserId(this);
        if (TextUtils.isEmpty(userId)) {
            retryFetchInfo();
            return;
        }
        AppRequestInterfaceManager.getMqttInfo(userId, new VolleyManager.Responses() {
            @Override
            public void onErrorResponse(RequestError error) {
                Log.i("////SmartMQTTService", "onResponse: 获取MQTT消息---->" + error.getMessage());
                retryFetchInfo();
            }

            @Override
            public void onResponse(String responseStr, int taskId) {
                Log.i("////SmartMQTTService", "onResponse: 获取MQTT消息--->" + retryCount);
                ResultBean resultBean = JSON.parseObject(responseStr, ResultBean.class);
                // Any other code does nothing more: no info is stored and no retry is scheduled.
                if (resultBean.getCode().equals("0")) {
                    DeviceMqttInfoBean deviceMqttInfoBean = JSON.parseObject(resultBean.getData(), DeviceMqttInfoBean.class);
                    PreferenceImpl.getInstance(SmartMQTTService.this).setObject(SmartMQTTService.this, "deviceMqtt", deviceMqttInfoBean);
                    // Message 5 runs initMqttClient on a new thread, so its blocking connect stays
                    // off the handler's thread.
                    handler.sendEmptyMessage(5);
                }
            }
        });
    }

    // Waits a growing delay (3 to 20 seconds) before asking for the MQTT info again
    private void retryFetchInfo() {
        // Worked trace: starting at 3, the waits are 3, 4, …, 19 s. After the 19 s wait retryCount
        // becomes 20, and the next call resets it to 3.
        if (retryCount == 20) {
            retryCount = 3;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GETRepuestInfo.getUserId(SmartMQTTService.this);
                    // The sleep happens on the new thread, so the caller is never blocked.
                    Thread.sleep(retryCount * 1000);
                    retryCount++;
                    // Message 4 makes the handler call fetchMqttInfo again.
                    handler.sendEmptyMessage(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
