/*
 * Controls a three-position device over MQTT after fetching its connection details over HTTP.
 * initDate() posts the phone number and device id. The response fills in the topic, broker address
 * and credentials, paints the three position icons from the first command's payload, and builds a
 * main-thread Handler; only then are the client and a reconnect timer created. The Handler links
 * these parts: code 1 carries incoming MQTT payloads that repaint the icons and update payload,
 * code 2 signals a connection and subscribes, and code 3 logs a failed attempt. Tapping a position
 * stores click_switch; once connected, tapping switch_img publishes that position, and each
 * completed delivery is reported back to the server.
 */
package com.example.lemo.localshoping.ui.smart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lemo.localshoping.MyApplication;
import com.example.lemo.localshoping.R;
import com.example.lemo.localshoping.base.BaseActivity;
import com.example.lemo.localshoping.bean.smart_bean.Smart_Device_Bean;
import com.example.lemo.localshoping.bean.smart_bean.SwitchBean;
import com.example.lemo.localshoping.utils.LogUtils;
import com.example.lemo.localshoping.utils.OKHttpUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class ChuangLianActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reused for both HTTP requests: cleared and refilled before getSmart() and again in
     * deliveryComplete() before sendCallBack().
     */
    private Map<String, String> map = new HashMap<>();
    private Gson gson = new Gson();
    private ImageView smart_back_;
    private ImageView deng1;
    private ImageView deng2;
    private ImageView deng3;
    private ImageView switch_img;
    private ImageView icon_img1;
    private ImageView icon_img2;
    private TextView tv_true_switch;
    private TextView tv_false_switch;
    /**
     * Selected position, 1 to 3, set by the three position views; when published, 1 becomes "1", 2
     * becomes "0" and 3 becomes "2" in the data field.
     */
    private int click_switch = 1;
    /**
     * Payload of the first command from the server. Its first entry's "1" value holds the current
     * position, is overwritten by incoming MQTT messages, and is what isopen1() reads.
     */
    private List<Smart_Device_Bean.CommandBean.PayloadBean> payload;
    /**
     * Command type from the server, sent back as commandtype in the status report after each
     * delivery.
     */
    private String type;
    private ImageView bt1;
    private ImageView bt2;
    private ImageView bt3;
    private TextView deng_name1;
    private TextView deng_name2;
    private TextView deng_name3;
    private TextView home_title;
    private String deviceid;
    /**
     * Base topic: "#" is appended for the subscription and "get" for outgoing commands.
     */
    private String topic;
    private MqttClient client;
    private MqttConnectOptions options;
    /**
     * Created on the UI thread inside the HTTP response, so messages sent from MQTT and scheduler
     * threads are handled on the main thread; it stays null until that response arrives.
     */
    private Handler handler;
    private String product_id;
    private String device_id;
    private String device_secret;
    private String mqtt_addr;
    private String mqtt_port;
    private String devicemac;
    /**
     * Last command JSON built by a switch_img tap; it is both the published payload and the
     * payload reported after delivery.
     */
    private String ss;
    private ScheduledExecutorService scheduler;
    /**
     * Set in onDestroy() so that a late HTTP response does not create an MQTT client or timer for
     * a finished activity.
     */
    private boolean destroyed;

    @Override
    protected void initView() {
        smart_back_ = (ImageView) findViewById(R.id.smart_back_);
        deng1 = (ImageView) findViewById(R.id.deng1);
        deng2 = (ImageView) findViewById(R.id.deng2);
        deng3 = (ImageView) findViewById(R.id.deng3);
        switch_img = (ImageView) findViewById(R.id.switch_img);
        icon_img1 = (ImageView) findViewById(R.id.icon_img1);
        tv_true_switch = (TextView) findViewById(R.id.tv_true_switch);
        icon_img2 = (ImageView) findViewById(R.id.icon_img2);
        tv_false_switch = (TextView) findViewById(R.id.tv_false_switch);
        home_title = (TextView) findViewById(R.id.home_title);
        deng1.setOnClickListener(this);
        deng2.setOnClickListener(this);
        deng3.setOnClickListener(this);
        // This activity's onClick has no case for switch_img, so taps on it do nothing until
        // message 2 replaces this listener.
        switch_img.setOnClickListener(this);
        smart_back_.setOnClickListener(this);
        home_title.setOnClickListener(this);
    }

    @Override
    protected void initDate() {
        Intent intent = getIntent();
        deviceid = intent.getStringExtra("deviceid");

        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE);
        // Defaults to "0" when no phone number is stored.
        String tellnum = sp.getString("user_phone", "0");
        // The map is shared with deliveryComplete(), so it is cleared before being refilled.
        map.clear();
        map.put("tellnum", tellnum);
        map.put("deviceid", deviceid);
        getSmart(map);
    }


    @SuppressLint("HandlerLeak")
    private void getSmart(Map<String, String> map) {
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.example/mobileapp/devicehandle", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the OkHttp worker thread; parsing and view updates happen in the UI
                // runnable below.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void run() {
                        Smart_Device_Bean smart_device_bean = gson.fromJson(string, Smart_Device_Bean.class);
                        final List<Smart_Device_Bean.CommandBean> commands = smart_device_bean.getCommand();

                        topic = smart_device_bean.getTopic();
                        product_id = smart_device_bean.getProduct_id();
                        device_id = smart_device_bean.getDevice_id();
                        device_secret = smart_device_bean.getDevice_secret();
                        mqtt_addr = smart_device_bean.getMqtt_addr();
                        mqtt_port = smart_device_bean.getMqtt_port();
                        devicemac = smart_device_bean.getDevicemac();

                        // Requires the response to contain at least one command; payload and type
                        // come only from the first one.
                        payload = commands.get(0).getPayload();
                        type = commands.get(0).getType();

                        // Initial painting: "1" highlights the first icon, "0" the second and "2"
                        // the third. Any other non-null value leaves the icons as laid out, though
                        // isopen1() still runs.
                        if (payload.size() > 0) {
                            if (payload.get(0).get_$1() != null) {
                                if (payload.get(0).get_$1().equals("1")) {
                                    deng1.setImageResource(R.mipmap.chuangliankai1);
                                    deng2.setImageResource(R.mipmap.chuanglian2);
                                    deng3.setImageResource(R.mipmap.chuanglian3);

                                } else if (payload.get(0).get_$1().equals("0")) {
                                    deng1.setImageResource(R.mipmap.chuanglian1);
                                    deng2.setImageResource(R.mipmap.chuanglianting1);
                                    deng3.setImageResource(R.mipmap.chuanglian3);
                                } else if (payload.get(0).get_$1().equals("2")) {
                                    deng1.setImageResource(R.mipmap.chuanglian1);
                                    deng2.setImageResource(R.mipmap.chuanglian2);
                                    deng3.setImageResource(R.mipmap.chuanglianguan1);
                                }
                                isopen1();
                            }
                        }
                        // Handler() with no Looper binds to the current thread's looper, which is
                        // the main looper because this runs inside runOnUiThread.
                        handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 1) {
                                    String s = (String) msg.obj;
                                    // Message 1 expects JSON with a data array whose first element
                                    // has key "1". The same three values repaint the icons as on
                                    // first load and are written back into payload, so isopen1()
                                    // matches the device.
                                    SwitchBean switchBean = gson.fromJson(s, SwitchBean.class);
                                    List<SwitchBean.DataBean> switchBeanData = switchBean.getData();
                                    if (switchBeanData.get(0).get_$1().equals("1")) {
                                        deng1.setImageResource(R.mipmap.chuangliankai1);
                                        deng2.setImageResource(R.mipmap.chuanglian2);
                                        deng3.setImageResource(R.mipmap.chuanglian3);
                                        payload.get(0).set_$1("1");
                                    } else if (switchBeanData.get(0).get_$1().equals("0")) {
                                        deng1.setImageResource(R.mipmap.chuanglian1);
                                        deng2.setImageResource(R.mipmap.chuanglianting1);
                                        deng3.setImageResource(R.mipmap.chuanglian3);
                                        payload.get(0).set_$1("0");
                                    } else if (switchBeanData.get(0).get_$1().equals("2")) {
                                        deng1.setImageResource(R.mipmap.chuanglian1);
                                        deng2.setImageResource(R.mipmap.chuanglian2);
                                        deng3.setImageResource(R.mipmap.chuanglianguan1);
                                        payload.get(0).set_$1("2");
                                    }
                                    isopen1();
                                } else if (msg.what == 2) {
                                    LogUtils.d("..MQTT", "连接成功");
                                    try {
                                        LogUtils.d("...MQTT", "开始订阅");
                                        // Subscribes at QoS 1 to the topic plus the MQTT
                                        // multi-level wildcard, so every subtopic under the prefix
                                        // is received. This runs after each successful connect(),
                                        // including the timer's.
                                        subscribeMsg(topic + "#", 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Replaces the initial listener, so switch_img publishes only
                                    // after a connection has been reported. For example, after
                                    // tapping the third position click_switch is 3 and the data
                                    // sent is [{"1":"2"}].
                                    switch_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            if (click_switch == 1) {
                                                ss = "{\"method\": \"post\",\"type\":\"curtain\",\"data\":" + "  [{\"1\":\"1\"}]}";
                                            }else if (click_switch == 2) {
                                                ss = "{\"method\": \"post\",\"type\":\"curtain\",\"data\":" + "  [{\"1\":\"0\"}]}";
                                            }else if (click_switch == 3) {
                                                ss = "{\"method\": \"post\",\"type\":\"curtain\",\"data\":" + "  [{\"1\":\"2\"}]}";
                                            }

                                            // Sent to topic + "get" with the retained flag off.
                                            publish(topic + "get", ss, false);
                                        }
                                    });
                                } else if (msg.what == 3) {
                                    LogUtils.d("..MQTT", "连接失败，系统正在重连");
                                }

                            }
                        };
                        // The handler above is still built, but no client or timer is created once
                        // the activity is gone.
                        if (destroyed) {
                            return;
                        }
                        // init() must run before startReconnect(), because the timer connects only
                        // when client is non-null.
                        init();
                        startReconnect();

                    }
                });
            }
        });
    }

    /**
     * Does nothing before init() has made a client; subscribe errors are only printed.
     */
    public void subscribeMsg(String topic, int qos) {

        if (client == null) {
            return;
        }
        int[] Qos = {qos};
        String[] topic1 = {topic};
        try {
            client.subscribe(topic1, Qos);
        } catch (MqttException e) {
            e.printStackTrace();
        }

    }

    /**
     * The first run is immediate, then one every 100 seconds on a single background thread. Each
     * run connects only when a client exists and is not connected, so if init() returned early
     * without a client, no connection is attempted.
     */
    private void startReconnect() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (client != null && !client.isConnected()) {
                    connect();
                }
            }
        }, 0 * 1000, 100 * 1000, TimeUnit.MILLISECONDS);
    }


    /**
     * The boolean argument sets the retained flag, not the QoS, which is fixed at 1; the text is
     * encoded with the platform default charset.
     */
    public void publish(String topic, String msg, boolean qos) {
        try {
            if (client == null) {
                return;
            }
            MqttMessage message = new MqttMessage();
            message.setQos(1);
            message.setRetained(qos);
            message.setPayload(msg.getBytes());
            client.publish(topic, message);
        } catch (MqttPersistenceException e) {
            e.printStackTrace();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the client and options but does not connect; connecting is left to the reconnect
     * timer.
     */
    private void init() {
        try {
            // 以设备IMEI作为clientid，MemoryPersistence表示以内存保存
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE permission the method returns before creating a client,
            // leaving client null.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            String imei = tm.getDeviceId();
            // The broker URL is built from the server-supplied address and port over SSL, with the
            // IMEI as client id.
            client = new MqttClient("ssl://" + mqtt_addr + ":" + mqtt_port, imei,
                    new MemoryPersistence());
            // MQTT的连接设置
            options = new MqttConnectOptions();
            // 设置自动重连；清空session，每次连接到服务器都以新的身份连接
            options.setAutomaticReconnect(true);
            // With a clean session the broker drops subscriptions between connections, so each
            // successful connect() subscribes again through message 2.
            options.setCleanSession(true);
            //设置连接的用户名
            options.setUserName(device_id);
            //设置连接的密码
            options.setPassword(device_secret.toCharArray());
            // 设置超时时间 单位为秒
            options.setConnectionTimeout(10);
            // 设置会话心跳时间 单位为秒
            options.setKeepAliveInterval(20);
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {

                    LogUtils.d("TAG", "重新连接");

                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    // Runs on a Paho thread; sending through handler moves parsing and view
                    // updates to the main thread.
                    Message message1 = new Message();
                    message1.what = 1;
                    message1.obj = message.toString();
                    handler.sendMessage(message1);
                    LogUtils.d("TAG11111", message.toString() + topic);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    Log.d("mqtt", token.isComplete() + "");
                    // Reports the command just delivered: device MAC, the last ss string and the
                    // command type. ss changes only on a tap, so it holds the most recent command.
                    map.clear();
                    map.put("devicemac", devicemac);
                    map.put("payload", ss);
                    map.put("commandtype", type);
                    sendCallBack(map);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendCallBack(Map<String, String> map) {
        OKHttpUtils.getInstance(MyApplication.getInstance()).sendPostRequest("https://api.example/mobileapp/change_status", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String callback = response.body().string();
                // The body is logged for diagnostics.
                LogUtils.d("操作回调", callback);

                final String result = callback.trim().length() > 8 ? callback.trim().substring(8,9) : "";


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        result.equals("2");
                    }
                });


            }
        });
    }

    /**
     * Runs on the scheduler thread and blocks until the broker answers or the 10-second timeout
     * ends. A thrown MqttException posts message 3 and leaves the next attempt to the timer.
     */
    private void connect() {
        try {
            client.connect(options);
        } catch (MqttException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
            return;
        }
        // Success is reported from a separate thread as message 2, which the handler processes on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key disconnects before the default handling, which finishes the activity;
        // onDestroy() then finds the client disconnected and only closes it.
        if (client != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                try {
                    client.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chuang_lian;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shutting down the scheduler stops further reconnect attempts. A connected client is
        // disconnected before close(), and any MqttException here is printed.
        destroyed = true;
        try {
            if (scheduler != null) scheduler.shutdown();
            if (client != null) {
                if (client.isConnected()) client.disconnect();
                client.close();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smart_back_:
                finish();
                break;
            case R.id.deng1:
                // Each position view tilts switch_img by -30, 0 or 30 degrees and records the
                // position. isopen1() repaints from payload, which these taps do not change.
                switch_img.setRotation(-30);
                click_switch = 1;
                isopen1();
                break;
            case R.id.deng2:
                switch_img.setRotation(0);
                click_switch = 2;
                isopen1();
                break;
            case R.id.deng3:
                switch_img.setRotation(30);
                click_switch = 3;
                isopen1();
                break;
            case R.id.home_title:
                // Opens CompileActivity for the same device id.
                Intent intent = new Intent(ChuangLianActivity.this, CompileActivity.class);
                intent.putExtra("deviceid", deviceid);
                startActivity(intent);
                break;
        }

    }

    /**
     * Shows the first payload entry in two indicators: "1" marks the first and "2" the second,
     * while "0" or any other value leaves both as they were. It returns early until the first HTTP
     * response sets payload, and after that it needs payload to hold at least one element.
     */
    private void isopen1() {
        if (payload == null) {
            return;
        }
        if (payload.get(0).get_$1().equals("1")) {
            icon_img1.setImageResource(R.mipmap.true_switch);
            icon_img2.setImageResource(R.mipmap.false_switch);
        } else if (payload.get(0).get_$1().equals("2")) {
            icon_img1.setImageResource(R.mipmap.false_switch);
            icon_img2.setImageResource(R.mipmap.true_switch);
        }

    }
}
