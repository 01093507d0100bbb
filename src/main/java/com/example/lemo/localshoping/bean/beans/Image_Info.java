/*
 * Declares an outer type and a nested DataBean, and neither has fields.
 */
package com.example.lemo.localshoping.bean.beans;

public class Image_Info {

    public static class DataBean {
    }
}
