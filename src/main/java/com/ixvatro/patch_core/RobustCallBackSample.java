/*
 * Implements the Robust patch callback by only logging. Each event is logged under the robust tag,
 * at info level for fetch, apply and log notices and at error level, with the throwable, for
 * exceptions.
 */
package com.ixvatro.patch_core;

import android.util.Log;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

/**
 * Robust 回调的默认实现：只打印日志，HotFixExecutor 在此基础上处理结果
 */
public class RobustCallBackSample implements RobustCallBack {

    private static final String TAG = "robust";

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        Log.i(TAG, "onPatchListFetched result: " + result + " isNet: " + isNet);
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        Log.i(TAG, "onPatchFetched result: " + result + " isNet: " + isNet);
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        // A null patch is logged as null instead of reading its name.
        Log.i(TAG, "onPatchApplied result: " + result + " patch: " + (patch != null ? patch.getName() : null));
    }

    @Override
    public void logNotify(String log, String where) {
        Log.i(TAG, "logNotify log: " + log + " where: " + where);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        // The throwable is passed to Log.e, so its stack trace is printed with the message.
        Log.e(TAG, "exceptionNotify where: " + where, throwable);
    }
}
