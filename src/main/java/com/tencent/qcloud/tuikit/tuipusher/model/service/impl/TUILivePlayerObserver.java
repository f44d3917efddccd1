/*
 * Player observer that only writes each error or warning code and message from a V2TXLivePlayer to
 * the debug log; it changes no state and forwards nothing, so player failures are only visible in
 * logs.
 */
package com.tencent.qcloud.tuikit.tuipusher.model.service.impl;

import android.os.Bundle;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;

public class TUILivePlayerObserver extends V2TXLivePlayerObserver {
    private static final String TAG = "Morgan";

    @Override
    public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
        TXCLog.d(TAG, "TUILivePlayerObserver onError code:" + code + ", msg:" + msg);
    }

    @Override
    public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
        TXCLog.d(TAG, "TUILivePlayerObserver onWarning code:" + code + ", msg:" + msg);
    }
}
