// Stand-in for Tencent LiteAV's com.tencent.liteav.beauty.TXBeautyManager (LiteAVSDK, not served on Maven Central).
package com.tencent.liteav.beauty;

public class TXBeautyManager {
}
