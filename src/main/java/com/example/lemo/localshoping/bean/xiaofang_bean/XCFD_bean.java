/*
 * Carries a reply's msg text, exposed read-only through getMsg.
 */
package com.example.lemo.localshoping.bean.xiaofang_bean;

public class XCFD_bean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
