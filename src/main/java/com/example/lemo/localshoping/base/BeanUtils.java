/*
 * Parses a reply with Gson into a code string and a data element of any JSON shape. getData turns
 * data back into JSON text, e.g. {"code":"0","data":{"a":1}} gives {"a":1}; a missing data gives
 * null.
 */
package com.example.lemo.localshoping.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 通用返回: code 和原样的 data (JSON 文本), data 由调用者再解析
 */
public class BeanUtils {
    private String code;
    private JsonElement data;

    public static BeanUtils getBean(String json) {
        return new Gson().fromJson(json, BeanUtils.class);
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data == null ? null : data.toString();
    }
}
