/*
 * Signalling contract for the viewer: set a listener, start listening with login, send room or
 * one-to-one link-mic messages, and release with destory.
 */
package com.tencent.qcloud.tuikit.tuiplayer.model.service;

import com.tencent.qcloud.tuikit.tuiplayer.model.TUIPlayerCallback;
import com.tencent.qcloud.tuikit.tuiplayer.model.listener.ITUIPlayerSignallingListener;

public interface ITUIPlayerSignallingService {
    void setListener(ITUIPlayerSignallingListener listener);

    void login();

    void sendRoomCustomMessage(String message, String groupId, TUIPlayerCallback callback);

    void sendLinkCustomMessage(String message, String userId, int action);

    void destory();
}
