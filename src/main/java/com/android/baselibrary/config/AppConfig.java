package com.android.baselibrary.config;

public class AppConfig {
    /**
     * Appended to every image url that ImageLoader2 loads; empty by default.
     */
    public static String URL_SUFFIX = "";
}
