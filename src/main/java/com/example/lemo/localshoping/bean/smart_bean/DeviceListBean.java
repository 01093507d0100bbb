/*
 * Holds a list of devices, each with a device id and an alias name, read through getData().
 */
package com.example.lemo.localshoping.bean.smart_bean;

import java.util.List;

/**
 * 用户的智能设备 (mobileapp/devicelist)
 */
public class DeviceListBean {

    /**
     * getData() returns null, not an empty list, when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String deviceid;
        private String aliasname;

        public String getDeviceid() {
            return deviceid;
        }

        public String getAliasname() {
            return aliasname;
        }
    }
}
