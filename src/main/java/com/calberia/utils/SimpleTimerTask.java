/*
 * Abstract task base carrying an optional delay: the no-argument constructor leaves it unscheduled
 * with delay 0, and the other marks it scheduled.
 */
package com.calberia.utils;

/**
 * 简单的执行任务；要执行的内容在{@link #run()}中写
 * 和{@link java.util.TimerTask}类似，但不具有计时器的功能;
 *
 */
public abstract class SimpleTimerTask {
    long delay;
    boolean scheduled;

    public SimpleTimerTask() {
    }

    public SimpleTimerTask(long scheduledTime) {
        this.scheduled = true;
        // A negative time is made positive, e.g. -500 becomes 500.
        this.delay = Math.abs(scheduledTime);
    }


    public abstract void run();

}
