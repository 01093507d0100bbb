/*
 * Checks whether a string can be parsed by fastjson as a JSON object.
 */
package com.calberia.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * JSON处理工具类
 */
public class JSONUtils {

    public static boolean isValidJson(String json) {
        try {
            // The parsed result is discarded; only whether an exception occurs decides the answer.
            JSONObject.parseObject(json);
            return true;
        } catch (Exception e) {
            // 解析失败即不是有效的JSON
        }
        return false;
    }

}
