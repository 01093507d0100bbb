/*
 * Holds one msg string, which is null until assigned.
 */
package com.example.lemo.localshoping.bean.open_bean;

public class Open_Error_Bean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
