package com.example.lemo.localshoping.bean.chaoshi;

/** The same reply shape as HuanBean's. */
public class ShuiBean extends HuanBean {
}
