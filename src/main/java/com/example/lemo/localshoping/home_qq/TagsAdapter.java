/*
 * Abstract source for a tag cloud, which asks it for a tag count and then for one view per
 * position.
 */
package com.example.lemo.localshoping.home_qq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签云的数据: 每个位置一个标签控件
 */
public abstract class TagsAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);
}
