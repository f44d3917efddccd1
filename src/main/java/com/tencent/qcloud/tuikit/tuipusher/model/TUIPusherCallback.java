package com.tencent.qcloud.tuikit.tuipusher.model;

/**
 * Result of a signalling call: code 0 is success.
 */
public interface TUIPusherCallback {
    void onResult(int code, String msg);
}
