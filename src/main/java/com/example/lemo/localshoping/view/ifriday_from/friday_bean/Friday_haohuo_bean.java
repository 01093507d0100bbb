package com.example.lemo.localshoping.view.ifriday_from.friday_bean;

/** The same reply shape as Friday_baihuo_bean's. */
public class Friday_haohuo_bean extends Friday_baihuo_bean {
}
