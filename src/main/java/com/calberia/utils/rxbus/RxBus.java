/*
 * Process-wide event bus backed by one PublishSubject wrapped in a SerializedSubject. Events reach
 * only the subscribers present when onNext is called, and the serialized wrapper lets several
 * threads emit without overlapping calls.
 */
package com.calberia.utils.rxbus;

import java.util.Map;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * 事件总线：只有一个实例和一个 Subject，bus 与 subject 是同一个对象，
 * 所以 bus.onNext 发出的事件会到达 subject 的订阅者
 */
public class RxBus {
    private static final RxBus instance = new RxBus();

    public final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    /**
     * Same reference as bus, not a second stream.
     */
    public final Subject<Object, Object> subject = bus;
    /**
     * 按订阅者类名保存的订阅，销毁时取消
     */
    public Map<String, CompositeSubscription> subscriptionMap;

    private RxBus() {
    }

    public static RxBus getDefault() {
        return instance;
    }

    public static RxBus getInstance() {
        return instance;
    }
}
