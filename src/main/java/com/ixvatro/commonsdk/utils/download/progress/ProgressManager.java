/*
 * Reports download progress for each URL. An OkHttp interceptor wraps the body of any response
 * whose URL has listeners. That body counts bytes as the caller reads them, and each read posts
 * the running total to the URL's listeners on the main thread. Listeners sit in one shared map
 * keyed by the full request URL string, so they must be registered before the response comes back.
 * The end-of-stream read or a read error removes them.
 */
package com.ixvatro.commonsdk.utils.download.progress;

import com.ixvatro.commonsdk.utils.MainHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度: 用 {@link #with(OkHttpClient.Builder)} 给 client 加上拦截器, 再用
 * {@link #addResponseListener(String, ProgressListener)} 按 url 注册监听; 该 url 的响应读完或出错后监听被移除
 */
public class ProgressManager {
    /**
     * Volatile so double-checked locking in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile ProgressManager instance;
    /**
     * Every access synchronizes on this map. Listeners are added on callers' threads and read on
     * OkHttp's network threads.
     */
    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The URL is taken from the request before proceeding, so listeners are looked up
                // by the exact string the request was made with.
                return wrapResponseBody(chain.request().url().toString(), chain.proceed(chain.request()));
            }
        });
    }

    public void addResponseListener(String url, ProgressListener listener) {
        if (url == null || listener == null) {
            return;
        }
        synchronized (responseListeners) {
            List<ProgressListener> listeners = responseListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                responseListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    private List<ProgressListener> takeListeners(String url, boolean remove) {
        synchronized (responseListeners) {
            List<ProgressListener> listeners = remove ? responseListeners.remove(url) : responseListeners.get(url);
            // Returns a copy, so the main-thread loop is not affected by later adds or removals.
            // Null means the URL has no listeners.
            return listeners == null ? null : new ArrayList<>(listeners);
        }
    }

    private Response wrapResponseBody(final String url, Response response) {
        // Listeners are checked only here. If a URL has none when its response arrives, the body
        // is passed through unwrapped, and listeners added later are not called for that response.
        if (response.body() == null || takeListeners(url, false) == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(url, response.body())).build();
    }

    private void dispatchProgress(String url, final long current, final long total, final boolean done) {
        // done=true removes the URL's listeners, so the end-of-stream call is the last one they
        // get. Any later read finds nothing and returns early.
        final List<ProgressListener> listeners = takeListeners(url, done);
        if (listeners == null) {
            return;
        }
        // The values are captured as finals because the runnable runs later on the main thread.
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener listener : listeners) {
                    listener.onProgress(current, total, done);
                }
            }
        });
    }

    public void dispatchError(String url, final Exception e) {
        // Like the done case, this removes the URL's listeners. So each listener gets at most one
        // onError, and none after it has seen done.
        final List<ProgressListener> listeners = takeListeners(url, true);
        if (listeners == null) {
            return;
        }
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener listener : listeners) {
                    listener.onError(e);
                }
            }
        });
    }

    private class ProgressResponseBody extends ResponseBody {
        private final String url;
        private final ResponseBody delegate;
        private BufferedSource bufferedSource;

        ProgressResponseBody(String url, ResponseBody delegate) {
            this.url = url;
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once, so every call to source() shares one buffer and one byte counter.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(delegate.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Running total for this body only; it starts at zero for each response.
                private long totalBytesRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead;
                    try {
                        bytesRead = super.read(sink, byteCount);
                    } catch (IOException e) {
                        // Listeners hear of the failure first, then the exception still reaches
                        // the reader.
                        dispatchError(url, e);
                        throw e;
                    }
                    // Okio returns -1 at end of stream. That call adds nothing but still reports,
                    // with done=true. Example: reads of 8192 and 3000 bytes, then -1, with length
                    // 11192, report 8192/11192, 11192/11192, then 11192/11192 done.
                    boolean done = bytesRead == -1;
                    if (!done) {
                        totalBytesRead += bytesRead;
                    }
                    dispatchProgress(url, totalBytesRead, contentLength(), done);
                    return bytesRead;
                }
            };
        }
    }
}
