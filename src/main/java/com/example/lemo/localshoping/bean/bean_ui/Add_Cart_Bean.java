/*
 * Keeps only the msg string of a reply; no other fields are modeled.
 */
package com.example.lemo.localshoping.bean.bean_ui;

public class Add_Cart_Bean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
