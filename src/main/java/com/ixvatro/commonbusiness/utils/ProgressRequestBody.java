/*
 * An OkHttp request body that streams a file in fixed-size chunks and reports upload progress to
 * UploadCallbacks on the main thread. writeTo stores the file length, writes each chunk to the
 * sink, and then posts the running byte count to a main-looper Handler created by the constructor.
 * The Handler turns that count into a percentage of the stored length.
 */
package com.ixvatro.commonbusiness.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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
     * Chunk size used by the three-argument constructor.
     */
    private int mEachBufferSize = 1024;
    private UploadCallbacks mListener;
    private String mPath;
    /**
     * Written at the start of writeTo and read by the main-thread handler. A zero-length file
     * reads no chunks, so it posts no messages and never divides by this value.
     */
    private long fileLength;

    public ProgressRequestBody(final File file, final String mediaType, int eachBufferSize, UploadCallbacks listener) {
        mFile = file;
        mMediaType = mediaType;
        mEachBufferSize = eachBufferSize;
        mListener = listener;
        initHandler();
    }

    public ProgressRequestBody(final File file, final String mediaType, UploadCallbacks listener) {
        mFile = file;
        mMediaType = mediaType;
        mListener = listener;
        initHandler();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mMediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Running byte count kept as a float; it is boxed into message.obj and unboxed by the
        // handler's cast.
        float fileLength0 = 0;
        fileLength = mFile.length();
        byte[] buffer = new byte[mEachBufferSize];
        FileInputStream in = new FileInputStream(mFile);
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                fileLength0 += read;
                sink.write(buffer, 0, read);
                // Each chunk posts one message, so a 10240-byte file with 1024-byte chunks sends
                // 10 updates, ending at 100.
                Message message = Message.obtain();
                message.obj = fileLength0;
                mHandler.sendMessage(message);
            }
        } finally {
            // Closes the stream even when sink.write throws.
            in.close();
        }
    }

    private Handler mHandler;

    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 已写入字节数换算为百分比
                float input = (float) msg.obj;
                // For example, 512 of 2048 bytes reports 25.0; mListener must be non-null because
                // it is called for every chunk.
                mListener.onProgressUpdate((input * 100) / fileLength);
            }
        };
    }
}
