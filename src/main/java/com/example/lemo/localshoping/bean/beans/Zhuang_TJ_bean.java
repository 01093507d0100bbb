package com.example.lemo.localshoping.bean.beans;

/** The same reply shape as Yin_bean's. */
public class Zhuang_TJ_bean extends Yin_bean {
}
