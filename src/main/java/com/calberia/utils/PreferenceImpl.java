/*
 * Implements IPreference over one SharedPreferences file named "shared_preferences", created
 * lazily as a process-wide singleton by getInstance. Primitive values go through setValue and a
 * typed getValue, where a missing key reads as -1, false or null depending on its type. Objects
 * are stored as the Base64 text of their Java serialization and read back through
 * PreferenceObjectInputStream. getObject and setObject open the same file through the passed
 * context's application context rather than through the singleton.
 */
package com.calberia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * 对偏好设置进行简单封装
 *
 */
public class PreferenceImpl implements IPreference {
    private static final Object LOCK = new Object();
    private static IPreference instance;
    private SharedPreferences preferences;

    private PreferenceImpl(Context context, String name) {
        // MODE_PRIVATE limits the file to this app's uid.
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The context matters only on the first call; later calls return the same instance whatever
     * context they pass.
     */
    public static IPreference getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                init(context, "shared_preferences");
            }
        }
        return instance;
    }
    /**
     * The cast to T is unchecked; reading a key as a type other than the one stored makes
     * SharedPreferences throw ClassCastException.
     */
    private <T> T getValue(String key, DataType dataType) {
        switch (dataType) {
            // The default branch is listed first but only handles values no case matches.
            default:
                return null;
            case INTEGER:
                return (T) (Integer) preferences.getInt(key, -1);
            case STRING:
                return (T) preferences.getString(key, null);
            case FLOAT:
                return (T) (Float) preferences.getFloat(key, -1);
            case STRING_SET:
                return (T) preferences.getStringSet(key, null);
            case BOOLEAN:
                return (T) (Boolean) preferences.getBoolean(key, false);
            case LONG:
                return (T) (Long) preferences.getLong(key, -1);
        }
    }

    /**
     * 通过实现{@link java.io.Serializable}来让对象序列化
     */
    private static String serialize(Object object) {
        String serialized = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Base64.DEFAULT inserts line breaks, and decoding with DEFAULT accepts them back.
            serialized = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // An object that cannot be serialized raises NotSerializableException, an IOException,
            // so the result is null; setObject's putString with null then removes the key.
            return null;
        }
        return serialized;
    }

    /**
     * Synchronized on the class and checked again, so a second caller cannot replace an instance
     * that already exists.
     */
    private static synchronized void init(Context context, String name) {
        if (instance == null) {
            instance = new PreferenceImpl(context, name);
        }
    }
    private static Object deserialize(String str) {
        // Decoding runs before the try block, so malformed Base64 throws IllegalArgumentException
        // to the caller; failures while reading the object are printed and give null.
        byte[] bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        PreferenceObjectInputStream ois;
        try {
            ois = new PreferenceObjectInputStream(bais);
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final Object getObject(Context context, String key) {
        // Uses the same file name as getInstance but needs no singleton, so it works even before
        // getInstance has run.
        String object = context.getApplicationContext().getSharedPreferences("shared_preferences", Context.MODE_PRIVATE)
                .getString(key, null);
        return object != null ? deserialize(object) : null;
    }

    @Override
    public final String getString2(String key) {
        // A missing key gives null.
        return getValue(key, DataType.STRING);
    }

    @Override
    public final void clear2() {
        // apply clears the in-memory view at once and writes to disk asynchronously.
        preferences.edit().clear().apply();
    }

    @Override
    public final void setObject(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getApplicationContext().
                getSharedPreferences("shared_preferences", Context.MODE_PRIVATE).edit();
        editor.putString(key, serialize(object));
        editor.apply();
    }

    @Override
    public final <T> void setValue(String key, T value) {
        SharedPreferences.Editor editor = preferences.edit();
        // The branch order picks the put method by runtime type; any other type, including null,
        // puts nothing, and the empty edit is still applied.
        if ((value instanceof Integer)) {
            editor.putInt(key, (int) ((Integer) value));
        } else if ((value instanceof Long)) {
            editor.putLong(key, (long) ((Long) value));
        } else if ((value instanceof Boolean)) {
            editor.putBoolean(key, (boolean) ((Boolean) value));
        } else if ((value instanceof Float)) {
            editor.putFloat(key, (float) ((Float) value));
        } else if ((value instanceof Set)) {
            editor.putStringSet(key, (Set) value);
        } else if ((value instanceof String)) {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    @Override
    public final long getLong(String key) {
        // getValue's LONG branch always returns a boxed Long, -1 when the key is missing, so the
        // unboxing never sees null.
        return (Long) getValue(key, DataType.LONG);
    }

}
