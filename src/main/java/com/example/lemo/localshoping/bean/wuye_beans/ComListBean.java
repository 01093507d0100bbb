/*
 * Holds a list whose entries carry no fields, so only the number of entries can be read.
 */
package com.example.lemo.localshoping.bean.wuye_beans;

import java.util.List;

public class ComListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
