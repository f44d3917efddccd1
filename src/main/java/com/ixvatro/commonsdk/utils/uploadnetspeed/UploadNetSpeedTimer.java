/*
 * Measures upload speed for this app. Each second it compares the app's sent-byte counter with the
 * previous sample and divides by the elapsed time. The result is formatted as text and passed to
 * the callback. The handler is bound to the main looper, so sampling and callbacks run on the main
 * thread.
 */
package com.ixvatro.commonsdk.utils.uploadnetspeed;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * 上传网速: startSpeedTimer 后每秒按本应用发送的字节数算一次速度, 在主线程回调 SpeedCallback
 */
public class UploadNetSpeedTimer {
    private static final long INTERVAL = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int uid;
    private SpeedCallback callback;
    private long lastTxBytes;
    private long lastTime;
    /**
     * Checked by the task as well, so a run that was already queued does nothing after stop.
     */
    private boolean running;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long txBytes = getTxBytes();
            long now = System.currentTimeMillis();
            long speed = 0;
            // A missing counter (-1) or a clock that has not moved gives 0. Example: 51200 bytes
            // more after 1000 ms gives 51200 B/s, shown as "50KB/s".
            if (txBytes >= 0 && lastTxBytes >= 0 && now > lastTime) {
                speed = (txBytes - lastTxBytes) * 1000 / (now - lastTime);
            }
            // The baseline moves forward even when the speed is 0, so the next sample measures
            // only one interval.
            lastTxBytes = txBytes;
            lastTime = now;
            if (callback != null) {
                callback.onSpeed(formatSpeed(speed));
            }
            // Reschedules itself, so it keeps ticking until stopSpeedTimer removes it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public UploadNetSpeedTimer(Context context) {
        // The app's uid picks out this app's traffic in TrafficStats.
        this.uid = context.getApplicationInfo().uid;
    }

    public void setOnSpeedListener(SpeedCallback callback) {
        this.callback = callback;
    }

    public void startSpeedTimer() {
        if (running) {
            return;
        }
        running = true;
        // Take the baseline at start, so the first report covers only the first interval.
        lastTxBytes = getTxBytes();
        lastTime = System.currentTimeMillis();
        handler.postDelayed(task, INTERVAL);
    }

    public void stopSpeedTimer() {
        running = false;
        handler.removeCallbacks(task);
    }

    private long getTxBytes() {
        long bytes = TrafficStats.getUidTxBytes(uid);
        if (bytes == TrafficStats.UNSUPPORTED) {
            bytes = TrafficStats.getTotalTxBytes();
        }
        // Falls back to the device-wide counter when per-uid stats are unsupported. If both are
        // unsupported it returns -1.
        return bytes == TrafficStats.UNSUPPORTED ? -1 : bytes;
    }

    /**
     * 字节/秒 转 "123KB/s" 或 "1.5MB/s"
     */
    private static String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 0) {
            bytesPerSecond = 0;
        }
        // Integer KB below 1024. Example: 1572864 B/s is 1536 KB, so it is shown as "1.5MB/s".
        long kb = bytesPerSecond / 1024;
        if (kb < 1024) {
            return kb + "KB/s";
        }
        return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / 1024f / 1024f);
    }

    public interface SpeedCallback {
        void onSpeed(String speed);
    }
}
