/*
 * Generic view contract: T fixes the presenter type that setPresenter accepts.
 */
package com.example.lemo.localshoping.wuye.framemanager;

/**
 * Dependence: MVP模式的显示层
 */

public interface BaseView<T> {
    void setPresenter(T presenter);
}
