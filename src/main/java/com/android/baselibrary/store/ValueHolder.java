/*
 * Holds one static mutable string, initially empty, shared process-wide.
 */
package com.android.baselibrary.store;

public class ValueHolder {
    public static String value = "";
}
