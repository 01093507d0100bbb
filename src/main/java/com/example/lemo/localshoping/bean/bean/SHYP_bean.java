package com.example.lemo.localshoping.bean.bean;

/** The same reply shape as ROU_bean's. */
public class SHYP_bean extends ROU_bean {
}
