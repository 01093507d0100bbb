/*
 * Holds an integer code and a list of entries whose type has no fields; only the code has a
 * getter.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

import java.util.List;

public class MinJingInfo_Bean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public static class DataBean {
    }
}
