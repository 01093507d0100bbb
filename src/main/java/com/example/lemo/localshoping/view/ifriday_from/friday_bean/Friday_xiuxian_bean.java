package com.example.lemo.localshoping.view.ifriday_from.friday_bean;

/** The same reply shape as Friday_my_bean's. */
public class Friday_xiuxian_bean extends Friday_my_bean {
}
