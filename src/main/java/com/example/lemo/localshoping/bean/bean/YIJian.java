/*
 * Holds only a msg string from a reply; nothing else is kept.
 */
package com.example.lemo.localshoping.bean.bean;

public class YIJian {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
