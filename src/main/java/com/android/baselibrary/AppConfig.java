package com.android.baselibrary;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AppConfig {

    /**
     * 接口地址 (a host name; the hosts file maps it to the server)
     */
    public static String BASE_URL = "https://api.example/";

    private static DisplayImageOptions defaultOptions;

    public static void init() {
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        return defaultOptions;
    }

    /**
     * A content Uri is looked up in the media store; any other Uri gives its path. Null when the
     * media store has no file for it.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) return null;
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Same as getPathFromUri: a file path for a file, content or plain-path Uri.
     */
    public static String resolvePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
