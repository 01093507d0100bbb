/*
 * Holder for an online-status report: the reporting device string and a nested DataBean with
 * heartbeat time, online status, id, type and message id, all strings. Unlike MqttInformationBean,
 * neither this class nor its DataBean implements Serializable, so it cannot go where Java
 * serialization is required without that being added.
 */
package com.calberia.model;

public class PublishMqttOnlineStatus {

    /**
     * May be null; toString then prints data=null.
     */
    private DataBean data;
    private String fromDevice;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getFromDevice() {
        return fromDevice;
    }

    public void setFromDevice(String fromDevice) {
        this.fromDevice = fromDevice;
    }

    @Override
    public String toString() {
        return "PublishMqttOnlineStatus{" +
                "data=" + data +
                ", fromDevice='" + fromDevice + '\'' +
                '}';
    }

    /**
     * Shares the simple name DataBean with MqttInformationBean.DataBean, so code using both must
     * qualify each by its outer class.
     */
    public static class DataBean {

        /**
         * Kept as text; no time format is parsed or checked here.
         */
        private String heartTime;
        /**
         * A string, not a boolean, so callers compare its text themselves.
         */
        private String onlineStatus;
        private String id;
        private String type;
        private String msgId;

        public String getHeartTime() {
            return heartTime;
        }

        public void setHeartTime(String heartTime) {
            this.heartTime = heartTime;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "heartTime='" + heartTime + '\'' +
                    ", onlineStatus='" + onlineStatus + '\'' +
                    ", id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", msgId='" + msgId + '\'' +
                    '}';
        }
    }
}
