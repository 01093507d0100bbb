/*
 * Declares one call that hands a text message to the service, which publishes it over MQTT.
 */
package com.calberia.service;

public interface SmartBinderInterface {
    void sendMessage(String msg);
}
