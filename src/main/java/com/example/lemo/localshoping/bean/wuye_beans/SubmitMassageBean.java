/*
 * Holds a reply carrying only an integer code and a message string.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

public class SubmitMassageBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
