/*
 * Callback that MqttbackListener invokes when MQTTPushCallback reports a lost connection.
 */
package com.calberia.mqtt.callback;

public interface StateMonitorback {
  /**
   * 状态发生改变时，回调
   */
  void onStateChanged();
}
