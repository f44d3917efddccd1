// Stand-in for Tencent LiteAV's com.tencent.live2.V2TXLiveDef (LiteAVSDK, not served on Maven Central).
package com.tencent.live2;

public class V2TXLiveDef {
    public enum V2TXLiveMode {
        TXLiveMode_RTMP,
        TXLiveMode_RTC
    }
}
