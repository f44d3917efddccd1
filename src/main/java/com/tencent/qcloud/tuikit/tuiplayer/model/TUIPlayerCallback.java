package com.tencent.qcloud.tuikit.tuiplayer.model;

/**
 * Result of a signalling call: code 0 is success.
 */
public interface TUIPlayerCallback {
    void onResult(int code, String msg);
}
