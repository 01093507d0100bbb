/*
 * Serializable set of MQTT settings for one user: user id, device name and secret, product key,
 * publish and subscribe strings, and server name. Each field has a plain getter and setter with no
 * checks, and toString prints them all.
 */
package com.calberia.model;

import java.io.Serializable;

public class UserMqttInfoBean implements Serializable {
    /**
     * Fixed so stored instances stay readable after compatible changes; changing it breaks reading
     * that data.
     */
    private static final long serialVersionUID = -1714257855063025691L;

    private String userId;
    private String deviceName;
    /**
     * Printed by toString, so logging this object writes the secret text as it is.
     */
    private String deviceSecret;
    private String productKey;
    /**
     * publish and subscribe are each one string, not a list; any splitting is left to callers.
     */
    private String publish;
    private String serverName;
    private String subscribe;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    @Override
    public String toString() {
        return "UserMqttInfoBean{" +
                "userId='" + userId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceSecret='" + deviceSecret + '\'' +
                ", productKey='" + productKey + '\'' +
                ", publish='" + publish + '\'' +
                ", serverName='" + serverName + '\'' +
                ", subscribe='" + subscribe + '\'' +
                '}';
    }
}
