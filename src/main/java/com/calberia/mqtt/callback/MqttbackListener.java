/*
 * Holds one static StateMonitorback and forwards state-change notifications to it. A notification
 * sent before any registration does nothing.
 */
package com.calberia.mqtt.callback;

public class MqttbackListener {
    private static StateMonitorback listener;
    // Only the first registered listener is kept.
    public static void register(StateMonitorback listener) {
        if (MqttbackListener.listener == null) {
            MqttbackListener.listener = listener;
        }
    }

    public static void notifyStateChanged() {
        if (listener != null) {
            listener.onStateChanged();
        }
    }

}
