/*
 * Keeps three remote links alive for the app: an MQTT client to an Aliyun IoT broker, a second
 * MQTT client to a broker whose host and credentials come from stored preferences, and the Yzx
 * call connection through YzxTransfer. Connect attempts are queued on a shared connect pool. Each
 * synchronized connect method sleeps one second, then reconnects an existing client, logs that it
 * is already set up, or builds the client from cached info, fetching that info over HTTP first and
 * rescheduling itself when none is stored. Attempts are triggered by the binder, network and state
 * callbacks, and a 15-second timer. Incoming call and lock messages arrive on an RxBus
 * subscription and become UI notifications or published call-state messages. onDestroy cancels
 * timers and subscriptions, disconnects both clients and starts the keep-alive services.
 */
package com.calberia.service;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calberia.YefiotPhone;
import com.calberia.keepalive.DaemonEnv;
import com.calberia.keepalive.service.Service1;
import com.calberia.keepalive.service.TraceServiceImpl;
import com.calberia.model.DeviceMqttInfoBean;
import com.calberia.model.MqttInformationBean;
import com.calberia.model.PublishMqttOnlineStatus;
import com.calberia.model.RemoteOpenLockRecordCacheBean;
import com.calberia.model.ResultBean;
import com.calberia.model.UserMqttInfoBean;
import com.calberia.model.YZXInfoBean;
import com.calberia.mqtt.SignUtil;
import com.calberia.mqtt.callback.MQTTPushCallback;
import com.calberia.mqtt.callback.MqttbackListener;
import com.calberia.mqtt.callback.StateMonitorback;
import com.calberia.receiver.NetWorkStateReceiver;
import com.calberia.request.AppRequestInterfaceManager;
import com.calberia.request.GETRepuestInfo;
import com.calberia.rtc.YzxTransfer;
import com.calberia.rtc.activity.BaseConverseActivity;
import com.calberia.rtc.callback.CallStateFunctionCallbackListener;
import com.calberia.rtc.callback.CallbackListener;
import com.calberia.rtc.callback.ConnectStateCallbackListener;
import com.calberia.rtc.model.CallStateBean;
import com.calberia.rtc.model.ImMessageModel;
import com.calberia.rtc.model.ThroughMessageBean;
import com.calberia.utils.DateUtils;
import com.calberia.utils.GetInfoUtils;
import com.calberia.utils.LogUtils;
import com.calberia.utils.NetWorkUtils;
import com.calberia.utils.PermissionUtils;
import com.calberia.utils.PreferenceImpl;
import com.calberia.utils.SimpleTimerTask;
import com.calberia.utils.SimpleTimerTaskHandler;
import com.calberia.utils.ThreadManagerUtils;
import com.calberia.utils.ToastUtils;
import com.calberia.utils.rxbus.RxBus;
import com.calberia.utils.volleyUtil.RequestError;
import com.calberia.utils.volleyUtil.VolleyManager;
import com.yzxtcp.data.UcsReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MQTTService extends Service implements StateMonitorback,
        NetWorkStateReceiver.NetWorkStateCallbackListener, CallStateFunctionCallbackListener,ConnectStateCallbackListener{
    /**
     * Static, so the static disconnectMqtt can reach it; ReplayThread also hands this instance out
     * through a Messenger. It is assigned in connectAliMqtt and set back to null by the binder's
     * disconnect and by onDestroy.
     */
    public static MqttClient aliClient;//阿里MQTT客户端
    /**
     * Static for the same reason as aliClient; assigned in the build branch of connectSelfMqtt and
     * set back to null by the binder's disconnect and by onDestroy.
     */
    public static MqttClient selfClient;//自有服务器MQTT客户端

    /**
     * Class name of TraceServiceImpl, matched in onDestroy against the running services to decide
     * whether that service must be started again.
     */
    private final String serviceName = TraceServiceImpl.class.getName();
    /**
     * Non-null only after a full build in connectAliMqtt. Together with aliClient it selects
     * between the reconnect branch, the already-connected branch and the rebuild branch. The
     * binder's disconnect clears it, which forces the next attempt to rebuild from stored info.
     */
    private MqttConnectOptions aliConnectOptions;
    /**
     * Plays the same role for selfClient in connectSelfMqtt and is cleared the same way by the
     * binder's disconnect.
     */
    private MqttConnectOptions selfConnectOptions;
    /**
     * Plain suffix only; connectAliMqtt replaces it with a full "/productKey/deviceName/suffix"
     * topic before subscribing.
     */
    private String aliSubscribeTopic = "m2mget";
    /**
     * Replaced together with the subscribe topic in connectAliMqtt; publishToServer and
     * ReplayThread read the current value.
     */
    private String aliPublishTopic = "m2mupdate";
    /**
     * Placeholder until connectSelfMqtt rebuilds it as "deviceName/id/get" from the stored device
     * info.
     */
    private String selfSubscribeTopic = "user001@mail.example/00000000-0000-0000-0000-000000000000/0";
    /**
     * Overwritten in connectSelfMqtt with doorServerTopic followed by "deviceName/id/post".
     */
    private String selfPublishTopic = "smarthome_publish/post";//自有服务器MQTT的发布主题
    /**
     * Taken from the replyTo of a what == 7 message; ReplayThread sends its answer through it.
     */
    private Messenger replyMessenger = null;
    private NetWorkStateReceiver networkReceiver;
    /**
     * Shared singleton. onCreate starts tasks with ids 0, 1 and 2, and onDestroy removes messages
     * by those same ids, so any new task needs a matching removal there.
     */
    private SimpleTimerTaskHandler timerTaskHandler = SimpleTimerTaskHandler.getInstance();//定时器

    /**
     * Created once with the service; onBind hands out this same instance to every client.
     */
    private IBinder binder = new MyBinderImp();
    /**
     * Handles only what == 7. It stores the sender's replyTo and answers from a separate thread.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    MQTTService.this.replyMessenger = msg.replyTo;
                    new ReplayThread().start();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Answers a what == 7 request with what == 1. The Bundle carries the current Ali publish topic
     * under "pubAliTopic", and obj carries the Ali client.
     */
    private class ReplayThread extends Thread {
        public void run() {
            Message replayMessage = new Message();
            replayMessage.what = 1;
            try {
                try {
                    // Waits 10 ms before reading replyMessenger. An interrupt is only logged and
                    // the reply is still attempted.
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The field can be null when no requester has sent a replyTo; in that case no
                // reply is sent.
                if (MQTTService.this.replyMessenger != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pubAliTopic", aliPublishTopic);
                    replayMessage.setData(bundle);
                    replayMessage.obj = aliClient;
                    MQTTService.this.replyMessenger.send(replayMessage);
                }
            } catch (RemoteException e) {
                // RemoteException here means the requester's process or Messenger is gone; the
                // reply is dropped.
                e.printStackTrace();
            }
        }
    }

    //此方法用来往服务器发送消息
    final void publishToServer(String msg) {
        // Sends the same payload first to the Ali publish topic, then to the self publish topic.
        // Both share one try, so if the Ali publish throws (including when aliClient is null), the
        // self publish is skipped. Every exception is only logged.
        try {
            MqttMessage message = new MqttMessage(msg.getBytes("utf-8"));
            // QoS 0 is at-most-once delivery: the broker sends no acknowledgment and nothing is
            // retried.
            message.setQos(0);
            aliClient.publish(aliPublishTopic, message);
            selfClient.publish(selfPublishTopic, message);
            LogUtils.info("/////MQTTService","Ali MQTT给服务器发送消息--->" + aliPublishTopic + "----->" + message.toString());
            LogUtils.info("/////MQTTService","Self MQTT给服务器发送消息--->" + selfPublishTopic + "----->" + message.toString());
        } catch (Exception e) {
            LogUtils.info("/////MQTTService","MQTT给服务器发送消息异常--->" + e.toString() + "------消息体-----" + aliPublishTopic + "----->" + msg);
            e.printStackTrace();
        }
    }

    //断开MQTT连接
    public static void disconnectMqtt() {
        // Disconnects Ali first, then self, inside one try: an exception from the Ali disconnect
        // leaves the self client connected. The static fields keep their instances, so callers
        // that want a rebuild set them to null afterwards.
        try {
            if (aliClient != null) {
                aliClient.disconnect();
                LogUtils.info("/////MQTTService","断开Ali MQTT连接成功");
            }
            if (selfClient != null) {
                selfClient.disconnect();
                LogUtils.info("/////MQTTService","断开Self MQTT连接成功");
            }
        } catch (Exception e) {
            LogUtils.info("/////MQTTService","断开MQTT连接异常");
            e.printStackTrace();
        }
    }

    //登录阿里MQTT
    private synchronized void connectAliMqtt() {
        // The method is synchronized on the service, so attempts queued by timers, network
        // callbacks and the binder run one at a time. The one-second sleep spaces them out. An
        // interrupt during the sleep lands in the outer catch and the attempt is skipped.
        try {
            Thread.sleep(1000);
            // Reconnect branch: client and options exist but the link is down, so the client
            // reconnects with the saved options (same client id, signature and topics as when it
            // was built).
            if (aliClient != null && !aliClient.isConnected() && aliConnectOptions != null) {//连接断开状态尝试重连
                aliClient.connect(aliConnectOptions);
                LogUtils.info("/////MQTTService","Ali MQTT重连成功了：");
            } else if (aliClient != null && aliConnectOptions != null) {//登录状态
                LogUtils.info("/////MQTTService","Ali MQTT已是登录状态");
            } else {
                //初始化MQTT连接相关数据
                UserMqttInfoBean userMqttInfoBean = GETRepuestInfo.getMqttInfo(this);
                if (userMqttInfoBean != null) {
                    // aliConnectOptions may be null while a connected client still exists (after
                    // the binder's disconnect nulls only options and the client failed to
                    // disconnect); that client is then left as it is.
                    if (aliClient == null || !aliClient.isConnected()) {
                        //处理订阅的主题和发布的主题
                        if (!TextUtils.isEmpty(userMqttInfoBean.getSubscribe()) && !TextUtils.isEmpty(userMqttInfoBean.getPublish())) {
                            aliSubscribeTopic = "/" + userMqttInfoBean.getProductKey() + "/" + userMqttInfoBean.getDeviceName() + "/" + userMqttInfoBean.getSubscribe();
                            aliPublishTopic = "/" + userMqttInfoBean.getProductKey() + "/" + userMqttInfoBean.getDeviceName() + "/" + userMqttInfoBean.getPublish();
                        } else {
                            // Falls back to the default suffixes, for example
                            // "/pk/dn/m2mget".
                            aliSubscribeTopic = "/" + userMqttInfoBean.getProductKey() + "/" + userMqttInfoBean.getDeviceName() + "/" + "m2mget";
                            aliPublishTopic = "/" + userMqttInfoBean.getProductKey() + "/" + userMqttInfoBean.getDeviceName() + "/" + "m2mupdate";
                        }
                        // These four fields are signed with the device secret to form the MQTT
                        // password.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("productKey", userMqttInfoBean.getProductKey());//设备所属产品的唯一标识
                        map.put("deviceName", userMqttInfoBean.getDeviceName());//设备的唯一标识
                        map.put("clientId", userMqttInfoBean.getUserId());
                        // The timestamp is read once and used both in the signed map and in the
                        // client id, so the two always carry the same value.
                        long timestamp = System.currentTimeMillis();
                        map.put("timestamp", "" + timestamp);
                        // The product key becomes the first host label; the "ssl" scheme makes
                        // Paho open a TLS socket on the given port.
                        String brokerUrl = "ssl://" + userMqttInfoBean.getProductKey() + ".iot-as-mqtt.cn-shanghai.aliyuncs.com:1883";
                        // For user "u1" at time 1000 this gives
                        // "u1|securemode=2,signmethod=hmacsha1,timestamp=1000|". The username for
                        // device "dn" and product "pk" is "dn&pk".
                        String clientId = userMqttInfoBean.getUserId() + "|securemode=2,signmethod=hmacsha1,timestamp=" + timestamp + "|";
                        String mqttclientId = clientId;
                        String username = userMqttInfoBean.getDeviceName() + "&" + userMqttInfoBean.getProductKey();
                        // The HMAC-SHA1 signature over the map, keyed by the device secret, serves
                        // as the password.
                        String password = SignUtil.sign(map, userMqttInfoBean.getDeviceSecret(), "hmacsha1");

                        System.err.println("mqttclientId=" + mqttclientId);
                        try {
                            userMqttInfoBean.getDeviceName();
                            // MemoryPersistence keeps in-flight message state only in memory, so
                            // it is lost when the process ends.
                            MemoryPersistence persistence = new MemoryPersistence();
                            aliClient = new MqttClient(brokerUrl, mqttclientId, persistence);
                            aliConnectOptions = new MqttConnectOptions();
                            // Paho's version constant 4 selects MQTT 3.1.1. Automatic reconnect is
                            // off, so reconnection depends on this service's timers and callbacks.
                            // A clean session makes the broker keep no subscriptions across
                            // connections.
                            aliConnectOptions.setMqttVersion(4);
                            aliConnectOptions.setAutomaticReconnect(false);
                            aliConnectOptions.setCleanSession(true);
                            aliConnectOptions.setUserName(username);
                            aliConnectOptions.setPassword(password.toCharArray());
                            //(关键代码，一定要设置时间)
                            aliConnectOptions.setKeepAliveInterval(65);

                            LogUtils.info("/////MQTTService",mqttclientId + "进行连接, 目的地: " + brokerUrl);
                            // The callback is installed before the subscription, so messages on
                            // the subscribed topic reach MQTTPushCallback from the start.
                            aliClient.connect(aliConnectOptions);
                            aliClient.setCallback(new MQTTPushCallback(YefiotPhone.getContext()));
                            //订阅主题
                            aliClient.subscribe(aliSubscribeTopic, 0);
                            LogUtils.info("/////MQTTService","Ali 订阅主题：" + aliSubscribeTopic);

                        } catch (Exception e) {
                            // Any failure disconnects both clients, including the self client.
                            // aliClient and aliConnectOptions may already be assigned at this
                            // point; then the next attempt takes the reconnect branch instead of
                            // rebuilding.
                            disconnectMqtt();
                            LogUtils.warn("/////MQTTService","connectMqtt捕获异常----------: " + e.toString());
                            e.printStackTrace();
                        }
                    }
                } else {
                    // No cached IoT info: it is fetched by user id, and nothing happens when no
                    // user is stored.
                    String userId = GETRepuestInfo.getUserId(YefiotPhone.getContext());
                    if (!TextUtils.isEmpty(userId)) {
                        AppRequestInterfaceManager.getUserDeviceInfo(userId, new VolleyManager.Responses() {
                            @Override
                            public void onResponse(String response, int tag) {
                                try {
                                    LogUtils.info("获取物联设备--->" + response);
                                    ResultBean resultBean = JSON.parseObject(response, ResultBean.class);
                                    // Only code "0" with non-null data is accepted. The parsed
                                    // info is saved and a new attempt is queued, which then finds
                                    // the cached info and takes the build path.
                                    if ("0".equals(resultBean.getCode()) && resultBean.getData() != null) {
                                        UserMqttInfoBean mqtt = JSON.parseObject(resultBean.getData(), UserMqttInfoBean.class);
                                        GETRepuestInfo.saveMqttInfo(YefiotPhone.getContext(), mqtt);//保存用户的物联信息
                                        //连接Ali Mqtt服务器
                                        scheduleAliConnect();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(RequestError error) {
                                LogUtils.info("/////MQTTService", error.toString());
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // This also catches the InterruptedException from the initial sleep.
            e.printStackTrace();
            LogUtils.info("/////MQTTService","Ali MQTT重连的时候捕获异常：" + e.toString());

        }
    }

    //登录自有服务器MQTT
    private synchronized void connectSelfMqtt() {
        // Follows the same synchronized, one-second-delayed, three-branch pattern as
        // connectAliMqtt. Here, though, the build branch only prepares the client, and the queued
        // follow-up call performs the first connect through the reconnect branch.
        try {
            Thread.sleep(1000);
            // Reconnect branch. It is also how the first connection happens after a build: it
            // connects, subscribes again (the session is clean) and publishes an online heartbeat.
            if (selfClient != null && !selfClient.isConnected() && selfConnectOptions != null) {
                //连接断开状态尝试重连
                selfClient.connect(selfConnectOptions);
                //订阅主题
                int[] Qos = {0};
                String[] topic = {selfSubscribeTopic};//自有服务器MQTT的订阅主题
                selfClient.subscribe(topic, Qos);
                LogUtils.info("/////MQTTService","initSelfMqttClient:-订阅主题--->" + selfSubscribeTopic + "\t发布主题---->" + selfPublishTopic);

                //发布心跳消息
                DeviceMqttInfoBean deviceMqttInfoBean = (DeviceMqttInfoBean) PreferenceImpl.getInstance(this).getObject(this, "deviceMqtt");
                PublishMqttOnlineStatus publishMqttOnlineStatus = new PublishMqttOnlineStatus();
                PublishMqttOnlineStatus.DataBean dataBean = new PublishMqttOnlineStatus.DataBean();
                // The heartbeat marks an APP (type "1") as online ("1") with the current time and
                // a fresh random message id.
                dataBean.setHeartTime(DateUtils.formatTime(DateUtils.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
                dataBean.setId(deviceMqttInfoBean.getId());
                dataBean.setType("1");//1为APP 0为硬件
                dataBean.setOnlineStatus("1");//0为离线，1为在线
                dataBean.setMsgId(UUID.randomUUID().toString());
                publishMqttOnlineStatus.setData(dataBean);
                publishMqttOnlineStatus.setFromDevice(deviceMqttInfoBean.getId());

                try {
                    // The heartbeat goes to the keep-alive topic, not to selfPublishTopic. Its own
                    // catch means a failed publish still lets the success log below run.
                    MqttMessage message = new MqttMessage((JSON.toJSONString(publishMqttOnlineStatus).getBytes("utf-8")));
                    message.setQos(0);
                    selfClient.publish(deviceMqttInfoBean.getKeepAliveIntervalTopic(), message);
                    LogUtils.info("/////MQTTService","MQTT给服务器发送消息--->" + deviceMqttInfoBean.getKeepAliveIntervalTopic() + "----->" + message.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.info("/////MQTTService","Self MQTT连接成功了：" + topic);

            } else if (selfClient != null && selfConnectOptions != null) {
                //登录状态
                LogUtils.info("/////MQTTService","Self MQTT已是登录状态");

            } else {
                //获取自有服务器需要的相关数据
                try {
                    // Build branch, reached when selfClient or selfConnectOptions is null.
                    DeviceMqttInfoBean deviceMqttInfoBean = (DeviceMqttInfoBean) PreferenceImpl.getInstance(this).getObject(this, "deviceMqtt");
                    if (deviceMqttInfoBean != null) {
                        //创建Mqtt客户端
                        selfClient = new MqttClient(deviceMqttInfoBean.getHost(), deviceMqttInfoBean.getId(), new MemoryPersistence());
                        // The callback is set before any connect, so no incoming message is
                        // missed.
                        selfClient.setCallback(new MQTTPushCallback(YefiotPhone.getContext()));
                        //创建MQTT连接参数
                        selfConnectOptions = new MqttConnectOptions();
                        // As with the Ali client, automatic reconnect is off and the session is
                        // clean.
                        selfConnectOptions.setAutomaticReconnect(false);
                        selfConnectOptions.setCleanSession(true);
                        selfConnectOptions.setUserName(deviceMqttInfoBean.getDeviceName());
                        selfConnectOptions.setPassword(deviceMqttInfoBean.getDevicePassword().toCharArray());
                        //这里超时时间以秒为单位
                        selfConnectOptions.setConnectionTimeout(10);
                        //这里Keep Alive时间以秒为单位,默认60秒
                        selfConnectOptions.setKeepAliveInterval(20);
                        // The last-will message is the offline status from getSelfJSONString at
                        // QoS 0, not retained. The broker publishes it on the keep-alive topic if
                        // the connection drops without a proper disconnect. Its heartTime is fixed
                        // when the options are built.
                        selfConnectOptions.setWill(deviceMqttInfoBean.getKeepAliveIntervalTopic(), getSelfJSONString().getBytes(), 0, false);
                        //处理订阅与发布的主题
                        selfSubscribeTopic = deviceMqttInfoBean.getDeviceName() + "/" + deviceMqttInfoBean.getId() + "/get";
                        selfPublishTopic = deviceMqttInfoBean.getDoorServerTopic() + deviceMqttInfoBean.getDeviceName() + "/" + deviceMqttInfoBean.getId() + "/post";

                        // The queued call now finds a disconnected client with options and takes
                        // the reconnect branch, which connects, subscribes and sends the
                        // heartbeat.
                        scheduleSelfConnect();
                    } else {
                        // No stored device info: it is fetched by user id, saved under
                        // "deviceMqtt", and a new attempt is queued, which then takes the build
                        // branch.
                        String userId = GETRepuestInfo.getUserId(YefiotPhone.getContext());
                        if (!TextUtils.isEmpty(userId)) {
                            AppRequestInterfaceManager.getMqttInfo(userId, new VolleyManager.Responses() {
                                @Override
                                public void onResponse(String response, int tag) {
                                    LogUtils.info("/////MQTTService", "onResponse: 获取Self MQTT消息---->" + response);
                                    ResultBean resultBean = JSON.parseObject(response, ResultBean.class);
                                    if (resultBean.getCode().equals("0")) {
                                        DeviceMqttInfoBean deviceMqttInfoBean = JSON.parseObject(resultBean.getData(), DeviceMqttInfoBean.class);
                                        PreferenceImpl.getInstance(MQTTService.this).setObject(MQTTService.this, "deviceMqtt", deviceMqttInfoBean);//保存自有服务器MQTT相关信息
                                        scheduleSelfConnect();
                                    }
                                }

                                @Override
                                public void onErrorResponse(RequestError error) {
                                    Log.i("/////MQTTService", "onResponse: 获取MQTT消息---->" + error.getMessage());
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    LogUtils.info("/////MQTTService","initSelfMqttClient: 捕获到异常---->" + e.toString());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info("/////MQTTService","Self MQTT重连的时候捕获异常：" + e.toString());
        }
    }

    //离线状态的遗嘱消息
    private String getSelfJSONString() {
        // Reads the same stored "deviceMqtt" object as the heartbeat. Without it the will payload
        // is an empty string.
        DeviceMqttInfoBean deviceMqttInfoBean = (DeviceMqttInfoBean) PreferenceImpl.getInstance(this).getObject(this, "deviceMqtt");
        if (deviceMqttInfoBean == null) {
            return "";
        }

        // Same message shape as the online heartbeat in connectSelfMqtt, but with onlineStatus
        // "0".
        PublishMqttOnlineStatus publishMqttOnlineStatus = new PublishMqttOnlineStatus();
        PublishMqttOnlineStatus.DataBean dataBean = new PublishMqttOnlineStatus.DataBean();
        dataBean.setHeartTime(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        dataBean.setId(deviceMqttInfoBean.getId());
        dataBean.setType("1");//1为APP 0为硬件
        dataBean.setOnlineStatus("0");//0为离线，1为在线
        dataBean.setMsgId(UUID.randomUUID().toString());
        publishMqttOnlineStatus.setData(dataBean);
        publishMqttOnlineStatus.setFromDevice(deviceMqttInfoBean.getId());
        return JSON.toJSONString(publishMqttOnlineStatus);
    }

    //接口方法
    @Override
    public final void onStateChanged() {
        //连接阿里Mqtt服务器
        scheduleAliConnect();
        //连接自有服务器Mqtt
        scheduleSelfConnect();
    }

    //接口方法
    @Override
    public final void onCallStateChanged(CallStateBean callStateMessage) {
        // Forwards a call-state change to both brokers. toDevice comes from the cached serverName,
        // and userType from the "callInfo" JSON stored in preferences.
        LogUtils.info("/////MQTTService","onCallState: ----------------------->0" + callStateMessage.toString());
        UserMqttInfoBean userMqttInfoBean = GETRepuestInfo.getMqttInfo(this);
        if (userMqttInfoBean != null) {
            callStateMessage.setToDevice(userMqttInfoBean.getServerName());
        }

        // "callInfo" is read before the possible clearing below, so the current message still uses
        // it.
        String callInfo = PreferenceImpl.getInstance(this).getString2("callInfo");
        MqttInformationBean mqttInformationBean = null;
        if (!TextUtils.isEmpty(callInfo)) {
            mqttInformationBean = JSON.parseObject(callInfo, MqttInformationBean.class);
        }
        LogUtils.info("/////MQTTService","获取到通话信息：" + callInfo);
        // The stored call info is kept for operate "6" and cleared for every other operate, so the
        // next call-state message after a non-"6" one finds it empty.
        if (!"6".equals(callStateMessage.getData().getOperate())) {
            PreferenceImpl.getInstance(this).setValue("callInfo", "");
        }
        if (mqttInformationBean != null && mqttInformationBean.getData() != null) {
            callStateMessage.getData().setUserType(mqttInformationBean.getData().getUserType());
        } else {
            // Without stored call info that has a data part, nothing is published.
            return;
        }
        //发送给服务器
        publishToServer(JSON.toJSONString(callStateMessage));
    }

    //接口
    @Override
    public final void onThroughMessage(ThroughMessageBean throughMessageBean) {
        // Pass-through messages carry an ImMessageModel as JSON. Its message field is taken as the
        // door id, and the result is reported with the IM channel.
        ImMessageModel imMessageModel = JSON.parseObject(throughMessageBean.getData(), ImMessageModel.class);
        LogUtils.info("/////MQTTService","穿透消息：" + throughMessageBean.toString());
        if (imMessageModel != null) {
            RemoteOpenLockRecordCacheBean remoteOpenLock = new RemoteOpenLockRecordCacheBean();
            remoteOpenLock.setCallId(imMessageModel.getCallId());
            remoteOpenLock.setDoorId(imMessageModel.getMessage());
            remoteOpenLock.setNotifyChannel(RemoteOpenLockRecordCacheBean.NotifyChannel.IM);

            // Operate "9" marks the lock as opened and "10" as failed. Any other operate leaves
            // successOpen unset, but the callback is still sent.
            switch (imMessageModel.getOperate()) {
                case "9": //9对方确认开锁成功
                    remoteOpenLock.setSuccessOpen(true);
                    break;
                case "10": //10对方确认开锁失败
                    remoteOpenLock.setSuccessOpen(false);
                    break;
            }
            YefiotPhone.sendOpenLockCallback(remoteOpenLock);
        }
    }

    //接口
    @Override
    public final void onConnectionFailed(UcsReason arg0) {
        // The Yzx login is retried only when a network is available; otherwise the network
        // callback triggers it later.
        LogUtils.info("/////MQTTService","onConnectionFailed 连接失败： " + arg0.getReason());
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }
        connectYzxAsync();
    }

    //接口
    @Override
    public final void onCallCommand(String doorId) {
        // Sends the open-lock request for the given door as the stored user. With no user nothing
        // is sent, and the response is only logged.
        String userId = GETRepuestInfo.getUserId(this);
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        YefiotPhone.openLock(doorId, userId, new VolleyManager.Responses() {
            @Override
            public void onResponse(String response, int tag) {
                LogUtils.info("/////MQTTService","发送开锁指令返回：" + response);
            }

            @Override
            public void onErrorResponse(RequestError error) {
                LogUtils.info("/////MQTTService","发送开锁指令异常：" + error.toString());
            }
        });
    }

    @Override
    public final void onNetworkStateChanged(boolean isConnectivityAction) {
        // Only a connectivity action triggers reconnection of all three links.
        if (!isConnectivityAction) {
            return;
        }
        connectYzxAsync();
        //连接阿里Mqtt服务器
        scheduleAliConnect();
        //连接自有服务器Mqtt
        scheduleSelfConnect();
    }

    //接口
    @Override
    public final void onConnectionSuccess() {
        LogUtils.info("/////MQTTService","onConnectionSuccessful 连接成功： ");
    }

    //接口
    @Override
    public final void onDisconnected() {
        LogUtils.info("/////MQTTService","onOffConnection 关闭连接： ");
    }


    /**
     * 云之讯登录
     */
    public final void connectYzxAsync() {
        // Below Android M, permissions are granted at install, so the check is skipped. From M on,
        // the login is not started without READ_PHONE_STATE.
        boolean phoneStatePermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            phoneStatePermission = PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE, this);
        }
        if (phoneStatePermission) {
            // The login runs on the login pool, off the caller's thread; its exceptions, including
            // the interrupt from the sleep, are only printed.
            ThreadManagerUtils.getInstance().getLoginPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        MQTTService.this.loginYzx();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 登录云之讯
     */
    public final synchronized void loginYzx() throws InterruptedException {
        // Synchronized with a one-second delay, like the MQTT connects. A stored token with the
        // link down connects directly.
        Thread.sleep(1000);
        YZXInfoBean yzxInfoBean = GETRepuestInfo.getYzxInfo(YefiotPhone.getContext());
        if (yzxInfoBean != null &&
                !TextUtils.isEmpty(yzxInfoBean.getLoginToken()) &&
                !YzxTransfer.isConnected()) {
            YzxTransfer.connect(yzxInfoBean.getLoginToken());
            return;
        }
        // Reached when no token is stored or Yzx is already connected. In the connected case the
        // condition below fails, so nothing happens.
        String userId = GETRepuestInfo.getUserId(YefiotPhone.getContext());
        if (!TextUtils.isEmpty(userId) && !YzxTransfer.isConnected()) {
            if (!TextUtils.isEmpty(userId)) {
                // Fetches the token, saves it and calls connectYzxAsync again. The next run finds
                // the stored token and connects through the first branch.
                AppRequestInterfaceManager.getUserConversationList(userId, new VolleyManager.Responses() {
                    @Override
                    public void onResponse(String response, int tag) {
                        try {
                            LogUtils.info("onResponse: 获取云之讯token--->" + response);
                            // Both an empty response and a non-"0" code show a failure toast; a
                            // "0" code with null data does nothing.
                            if (TextUtils.isEmpty(response)) {
                                ToastUtils.show(YefiotPhone.getContext(), "获取云之讯信息失败");
                            } else {
                                ResultBean resultBean = JSON.parseObject(response, ResultBean.class);
                                if (resultBean != null && "0".equals(resultBean.getCode())) {
                                    String data = resultBean.getData();
                                    if (data != null) {
                                        YZXInfoBean yzxInfoBean = JSON.parseObject(data, YZXInfoBean.class);
                                        GETRepuestInfo.saveYzxInfo(YefiotPhone.getContext(), yzxInfoBean);
                                        connectYzxAsync();
                                    }

                                } else {
                                    ToastUtils.show(YefiotPhone.getContext(), "获取云之讯信息失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(RequestError error) {
                        LogUtils.info("获取云之讯token异常--->" + error.toString());
                    }
                });
            }
        }
    }

    public final void scheduleAliConnect() {
        // Queues the connect on the connect pool. Repeated calls pile up, but the synchronized
        // method runs them one after another, and each returns after its delay once connected.
        ThreadManagerUtils.getInstance().getConnectPool().execute(new Runnable() {
            @Override
            public void run() {
                connectAliMqtt();
            }
        });
    }

    public final void scheduleSelfConnect() {
        // Same queueing for the self client; both connect methods share one pool.
        ThreadManagerUtils.getInstance().getConnectPool().execute(new Runnable() {
            @Override
            public void run() {
                connectSelfMqtt();
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // binder is assigned at construction, so the stored instance is always what gets returned.
        if (binder == null) {
            new MyBinderImp();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.info("/////MQTTService","MQTTService:onCreate");
        // The receiver is registered here and unregistered in onDestroy; unregistering a receiver
        // that was never registered throws IllegalArgumentException, so these two calls must stay
        // paired.
        networkReceiver = new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
        //设置网路变化监听器
        NetWorkStateReceiver.setCallbackListener(this);
        //设置MQTT监听的接口
        CallbackListener.setConnectStateListener(this);
        MqttbackListener.register(this);
        //设置视频通话监听的接口
        CallbackListener.setCallStateListener(this);

        //5分钟上传一次APP心跳消息
        timerTaskHandler.startTask(1, new SimpleTimerTask(1000 * 60 * 5) {
            @Override
            public final void run() {
                AppRequestInterfaceManager.uploadHeartbeat(GetInfoUtils.getAppInfo(MQTTService.this), new VolleyManager.Responses() {
                    public void onResponse(String response, int tag) {
                        try {
                            LogUtils.info("/////MQTTService","上传APP心跳：" + response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onErrorResponse(RequestError error) {
                        LogUtils.info("/////MQTTService","上传APP心跳异常：" + error);
                    }
                });
            }
        });

        //15秒重连一次
        timerTaskHandler.startTask(2, new SimpleTimerTask(1000 * 15) {
            @Override
            public final void run() {
                if (!NetWorkUtils.isNetworkAvailable(MQTTService.this)) {
                    return;
                }
                scheduleAliConnect();
                scheduleSelfConnect();
                connectYzxAsync();
            }
        });

        //半小时刷新一次token
        timerTaskHandler.startTask(0, new SimpleTimerTask(1000 * 60 * 30) {
            @Override
            public final void run() {
                String userId = GETRepuestInfo.getUserId(MQTTService.this);
                if (!TextUtils.isEmpty(userId)) {
                    GETRepuestInfo.refreshToken(userId);
                }
            }
        });
        LogUtils.info("/////MQTTService","订阅MqttInformationBean");
        // Receives MqttInformationBean events from the bus and handles them on the main thread.
        // Events whose code is not "0" are ignored.
        Subscription rxSubscription = RxBus.getInstance().subject.ofType(MqttInformationBean.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MqttInformationBean>() {
                    @Override
                    public void call(MqttInformationBean mqttInformationBean) {
                        LogUtils.info("/////MQTTService","MainActivitvMqttInformationBean:" + mqttInformationBean);
                        if (!mqttInformationBean.getData().getCode().equals("0")) {
                            return;
                        }
                        // Operates "9" and "10" report a lock result on the MQTT channel, with the
                        // call id but no door id.
                        switch (mqttInformationBean.getData().getOperate()) {
                            case "9": //9对方确认开锁成功
                                LogUtils.info("/////MQTTService","开锁成功");
                                RemoteOpenLockRecordCacheBean remoteOpenLock = new RemoteOpenLockRecordCacheBean();
                                remoteOpenLock.setCallId(mqttInformationBean.getData().getCallId());
                                remoteOpenLock.setNotifyChannel(RemoteOpenLockRecordCacheBean.NotifyChannel.MQTT);
                                remoteOpenLock.setSuccessOpen(true);
                                YefiotPhone.sendOpenLockCallback(remoteOpenLock);
                                break;
                            case "10": //10对方确认开锁失败
                                LogUtils.info("/////MQTTService","开锁失败");
                                RemoteOpenLockRecordCacheBean remoteOpenLock2 = new RemoteOpenLockRecordCacheBean();
                                remoteOpenLock2.setCallId(mqttInformationBean.getData().getCallId());
                                remoteOpenLock2.setNotifyChannel(RemoteOpenLockRecordCacheBean.NotifyChannel.MQTT);
                                remoteOpenLock2.setSuccessOpen(false);
                                YefiotPhone.sendOpenLockCallback(remoteOpenLock2);
                                break;
                            // Incoming call. While a conversation screen is shown, it answers with
                            // operate "2002" (the code this switch treats as a refusal from the
                            // other side), built from the call's log id, caller number and door,
                            // and does not notify the user. Otherwise it raises the incoming-call
                            // notification.
                            case "1":
                                final MqttInformationBean.DataBean dataBean = mqttInformationBean.getData();
                                if (BaseConverseActivity.isIsShowActivity()) {
                                    CallStateBean callStateMessage = new CallStateBean();
                                    CallStateBean.DataBean dataBean1 = new CallStateBean.DataBean();
                                    dataBean1.setCallId(dataBean.getCallLogId());
                                    dataBean1.setCallNo(dataBean.getCallNo());
                                    dataBean1.setDoorPhoneMac(dataBean.getDoorPhoneMac());
                                    dataBean1.setOperate("2002");
                                    dataBean1.setCallTime(DateUtils.formatTime(DateUtils.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                    dataBean1.setUserId(dataBean.getCallNo());
                                    dataBean1.setUserType(mqttInformationBean.getData().getUserType());
                                    if (!TextUtils.isEmpty(mqttInformationBean.getData().getDoorId())) {
                                        dataBean1.setDoorId(mqttInformationBean.getData().getDoorId());
                                    }
                                    callStateMessage.setData(dataBean1);
                                    UserMqttInfoBean userMqttInfoBean = GETRepuestInfo.getMqttInfo(MQTTService.this);
                                    if (userMqttInfoBean != null && !TextUtils.isEmpty(userMqttInfoBean.getServerName())) {
                                        callStateMessage.setToDevice(userMqttInfoBean.getServerName());
                                    }
                                    // The reply goes to both brokers through publishToServer;
                                    // toDevice is set only when a serverName is cached.
                                    publishToServer(JSON.toJSONString(callStateMessage));
                                    return;
                                }
                                GETRepuestInfo.notifyIncomingCall(mqttInformationBean, MQTTService.this);
                                break;
                            // A hang-up notice is shown only when this device has not answered the
                            // call.
                            case "6"://6 物业或业主挂断
                                //收到挂断，隐藏接听页面
                                if (!BaseConverseActivity.isCallAnswer()) {
                                    YefiotPhone.sendHangUpNotify("已有人接听");
                                }
                                break;
                            case "7": //有新的未接来电来了
                                break;
                            // "2002", "2003", "2004" and "2041" each close the call screen with
                            // their own message; "7" and unknown operates are ignored.
                            case "2002":
                                LogUtils.info("/////MQTTService","对方拒绝接听");
                                YefiotPhone.sendHangUpNotify("物业拒绝接听");
                                break;
                            case "2003":
                                YefiotPhone.sendHangUpNotify("呼叫方挂断");
                                break;
                            case "2004":
                                YefiotPhone.sendHangUpNotify("呼叫方挂断");

                                break;
                            case "2041":
                                YefiotPhone.sendHangUpNotify("分机已接听");
                                break;
                            default:
                                break;
                        }


                    }
                }, new Action1<Throwable>() {
                    // In RxJava 1 an error ends the subscription, so after this runs no further
                    // bus events reach this service.
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.info("/////MQTTService","rxJava异常");
                        throwable.printStackTrace();

                    }
                });
        //按类名保存订阅，销毁时取消
        RxBus rxBus = RxBus.getInstance();
        // The subscription is stored under this class name in the bus's shared map; onDestroy
        // unsubscribes that composite and removes the key. If onCreate runs again first, the new
        // subscription joins the existing composite.
        if (rxBus.subscriptionMap == null) {
            rxBus.subscriptionMap = new HashMap<>();
        }
        String subscriptionKey = getClass().getName();
        if (rxBus.subscriptionMap.get(subscriptionKey) != null) {
            rxBus.subscriptionMap.get(subscriptionKey).add(rxSubscription);
        } else {
            CompositeSubscription compositeSubscription = new CompositeSubscription();
            compositeSubscription.add(rxSubscription);
            rxBus.subscriptionMap.put(subscriptionKey, compositeSubscription);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes timer tasks 0, 1 and 2 by the ids used in onCreate, which stops the heartbeat,
        // reconnect and token-refresh tasks.
        timerTaskHandler.removeMessages(0);
        timerTaskHandler.removeMessages(1);
        timerTaskHandler.removeMessages(2);
        final ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Searches every running service for TraceServiceImpl by class name, so it is started
        // again only when it is not already running.
        final List<ActivityManager.RunningServiceInfo> runningServiceInfos =
                manager.getRunningServices(Integer.MAX_VALUE);
        boolean traceRunning = false;
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
            if (serviceName.equals(runningServiceInfo.service.getClassName())) {
                traceRunning = true;
                break;
            }
        }
        if (!traceRunning) {
            // The stopped flag is cleared before the service is started through DaemonEnv.
            TraceServiceImpl.stopped = false;
            DaemonEnv.startService(TraceServiceImpl.class);
        }
        this.unregisterReceiver(networkReceiver);
        disconnectMqtt();
        // With the clients null, the next connect attempt takes the rebuild branch, even though
        // the options fields are still set.
        aliClient = null;
        selfClient = null;
        // Service1 is started explicitly as part of this service's shutdown.
        startService(new Intent(YefiotPhone.getContext(), Service1.class));
        RxBus rxBus = RxBus.getInstance();
        // Undoes the registration from onCreate, so a later instance starts with a fresh
        // composite.
        if (rxBus.subscriptionMap != null) {
            String subscriptionKey = getClass().getName();
            if (rxBus.subscriptionMap.containsKey(subscriptionKey)) {
                if (rxBus.subscriptionMap.get(subscriptionKey) != null) {
                    rxBus.subscriptionMap.get(subscriptionKey).unsubscribe();
                }
                rxBus.subscriptionMap.remove(subscriptionKey);
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info("/////MQTTService","onStartCommand:----->");
        // The base Service returns START_STICKY for apps targeting API 5 or later, so the system
        // recreates the service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    class MyBinderImp extends Binder implements MyBinderInterface {
        //连接
        @Override
        public final void connect() {
            // Starts the Yzx login and both MQTT connects, then syncs app info. Each connect
            // returns quickly when its link is already up.
            LogUtils.info("/////MQTTService","connectAll");
            connectYzxAsync();
            //连接阿里Mqtt服务器
            scheduleAliConnect();
            //连接自有服务器Mqtt
            scheduleSelfConnect();
            GETRepuestInfo.syncAppInfo();
        }

        //断开
        @Override
        public final void disconnect() {
            LogUtils.info("/////MQTTService","disconnectAll");
            // Options are cleared along with the clients, so the next connect rebuilds both MQTT
            // clients from the stored info and picks up any new credentials or topics.
            YzxTransfer.disconnect();
            MQTTService.disconnectMqtt();
            MQTTService.this.aliConnectOptions = null;
            aliClient = null;
            MQTTService.this.selfConnectOptions = null;
            selfClient = null;
        }
    }
}
