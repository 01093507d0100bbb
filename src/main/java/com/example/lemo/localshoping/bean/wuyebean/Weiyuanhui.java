package com.example.lemo.localshoping.bean.wuyebean;

/** The same reply shape as MineZheng's. */
public class Weiyuanhui extends MineZheng {
}
