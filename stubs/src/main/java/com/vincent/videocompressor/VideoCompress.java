// Stand-in for VideoCompressor's com.vincent.videocompressor.VideoCompress (not served on Maven
// Central). There is no encoder here: "compressing" copies the source file to the destination on a
// worker thread and reports start, progress, success or failure on the main thread, as the real
// task does.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * Quality is ignored: all three levels give the same copy, while the library encodes at the
     * level asked for.
     */
    public static VideoCompressTask compressVideoHigh(String srcPath, String destPath, CompressListener listener) {
        return compressVideoLow(srcPath, destPath, listener);
    }

    public static VideoCompressTask compressVideoMedium(String srcPath, String destPath, CompressListener listener) {
        return compressVideoLow(srcPath, destPath, listener);
    }

    public static VideoCompressTask compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        VideoCompressTask task = new VideoCompressTask(listener);
        task.execute(srcPath, destPath);
        return task;
    }

    public static class VideoCompressTask {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final CompressListener listener;
        private volatile boolean cancelled;
        private volatile String destPath;

        VideoCompressTask(CompressListener listener) {
            this.listener = listener;
        }

        void execute(final String srcPath, final String destPath) {
            this.destPath = destPath;
            // Start is posted to the main looper, so it comes after execute returns; AsyncTask's
            // onPreExecute, where the library reports it, runs inside execute.
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean ok = copy(srcPath, destPath);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener == null || cancelled) {
                                return;
                            }
                            if (ok) {
                                listener.onProgress(100);
                                listener.onSuccess();
                            } else {
                                listener.onFail();
                            }
                        }
                    });
                }
            }, "VideoCompress").start();
        }

        private boolean copy(String srcPath, String destPath) {
            File src = new File(srcPath);
            if (!src.isFile()) {
                return false;
            }
            long total = Math.max(1, src.length());
            long done = 0;
            byte[] buf = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (cancelled) {
                        return false;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    final float percent = done * 100f / total;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null && !cancelled) {
                                listener.onProgress(percent);
                            }
                        }
                    });
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        private void post(Runnable r) {
            handler.post(r);
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * Always true, and mayInterruptIfRunning is ignored; AsyncTask.cancel returns false once
         * the task has finished or was already cancelled.
         */
        public boolean cancel(boolean mayInterruptIfRunning) {
            cancelled = true;
            return true;
        }

        /**
         * Drops the partly written destination file of a cancelled task.
         */
        public void resetSource() {
            String path = destPath;
            if (cancelled && path != null) {
                new File(path).delete();
            }
        }
    }
}
