/*
 * Plain holder for the data of one share request: tag, link and image URLs, title, description,
 * extra text, a thumbnail bitmap, the launching Activity, and integer type, count and position
 * values. Callers fill it through the setters and read it back through the getters; no setter
 * checks, converts or derives any value.
 */
package com.android.baselibrary.e;

import android.app.Activity;
import android.graphics.Bitmap;

public class ShareParams {
    private String tag;
    private String url;
    private String imageUrl;
    private Bitmap thumbnail;
    private String title;
    private String desc;
    private String extra;
    private Activity activity;
    private int type;
    private int count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Package-private rather than private, so code in this package can read or write it directly
     * without a getter.
     */
    int position;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCount() {
        return count;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public String getExtra() {
        return extra;
    }

    public String getTag() {
        return tag;
    }

}
