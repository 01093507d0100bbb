package com.example.lemo.localshoping.bean.supmartsss;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class Error_Bean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    /** The failure reply's message holder, or null when the body is empty or no JSON object (a gateway page, say). */
    public static Error_Bean parse(String json) {
        try {
            return new Gson().fromJson(json, Error_Bean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
