/*
 * Declares the signalling contract for the pusher: register and remove IM listeners, set the
 * callback listener, send a room message to a group or a link message to one user, and report each
 * send's result through a callback.
 */
package com.tencent.qcloud.tuikit.tuipusher.model.service;

import com.tencent.qcloud.tuikit.tuipusher.model.TUIPusherCallback;
import com.tencent.qcloud.tuikit.tuipusher.model.listener.ITUIPusherSignallingListener;

public interface ITUIPusherSignallingService {
    void addSignalingListener(TUIPusherCallback callback);
    void setListener(ITUIPusherSignallingListener listener);
    void sendRoomCustomMessage(String message, String groupId, TUIPusherCallback callback);
    void sendLinkCustomMessage(String type, String message, int lastIndex,TUIPusherCallback callback);
    void destory();
}
