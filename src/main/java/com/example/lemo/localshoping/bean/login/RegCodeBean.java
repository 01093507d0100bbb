/*
 * Holds a success flag, which is false when unset, and a msg string.
 */
package com.example.lemo.localshoping.bean.login;

public class RegCodeBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
