/*
 * Lazily created singleton around one Glide call that loads an image URL into an ImageView.
 */
package com.android.baselibrary.f;

import android.content.Context;
import android.widget.ImageView;

import com.android.baselibrary.config.AppConfig;
import com.bumptech.glide.Glide;

public class ImageLoader2 {
    public static String LOAD_BITMAP_TAG = "GLIDEUTILS_GLIDE_LOAD_BITMAP";
    public static String LOAD_GIF_TAG = "GLIDEUTILS_GLIDE_LOAD_GIF";
    private static ImageLoader2 instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * Loads url with AppConfig.URL_SUFFIX appended, shows placeImg while loading and holderImg on
     * failure, cross-fades the result in, and bypasses Glide's memory cache on each call.
     */
    public void load2(Context context, String url, ImageView iv, int placeImg, int holderImg, String tag) {
        Glide.with(context)
                .load(url + AppConfig.URL_SUFFIX)
                .placeholder(placeImg)
                .error(holderImg)
                .crossFade()
                .skipMemoryCache(true)
                .into(iv);
    }
}
