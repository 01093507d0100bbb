/*
 * Declares a nested DataBean and AttrBean, and neither has fields or methods.
 */
package com.example.lemo.localshoping.bean.beanshanpin;

public class SHUxing_bean {

    public static class DataBean {

        public static class AttrBean {
        }
    }
}
