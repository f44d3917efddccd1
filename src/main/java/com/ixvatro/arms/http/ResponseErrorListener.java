/*
 * One callback that receives a context and the failure, both non-null by annotation.
 */
package com.ixvatro.arms.http;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 统一处理请求错误的监听; 通过 GlobalConfigModule.Builder#responseErrorListener 配置
 */
public interface ResponseErrorListener {
    void handleResponseError(@NonNull Context context, @NonNull Throwable t);
}
