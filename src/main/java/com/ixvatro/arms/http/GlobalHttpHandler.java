package com.ixvatro.arms.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理 Http 请求和响应结果的处理类; 通过 GlobalConfigModule.Builder#globalHttpHandler 配置
 */
public interface GlobalHttpHandler {

    /**
     * 在拿到服务器返回的结果后, 解析前调用
     *
     * @param httpResult 服务器返回的结果 (如果是文本格式), 否则为 {@code null}
     * @return 交给上层的 {@link Response}, 不做处理时返回 {@code response}
     */
    @NonNull
    Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response);

    /**
     * 在请求发出前调用, 可以在这里修改请求 (如加入 token)
     *
     * @return 要发出的 {@link Request}, 不做处理时返回 {@code request}
     */
    @NonNull
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);
}
