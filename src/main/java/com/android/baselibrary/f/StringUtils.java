/*
 * False for null and for ""; a single space counts as not empty.
 */
package com.android.baselibrary.f;

public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
