// Stand-in for the UCS (YZX) RTC SDK's com.yzx.api.UCSService, not the real library.
package com.yzx.api;

import android.content.Context;

import com.yzx.listenerInterface.ConnectionListener;
import com.yzxtcp.UCSManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Engine setup and the connection listeners; the login itself is UCSManager.connect. */
public class UCSService {
    static final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private static boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static void uninit() {
        initialized = false;
        UCSManager.disconnect();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isConnected() {
        return UCSManager.isConnected();
    }

    public static void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Used by UCSManager after a login attempt. */
    public static List<ConnectionListener> getConnectionListeners() {
        return connectionListeners;
    }
}
