/*
 * Holds connection settings for one device: a topic, product and device ids, a secret, an MQTT
 * address and port, and a MAC. It also holds a list of commands, each with a type and a list of
 * payloads, and each payload holds one value that Gson reads from the JSON key "1". mqtt_port is a
 * String, so convert it before using it as a port number.
 */
package com.example.lemo.localshoping.bean.smart_bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Smart_Device_Bean {

    private String topic;
    private String product_id;
    private String device_id;
    private String device_secret;
    private String mqtt_addr;
    private String mqtt_port;
    private String devicemac;
    private List<CommandBean> command;

    public String getTopic() {
        return topic;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_secret() {
        return device_secret;
    }

    public String getMqtt_addr() {
        return mqtt_addr;
    }

    public String getMqtt_port() {
        return mqtt_port;
    }

    public String getDevicemac() {
        return devicemac;
    }

    public List<CommandBean> getCommand() {
        return command;
    }

    public static class CommandBean {

        private String type;
        private List<PayloadBean> payload;

        public String getType() {
            return type;
        }

        public List<PayloadBean> getPayload() {
            return payload;
        }

        public static class PayloadBean {

            /**
             * The annotation maps the JSON key "1", which is not a legal Java name, onto _$1; the
             * field can be renamed, but the annotation must keep "1".
             */
            @SerializedName("1")
            private String _$1;

            public String get_$1() {
                return _$1;
            }

            public void set_$1(String _$1) {
                this._$1 = _$1;
            }
        }
    }
}
