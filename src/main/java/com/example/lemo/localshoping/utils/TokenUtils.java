/*
 * Reads the saved token afresh on each call and returns an empty string if none is stored.
 */
package com.example.lemo.localshoping.utils;

import android.content.Context;

import com.example.lemo.localshoping.MyApplication;

/**
 * 登录后保存在 "lemao" 里的 token
 */
public class TokenUtils {

    public static String getToken() {
        return MyApplication.getInstance().getSharedPreferences("lemao", Context.MODE_PRIVATE).getString("token", "");
    }
}
