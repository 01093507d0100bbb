/*
 * Keeps only the code string of a reply; compare it with equals.
 */
package com.example.lemo.localshoping.bean.bean_ui;

public class Guanzhu_bean {

    private String code;

    public String getCode() {
        return code;
    }
}
