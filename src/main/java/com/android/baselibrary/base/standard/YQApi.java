/*
 * Kept at runtime and allowed only on types, so a page class's two settings can be read by
 * reflection.
 */
package com.android.baselibrary.base.standard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面配置: 打开动画与是否可滑动返回
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface YQApi {
    int openAnimation();

    boolean swipeback();
}
