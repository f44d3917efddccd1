/*
 * OkHttp interceptor that logs each request and response according to a Level. When a
 * GlobalHttpHandler is set, it passes the response and a text copy of its body to that handler,
 * and the Response the handler returns replaces the original. Network IOExceptions are logged and
 * rethrown unchanged.
 */
package com.ixvatro.arms.http.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixvatro.arms.http.GlobalHttpHandler;
import com.ixvatro.arms.utils.MLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 解析框架中的网络请求和响应结果, 按 {@link Level} 打印日志, 并把文本格式的响应交给 {@link GlobalHttpHandler}
 */
public class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";
    /** 交给 GlobalHttpHandler 的响应文本最多读取的字节数 */
    private static final long MAX_PEEK = 1024 * 1024;

    @Nullable
    private final GlobalHttpHandler mHandler;
    private final Level printLevel;

    public enum Level {
        /** 不打印 log */
        NONE,
        /** 只打印请求信息 */
        REQUEST,
        /** 只打印响应信息 */
        RESPONSE,
        /** 所有数据全部打印 */
        ALL
    }

    public RequestInterceptor(@Nullable GlobalHttpHandler handler, @Nullable Level printLevel) {
        this.mHandler = handler;
        // A null level means ALL, so logging is on unless it is turned off explicitly.
        this.printLevel = printLevel == null ? Level.ALL : printLevel;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.ALL || printLevel == Level.REQUEST) {
            MLog.i(TAG, "--> " + request.method() + " " + request.url());
        }
        // Taken after the request log, so the elapsed time covers chain.proceed. Dividing
        // nanoseconds by 1000000 gives milliseconds.
        long t1 = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // Failures are logged at every level except NONE, including REQUEST.
            if (printLevel != Level.NONE) {
                MLog.e(TAG, "<-- HTTP FAILED: " + e);
            }
            throw e;
        }
        if (printLevel == Level.ALL || printLevel == Level.RESPONSE) {
            MLog.i(TAG, "<-- " + response.code() + " " + response.request().url()
                    + " (" + (System.nanoTime() - t1) / 1000000 + "ms)");
        }
        if (mHandler != null) {
            String bodyString = null;
            ResponseBody body = response.body();
            // bodyString stays null when there is no body or the content type is not text.
            if (body != null && isParseable(body.contentType())) {
                // peekBody copies at most MAX_PEEK bytes (1 MiB) and leaves the original body
                // unread for the caller; longer bodies appear truncated in bodyString.
                bodyString = response.peekBody(MAX_PEEK).string();
            }
            return mHandler.onHttpResultResponse(bodyString, chain, response);
        }
        return response;
    }

    /**
     * 是否可以解析为文本 (json / xml / html / plain)
     */
    public static boolean isParseable(@Nullable MediaType mediaType) {
        // A missing media type is treated as non-text.
        if (mediaType == null || mediaType.type() == null) {
            return false;
        }
        // Example: application/vnd.api+json has the subtype vnd.api+json, which contains json and
        // is accepted; image/png is rejected.
        String subtype = mediaType.subtype() == null ? "" : mediaType.subtype().toLowerCase();
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("plain");
    }
}
