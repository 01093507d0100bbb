/*
 * Broadcast receiver with an explicit no-argument constructor that takes any delivered intent and
 * returns without acting on it.
 */
package com.calberia.keepalive.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver2 extends BroadcastReceiver {

    /**
     * The platform creates receivers through a public no-argument constructor, and this one does
     * no setup.
     */
    public Receiver2() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //在这个广播接收器中什么都不需要做
    }
}
