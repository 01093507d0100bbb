/*
 * Holds a reply's success flag and message text; success is false when the key is absent.
 */
package com.example.lemo.localshoping.bean.supmartsss;

public class RegstorBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
