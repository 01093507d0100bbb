/*
 * Keeps one process-wide static slot for a ReceiveMQTT callback, shared by every user of the
 * class.
 */
package com.calberia.smart;

/**智能设备回调监听
 */
public class SmartDeviceCallbackListener {
    private static SmartDeviceMessageCallback.ReceiveMQTT receiveMqttCallback;

}
