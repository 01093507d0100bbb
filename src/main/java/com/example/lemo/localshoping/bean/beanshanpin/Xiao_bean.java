/*
 * Declares a nested DataBean that has no fields or methods.
 */
package com.example.lemo.localshoping.bean.beanshanpin;

public class Xiao_bean {

    public static class DataBean {
    }
}
