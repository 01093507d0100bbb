/*
 * Posts an event with a tag on the default simple EventBus instance.
 */
package com.android.baselibrary.f;

import org.simple.eventbus.EventBus;

public class EventBusHelper {

    public static void post2(Object event, String tag) {
        EventBus.getDefault().post(event, tag);
    }
}
