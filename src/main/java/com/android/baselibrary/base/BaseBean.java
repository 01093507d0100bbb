package com.android.baselibrary.base;

import java.io.Serializable;

/**
 * Common reply fields: code "200" means success, msg explains a failure.
 */
public class BaseBean implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
