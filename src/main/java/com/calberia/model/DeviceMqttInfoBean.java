/*
 * Serializable set of MQTT connection settings for one device: id, device name and password, host,
 * and three topic strings. Every field is an independent string with a plain getter and setter and
 * no validation, and toString prints them all.
 */
package com.calberia.model;

import java.io.Serializable;

public class DeviceMqttInfoBean implements Serializable {

    private String id;
    private String deviceName;
    /**
     * Included in toString like the other fields, so logging this object writes the password text
     * as it is.
     */
    private String devicePassword;
    /**
     * Stored as given; nothing here splits it into scheme, address or port.
     */
    private String host;
    private String serverTopic;
    private String doorServerTopic;
    /**
     * The three topic fields are separate strings with no shared prefix or format enforced here.
     */
    private String keepAliveIntervalTopic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getServerTopic() {
        return serverTopic;
    }

    public void setServerTopic(String serverTopic) {
        this.serverTopic = serverTopic;
    }

    public String getDoorServerTopic() {
        return doorServerTopic;
    }

    public void setDoorServerTopic(String doorServerTopic) {
        this.doorServerTopic = doorServerTopic;
    }

    public String getKeepAliveIntervalTopic() {
        return keepAliveIntervalTopic;
    }

    public void setKeepAliveIntervalTopic(String keepAliveIntervalTopic) {
        this.keepAliveIntervalTopic = keepAliveIntervalTopic;
    }

    @Override
    public String toString() {
        return "DeviceMqttInfoBean{" +
                "id='" + id + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", devicePassword='" + devicePassword + '\'' +
                ", host='" + host + '\'' +
                ", serverTopic='" + serverTopic + '\'' +
                ", doorServerTopic='" + doorServerTopic + '\'' +
                ", keepAliveIntervalTopic='" + keepAliveIntervalTopic + '\'' +
                '}';
    }
}
