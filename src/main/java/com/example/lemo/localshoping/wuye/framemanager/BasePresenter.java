/*
 * Root presenter contract; all three presenters in PresenterContract inherit start() from it.
 */
package com.example.lemo.localshoping.wuye.framemanager;

/**
 * Dependence: MVP模式的逻辑层
 */

public interface BasePresenter {
    void start();
}
