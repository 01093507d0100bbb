/*
 * Stores and reads values in a single private SharedPreferences file, obvivia_share_data, through
 * the application context from BaseApplication. put writes String, Integer, Boolean, Float and
 * Long natively and any other non-null object as its toString text; putJson stores any object as
 * Gson JSON; get reads a string and parses it with Gson into the requested class. Every write ends
 * in ApplyCompat, which uses apply when it is found and commit otherwise.
 */
package com.android.baselibrary.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.android.baselibrary.base.BaseApplication;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharePreference 工具类，对常用的类型提供直接的方法获取数据，
 * 对于非常用的类型则封装为Json存放
 *
 */
public class SpUtil {
    private static class ApplyCompat {

        /**
         * Looked up once, when ApplyCompat is first used; null when Editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        /**
         * Any reflection failure falls through to commit, so the pending edits are still written,
         * synchronously in that case.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            editor.commit();
        }
    }

    public static void put(String key, Object obj) {
        Context context = BaseApplication.getInstance().getContext();
        String PREFERENCE_NAME = "obvivia_share_data";
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else if(obj!=null){
            // Other types are stored as text, e.g. a Double 1.5 becomes "1.5"; get can read it
            // back only if that text parses as JSON for the target class.
            editor.putString(key, obj.toString());
        }
        ApplyCompat.applyOrCommit(editor);
    }

    public static void putJson(String key, Object obj) {
        Context context = BaseApplication.getInstance().getContext();
        String PREFERENCE_NAME = "obvivia_share_data";
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Editor editor;
        if (key.equals(""))
            editor = sp.edit();
        else
            editor = sp.edit();
        // Gson turns a null obj into the string "null", which get parses back to null.
        editor.putString(key, new Gson().toJson(obj));
        ApplyCompat.applyOrCommit(editor);
    }

    /**
     * 获取 SharePreferenceConfig对象的数据
     * @param key
     * @param c
     * @param <T>
     * @return
     */
    public static <T> T get(String key, Class<T> c) {
        Context context = BaseApplication.getInstance().getContext();
        String PREFERENCE_NAME = "obvivia_share_data";
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // getString throws ClassCastException when the key holds a non-string value, such as an
        // Integer written by put, and this call is outside the try.
        String json = sp.getString(key, null);
        // A missing key returns null without calling Gson.
        if(json == null)return null;
        T returnValue = null;
        // Any parse failure is printed and yields null, the same result as a missing key.
        try {
            returnValue = new Gson().fromJson(json, c);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return returnValue;
    }
}
