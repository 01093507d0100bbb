/*
 * Acts as a container for the nested ReceiveMQTT callback interface, which declares no methods.
 */
package com.calberia.smart;

/**
 * MQTT消息回调接口
 *
 */
public class SmartDeviceMessageCallback {

    public interface ReceiveMQTT{

    }

}
