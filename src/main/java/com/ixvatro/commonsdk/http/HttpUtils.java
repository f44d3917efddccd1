/*
 * Adds two OkHttp interceptors to a client builder. One fills in default Accept and
 * Accept-Language headers only when a request lacks them. The other always sets User-Agent to the
 * value from getUserAgent, which is built once when addUA runs and then reused for every request.
 */
package com.ixvatro.commonsdk.http;

import android.content.Context;
import android.os.Build;

import com.ixvatro.arms.utils.DeviceParameter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给 OkHttpClient 加公共请求头和 User-Agent
 */
public class HttpUtils {

    /**
     * 公共请求头; 请求自己已带的同名头不覆盖
     */
    public static void addHeader(OkHttpClient.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                // header() replaces an existing value, so this null check is what keeps a
                // request's own Accept header.
                if (request.header("Accept") == null) {
                    requestBuilder.header("Accept", "application/json");
                }
                if (request.header("Accept-Language") == null) {
                    requestBuilder.header("Accept-Language", "zh-CN");
                }
                return chain.proceed(requestBuilder.build());
            }
        });
    }

    /**
     * User-Agent: 应用包名/版本名 (Android 系统版本; 厂商-机型)
     */
    public static void addUA(Context context, OkHttpClient.Builder builder) {
        final String ua = getUserAgent(context);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Unlike addHeader, this overwrites any User-Agent the request already has.
                Request request = chain.request().newBuilder()
                        .header("User-Agent", ua)
                        .build();
                return chain.proceed(request);
            }
        });
    }

    public static String getUserAgent(Context context) {
        String ua = context.getPackageName() + "/" + DeviceParameter.getVersionName(context)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + "-" + Build.MODEL + ")";
        // 请求头只能是 ASCII 可见字符
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ua.length(); i++) {
            char c = ua.charAt(i);
            // Keeps only characters 0x20 to 0x7E; for example, a model name "X é1" becomes "X 1".
            // OkHttp rejects header values that contain other characters.
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
