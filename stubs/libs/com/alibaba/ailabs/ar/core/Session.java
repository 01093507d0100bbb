// Stand-in for the Alibaba AI Labs AR SDK (com.alibaba.ailabs.ar), not the real library: only
// keeps whether tracking runs.
package com.alibaba.ailabs.ar.core;

public class Session {

    private static final Session instance = new Session();
    private boolean tracking;

    public static Session getInstance() {
        return instance;
    }

    public void pauseTracking() {
        tracking = false;
    }

    public void resumeTracking() {
        tracking = true;
    }
}
