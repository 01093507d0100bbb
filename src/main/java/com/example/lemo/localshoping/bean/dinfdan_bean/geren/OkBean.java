/*
 * Holds one msg string, which is null until something assigns it.
 */
package com.example.lemo.localshoping.bean.dinfdan_bean.geren;

public class OkBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
