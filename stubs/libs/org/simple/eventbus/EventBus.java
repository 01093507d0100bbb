// Stand-in for AndroidEventBus (org.simple.eventbus), not the real library: delivers a posted
// object on the main thread to the @Subscriber methods of registered objects whose tag and
// parameter type match.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event, final String tag) {
        final List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        // This stub always queues delivery on the main looper, even when posting from the main
        // thread, while AndroidEventBus delivers by each subscriber's thread mode, which this
        // stub's Subscriber has no attribute for.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object target : targets) {
                    deliver(target, event, tag);
                }
            }
        });
    }

    private static void deliver(Object target, Object event, String tag) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber s = method.getAnnotation(Subscriber.class);
                if (s == null || !s.tag().equals(tag) || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
