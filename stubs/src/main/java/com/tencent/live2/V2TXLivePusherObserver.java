// Stand-in for Tencent LiteAV's com.tencent.live2.V2TXLivePusherObserver (LiteAVSDK, not served on Maven Central).
package com.tencent.live2;

import android.os.Bundle;

public abstract class V2TXLivePusherObserver {
    public void onError(int code, String msg, Bundle extraInfo) {
    }

    public void onWarning(int code, String msg, Bundle extraInfo) {
    }

    public void onCaptureFirstVideoFrame() {
    }

    public void onSetMixTranscodingConfig(int code, String msg) {
    }
}
