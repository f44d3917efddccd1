/*
 * Rewrites the scheme, host and port of an outgoing OkHttp request when it carries the url_name
 * header, so a caller can pick the server for each request while the path and query stay the same.
 * Requests without that header pass through untouched.
 */
package com.ixvatro.commonbusiness.core;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 根据请求header动态修改请求baseUrl
 */
public class BaseUrlInterceptor implements Interceptor {

    private static final String HEADER_NAME = "url_name";
    private static final String HEADER_VALUE_MESSAGE = "message";

    /**
     * Ready-made header string "url_name:message" for tagging a request so that it goes to the
     * message host.
     */
    public static final String HEADER_MESSAGE = HEADER_NAME + ":" + HEADER_VALUE_MESSAGE;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        HttpUrl originUrl = originRequest.url();
        Request.Builder newRequestBuilder = originRequest.newBuilder();
        //获取header值
        List<String> headerValues = originRequest.headers(HEADER_NAME);


        // Only the first url_name value is checked. An unknown value keeps originUrl, so the
        // request stays on its own host but still loses the header.
        if (headerValues != null && headerValues.size() > 0) {
            //移除header
            newRequestBuilder.removeHeader(HEADER_NAME);
            //重新修改baseUrl
            HttpUrl newBaseUrl = originUrl;
            if (HEADER_VALUE_MESSAGE.equals(headerValues.get(0))) {
                newBaseUrl = HttpUrl.parse("https://bbs-api.example/");
            }

            // Only scheme, host and port are replaced; path, query and fragment come from the
            // original URL, so /list?page=2 keeps both on the new host.
            HttpUrl newFullUrl = originUrl
                    .newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();

            return chain.proceed(newRequestBuilder.url(newFullUrl).build());
        } else {
            return chain.proceed(originRequest);
        }
    }
}
