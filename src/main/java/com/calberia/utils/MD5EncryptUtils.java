/*
 * Computes the MD5 hash of content followed by salt and returns it as 32 lowercase hex characters,
 * two per digest byte; null or empty content gives an empty string.
 */
package com.calberia.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5工具类
 */
public class MD5EncryptUtils {

    public static String md5(String content, String salt) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding; a null salt is appended as the text "null".
            byte[] result = digest.digest((content + salt).getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // 获取字节低八位有效值
                int i = b & 0xff;
                // 将整数转化为16进制
                String str = Integer.toHexString(i);
                // Pads single-digit values, e.g. byte 0x0A gives "a" and becomes "0a", keeping
                // exactly two characters per byte.
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
