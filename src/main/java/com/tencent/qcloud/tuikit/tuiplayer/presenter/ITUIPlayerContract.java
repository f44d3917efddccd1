/*
 * Defines the link between the player screen and its presenter. The view side receives link-state
 * changes with the user they concern, play-status changes, and room text messages. The presenter
 * side takes the screen's commands: playing the anchor's stream, pushing its own, ending single or
 * multi-person link-mic, answering an anchor's invitation, and pausing or resuming audio and
 * video.
 */
package com.tencent.qcloud.tuikit.tuiplayer.presenter;

import com.tencent.qcloud.tuicore.bean.CallUserInfo;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuiplayer.view.TUIPlayerView;
import com.tencent.qcloud.tuikit.tuiplayer.view.videoview.MultiVideoAdapter;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

public interface ITUIPlayerContract {

    interface ITUIPlayerView {
        void onNotifyLinkState(TUIPlayerView.LinkState state, String message, String userId);

        void onNotifyPlayState(TUIPlayerView.PlayStatus status);

        void onRecvRoomTextMsg(CustomMessage message, String userId);
    }

    interface ITUIPlayerPresenter {
        /**
         * Returns an int result code from starting playback.
         */
        int startPlay(String url, TXCloudVideoView view, int playType);

        void stopPlay();

        void startPush(boolean reConnected, String url, TXCloudVideoView view, String accelerateURL);

        /**
         * The current user count is passed along when a link ends.
         */
        void stopLink(int userCount);

        void startMultiLink(MultiVideoAdapter multiVideoAdapter, HashMap<String, CallUserInfo> callingList);

        void stopMultiLink(MultiVideoAdapter multiVideoAdapter, String userID, String userName);

        void setMirror(boolean isMirror);

        void responseInviteJoinAnchorMessage(boolean accept, String userID, String roomID, int action);

        void pauseAudio();

        void pauseVideo();

        void resumeAudio();

        void resumeVideo();

        void destory();
    }
}
