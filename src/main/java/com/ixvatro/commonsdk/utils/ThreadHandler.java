/*
 * Provides one lazily created Handler on a dedicated HandlerThread, so everything posted to it
 * runs one after another off the main thread.
 */
package com.ixvatro.commonsdk.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 后台工作线程的 Handler: post 的任务在同一个后台线程里依次执行
 */
public class ThreadHandler extends Handler {
    private static volatile ThreadHandler instance;

    private ThreadHandler(HandlerThread thread) {
        super(thread.getLooper());
    }

    public static ThreadHandler getInstance() {
        if (instance == null) {
            synchronized (ThreadHandler.class) {
                if (instance == null) {
                    HandlerThread thread = new HandlerThread("ThreadHandler");
                    // The thread must be started before getLooper, which waits until the looper
                    // exists; nothing here ever quits the thread.
                    thread.start();
                    instance = new ThreadHandler(thread);
                }
            }
        }
        return instance;
    }
}
