/*
 * Callbacks from the stream service: one when the link-mic push succeeds, and one reporting
 * playback status.
 */
package com.tencent.qcloud.tuikit.tuiplayer.model.listener;

import com.tencent.qcloud.tuikit.tuiplayer.view.TUIPlayerView;

public interface ITUIPlayerStreamListener {
    // 连麦推流成功
    void onPushSuccess();

    void onNotifyPlayStatus(TUIPlayerView.PlayStatus status);
}
