// Stand-in for Tencent LiteAV's com.tencent.liteav.audio.TXAudioEffectManager (LiteAVSDK, not served on Maven Central).
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
}
