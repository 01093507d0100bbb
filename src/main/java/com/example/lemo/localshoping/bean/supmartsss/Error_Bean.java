package com.example.lemo.localshoping.bean.supmartsss;

public class Error_Bean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
