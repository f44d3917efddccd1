/*
 * Repeats a listener callback on the main looper. startTimer queues one Runnable, which
 * reschedules itself after each run while the running flag stays set; stopTimer clears the flag
 * and removes the queued Runnable.
 */
package com.ixvatro.commonsdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 定时任务: startTimer 后延迟 delay 毫秒第一次执行, 之后每 period 毫秒执行一次, 直到 stopTimer;
 * 回调在主线程
 */
public class TimerTaskManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskListener listener;
    private final long delay;
    private final long period;
    private boolean running;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (listener != null) {
                listener.onTaskStart();
            }
            // Checked again after the callback so that stopTimer called inside onTaskStart stops
            // rescheduling, which removeCallbacks alone would miss because this run is no longer
            // queued. The period is measured from the end of each callback.
            if (running) {
                handler.postDelayed(this, period);
            }
        }
    };

    public TimerTaskManager(Context context, TaskListener listener, long delay, long period) {
        this.listener = listener;
        this.delay = delay;
        this.period = period;
    }

    /**
     * 开始; 已在运行时不重复开始
     */
    public void startTimer() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(task, delay);
    }

    public void stopTimer() {
        running = false;
        handler.removeCallbacks(task);
    }

    public interface TaskListener {
        void onTaskStart();
    }
}
