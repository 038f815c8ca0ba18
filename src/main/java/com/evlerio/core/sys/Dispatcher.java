/*
 * Posts tasks to the main thread's looper, either at once or after a delay, through a new Handler
 * on each call.
 */
package com.evlerio.core.sys;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class Dispatcher {
    public static void post(Runnable task) {
        postDelayed(task, 0);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
