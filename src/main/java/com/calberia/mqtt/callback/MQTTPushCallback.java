/*
 * Handles Paho MQTT client events. A lost connection is logged and forwarded through
 * MqttbackListener. Delivery confirmations are only logged. Each arriving message is parsed from
 * JSON into MqttInformationBean and posted on the default RxBus for its subscribers.
 */
package com.calberia.mqtt.callback;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calberia.model.MqttInformationBean;
import com.calberia.utils.LogUtils;
import com.calberia.utils.rxbus.RxBus;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTPushCallback implements MqttCallback {
  private static final String TAG = "//////PushCallback";
  private Context context;

  public MQTTPushCallback(Context context) {
    this.context = context;
  }

  @Override
  public void connectionLost(Throwable arg0) {
    LogUtils.d(TAG, "connectionLost" + ":" + arg0.toString());
    MqttbackListener.notifyStateChanged();
    arg0.printStackTrace();
  }
  @Override
  public void deliveryComplete(IMqttDeliveryToken arg0) {
    // getMessage can throw MqttException. It is caught on its own so that the token details below
    // are still printed.
    try {
      LogUtils.info(TAG, "deliveryComplete: " + arg0.getMessage().toString());

    } catch (MqttException e) {
      e.printStackTrace();
    }
    // Any exception raised while printing the token details is caught and printed, so none of it
    // reaches the MQTT client.
    try {
      LogUtils.info(TAG,"Delivery token \"" + arg0.hashCode());
      System.out.println("订阅主题: " + arg0.getMessageId());
      System.out.println("消息数据: " + arg0.getTopics().toString());
      System.out.println("消息级别(0,1,2): " + arg0.getGrantedQos().toString());
      System.out.println("是否是实时发送的消息(false=实时，true=服务器上保留的最后消息): " + arg0.isComplete());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  @Override
  public void messageArrived(String arg0, MqttMessage arg1) {
    LogUtils.d(TAG, "messageArrived: " + "topicName:" + arg0 + "," + "messageArrived" + "," + "收到消息: " + new String(arg1.getPayload()));
    try {
      // MqttMessage.toString returns the payload as text. Malformed JSON throws and is logged
      // below, which drops that message before it reaches RxBus.
      MqttInformationBean mqttInfo = JSON.parseObject(arg1.toString(), MqttInformationBean.class);
      RxBus.getDefault().bus.onNext(mqttInfo);
    } catch (Exception e) {
      Log.i(TAG,"messageArrived: " + e.toString());
      e.printStackTrace();
    }
  }
}
