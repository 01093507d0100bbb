/*
 * Compares the time of each press with the previous one and calls the callback when they are under
 * DOUBLE_TIME apart.
 */
package com.obvivia.app.common.camera.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls back when two touches start within 300 ms of each other.
 */
public class OnDoubleClickListener implements View.OnTouchListener {

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    private static final long DOUBLE_TIME = 300;
    private final DoubleClickCallback callback;
    private long lastDownTime;

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (now - lastDownTime < DOUBLE_TIME) {
                // Clearing the stored time makes a third quick press start a new pair: presses at
                // 1000, 1200 and 1350 ms fire once, at 1200.
                lastDownTime = 0;
                callback.onDoubleClick();
            } else {
                lastDownTime = now;
            }
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
