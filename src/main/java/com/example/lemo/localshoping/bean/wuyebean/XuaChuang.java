/*
 * Declares only an empty nested DataBean type; the outer class holds no fields.
 */
package com.example.lemo.localshoping.bean.wuyebean;

public class XuaChuang {

    public static class DataBean {
    }
}
