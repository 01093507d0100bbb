package com.example.lemo.localshoping.bean.wuye_beans;

/** The same reply shape as ArticleInfoBean's. */
public class GongGaoParticularsBean extends ArticleInfoBean {
}
