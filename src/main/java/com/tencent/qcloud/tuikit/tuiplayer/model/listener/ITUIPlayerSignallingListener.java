package com.tencent.qcloud.tuikit.tuiplayer.model.listener;

import com.tencent.qcloud.tuicore.bean.CustomLinkMessage;
import com.tencent.qcloud.tuicore.bean.CustomMessage;

/**
 * What the viewer's signalling service hears: room commands and the anchor's link-mic messages.
 */
public interface ITUIPlayerSignallingListener {
    void onGroupCustomMessage(CustomMessage message, String userID);

    // 主播邀请连麦
    void onInviteJoinAnchorMessage(CustomLinkMessage message);

    // 主播结束连麦
    void onStopJoinAnchorMessage();

    // 主播取消邀请
    void onCancelAnchorMessage();

    void onCommonResult(int code, String msg);
}
