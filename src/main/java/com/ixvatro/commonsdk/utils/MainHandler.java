/*
 * Lazily creates one Handler bound to the main looper and runs Runnables on the main thread
 * through it.
 */
package com.ixvatro.commonsdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class MainHandler extends Handler {
    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // instance has been published.
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 在主线程执行: 已在主线程时直接执行, 否则 post 到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs synchronously before this method returns; from
        // other threads it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getInstance().post(runnable);
        }
    }
}
