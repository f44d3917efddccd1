// Stand-in for the app's changed copy of TUIKit's TUIPlayerViewListener (TUIPlayer, not in this tree and
// not served on Maven Central): what TUIPlayerView tells the viewer's screen.
package com.tencent.qcloud.tuikit.tuiplayer.view.listener;

import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuiplayer.view.TUIPlayerView;

public interface TUIPlayerViewListener {
    void inviteStartPlay();

    void openMsgView();

    void inviteStopPlay();

    void onPlayStarted(TUIPlayerView view, String playerId);

    void onPlayStoped(TUIPlayerView view, String playerId);

    void onPlayEvent(TUIPlayerView view, TUIPlayerEvent event, String playerId);

    /** reason: 1 rejected, 2 busy, 3 cancelled by the anchor */
    void onRejectJoinAnchorResponse(TUIPlayerView view, int reason);

    void onRecieveAnchorCallLink(TUIPlayerView view, String anchorId, ResponseCallback callback);

    void onResponseJoinAnchorTimeout(TUIPlayerView view);

    /** userId is the sender of the room command. */
    void onRecieveRoomTextMsg(CustomMessage bean, String userId);

    enum TUIPlayerEvent {
        TUIPLAYER_EVENT_LINKMIC_START,
        TUIPLAYER_EVENT_LINKMIC_STOP
    }

    interface ResponseCallback {
        void response(boolean isAgree);
    }
}
