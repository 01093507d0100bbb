/*
 * Declares a key-value store contract over SharedPreferences: typed reads, a generic setValue,
 * clearing, and storing Serializable objects by key. It also exposes a shared HOLDER instance and
 * the DataType tags that pick which typed read is used.
 */
package com.calberia.utils;

import android.content.Context;

/**
 * 对偏好设置（{@link android.content.SharedPreferences} ）进行简单的封装
 *
 */
public interface IPreference {
    IPreferenceHolder HOLDER = new IPreferenceHolder();

    /**
     * 通过这个类来管理{@link IPreference}
     * 的单例
     */
    class IPreferenceHolder {

    }

    /**
     * 偏好设置中存储的数据类型
     */
    enum DataType {
        /**
         * One constant for each value kind SharedPreferences can hold.
         */
        INTEGER, LONG, BOOLEAN, FLOAT, STRING, STRING_SET
    }

    String getString2(String key);

    void clear2();

    /**
     * 获得存放在偏好设置中的long值
     */
    long getLong(String key);

    /**
     * 从偏好设置中获取一个对象，这需要对象是{@link java.io.Serializable}的
     */
    Object getObject(Context context, String key);

    void setObject(Context context, String key, Object value);

    <T> void setValue(String key, T value);

}
