package com.tencent.qcloud.tuikit.tuipusher.model.listener;

import com.tencent.qcloud.tuicore.bean.CustomLinkMessage;
import com.tencent.qcloud.tuicore.bean.CustomMessage;

/**
 * What the anchor's signalling service hears: room commands and the link-mic answers of viewers.
 */
public interface ITUIPusherSignallingListener {
    void onGroupCustomMessage(CustomMessage message, String userID);

    // 观众对连麦邀请的回复（result: accept/reject）
    void onResponseInviteJoinAnchorMessage(CustomLinkMessage message);

    // 观众结束连麦
    void onStopLinkMessage(CustomLinkMessage message);

    // 观众开始推流
    void onStartLinkMessage(CustomLinkMessage message);
}
