/*
 * Holds a reply carrying only a message string.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

public class Pucha_bean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
