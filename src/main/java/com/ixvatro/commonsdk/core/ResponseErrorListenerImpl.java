/*
 * Global error hook that only writes the throwable to the error log. RxObserver subclasses turn
 * errors into codes and decide what to show.
 */
package com.ixvatro.commonsdk.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixvatro.arms.http.ResponseErrorListener;
import com.ixvatro.arms.utils.MLog;

/**
 * 全局请求错误: 只记日志, 各处的 RxObserver 自己处理错误
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {

    @Override
    public void handleResponseError(@NonNull Context context, @NonNull Throwable t) {
        MLog.e("ResponseError", "" + t);
    }
}
