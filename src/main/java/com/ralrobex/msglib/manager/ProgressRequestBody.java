/*
 * Streams a file into an OkHttp request in fixed-size chunks and reports upload progress to an
 * UploadCallbacks listener. writeTo reads the file one buffer at a time, posts a ProgressUpdater
 * to the main looper for each chunk, then writes the chunk to the sink. onFinish runs in the
 * finally block, so it is called both on success and when reading or writing throws.
 */
package com.ralrobex.msglib.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private File mFile;
    private String mMediaType;
    /**
     * Chunk size kept by the three-argument constructor.
     */
    private int mEachBufferSize = 1024;
    private String mPath;
    private UploadCallbacks mListener;

    public ProgressRequestBody(File file, String mediaType, int bufferSize, UploadCallbacks listener) {
        mFile = file;
        mMediaType = mediaType;
        mEachBufferSize = bufferSize;
        mListener = listener;
    }

    public ProgressRequestBody(File file, String mediaType, UploadCallbacks listener) {
        mFile = file;
        mMediaType = mediaType;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        // MediaType.parse returns null when the text is not a valid media type.
        return MediaType.parse(mMediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        double fileLength = mFile.length();
        byte[] buffer = new byte[mEachBufferSize];
        FileInputStream in = new FileInputStream(mFile);

        double uploaded = 0;

        try {
            // Progress callbacks are delivered on the main thread
            Handler mHandler = new Handler(Looper.getMainLooper());
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Posted before uploaded grows, so each update carries the bytes sent before this
                // chunk: a 3000-byte file with 1024-byte chunks posts 0, 1024 and 2048.
                mHandler.post(new ProgressUpdater(uploaded, fileLength));
                uploaded += read;
                sink.write(buffer, 0, read);
            }
        } finally {
            // Called directly on the writing thread, not through the handler, so it can arrive
            // before queued progress updates run.
            mListener.onFinish();
            in.close();
        }
    }

    private class ProgressUpdater implements Runnable {
        private double mUploaded;
        private double mTotal;

        public ProgressUpdater(double uploaded, double total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        public void run() {
            mListener.onProgressUpdate(mUploaded, mTotal);
        }
    }
}
