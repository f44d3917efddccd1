// Stand-in for the app's changed copy of TUIKit's TUIPusherViewListener (TUIPusher, not in this tree and
// not served on Maven Central): what TUIPusherView tells the anchor's screen.
package com.tencent.qcloud.tuikit.tuipusher.view.listener;

import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuipusher.view.TUIPusherView;

public interface TUIPusherViewListener {
    /** The start button was pressed; answer true to start pushing url. */
    void onClickStartPushButton(TUIPusherView view, String url, ResponseCallback callback);

    void onPushStarted(TUIPusherView view, String url);

    /** A link invitation went out to userName; waiting for the answer. */
    void onAnchorCallLink(TUIPusherView view, String userName);

    void onLinkResponse(TUIPusherView view, String userId, boolean accept);

    void onStartLink(TUIPusherView view, String userId);

    void onStopLink(TUIPusherView view, String userId);

    /** userId is the sender of the room command ("offline" when this account was signed in elsewhere). */
    void onRecieveRoomTextMsg(CustomMessage message, String userId);

    interface ResponseCallback {
        void response(boolean succ, String errMsg);
    }
}
