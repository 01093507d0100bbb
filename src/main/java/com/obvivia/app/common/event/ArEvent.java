package com.obvivia.app.common.event;

/**
 * Posted by the AR page when it closes.
 */
public class ArEvent {
    private final String eventName;

    public ArEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
