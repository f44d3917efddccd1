package com.ixvatro.lvb.common.callback;

/**
 * code 0 is success.
 */
public interface CommonCallback {
    void onCallback(int code, String msg);
}
