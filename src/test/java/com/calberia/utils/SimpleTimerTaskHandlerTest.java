/*
 * Drives the singleton SimpleTimerTaskHandler on Robolectric's paused main looper, moving its
 * clock with idleFor and counting task runs. Each test uses its own message id and removes it at
 * the end, so no repeating task leaks into other tests.
 */
package com.calberia.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleTimerTaskHandlerTest {

    /**
     * Counts its run calls; the delay is handed to SimpleTimerTask.
     */
    private static class CountingTask extends SimpleTimerTask {
        int runs;

        CountingTask(long delay) {
            super(delay);
        }

        @Override
        public void run() {
            runs++;
        }
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aScheduledTaskRunsOnceEveryDelay() {
        CountingTask task = new CountingTask(1000);
        // 42 is the message id that removeMessages uses later.
        SimpleTimerTaskHandler.getInstance().startTask(42, task);

        advance(999);
        assertEquals(0, task.runs);
        // 999 + 2001 = 3000 ms, giving runs at 1000, 2000 and 3000; none at 999 shows that the
        // first run waits a full delay.
        advance(2001);
        assertEquals(3, task.runs);
        SimpleTimerTaskHandler.getInstance().removeMessages(42);
    }

    @Test
    public void removeMessagesStopsTheRepeating() {
        CountingTask task = new CountingTask(1000);
        SimpleTimerTaskHandler.getInstance().startTask(43, task);
        // Runs at 1000 and 2000 give 2; after removal, 5000 more ms add none.
        advance(2000);

        SimpleTimerTaskHandler.getInstance().removeMessages(43);
        advance(5000);

        assertEquals(2, task.runs);
    }
}
