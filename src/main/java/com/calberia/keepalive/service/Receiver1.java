/*
 * Broadcast receiver that accepts any delivered intent and returns at once, reading neither the
 * intent nor the context.
 */
package com.calberia.keepalive.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver1 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //在这个广播接收器中什么都不需要做
    }
}
