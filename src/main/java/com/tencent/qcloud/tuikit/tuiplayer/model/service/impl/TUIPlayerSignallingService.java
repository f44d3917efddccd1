/*
 * Signalling service for one live room, built on the IM SDK's simple message listener. getInstance
 * keeps a single instance per room id, and login registers the inner listener. Incoming group and
 * one-to-one custom messages are parsed from JSON and forwarded to the listener set by
 * setListener. Sends go out through V2TIMManager and report errors through a callback or that
 * listener. Messages arrive only after login and stop after destory, which also clears the shared
 * instance.
 */
package com.tencent.qcloud.tuikit.tuiplayer.model.service.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvatro.arms.utils.MLog;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.bean.CommonJson;
import com.tencent.qcloud.tuicore.bean.CustomLinkMessage;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuiplayer.model.TUIPlayerCallback;
import com.tencent.qcloud.tuikit.tuiplayer.model.listener.ITUIPlayerSignallingListener;
import com.tencent.qcloud.tuikit.tuiplayer.model.service.ITUIPlayerSignallingService;

/**
 * Viewer side IM signalling: room commands of one group ("CustomCmdMsg") and the anchor's C2C
 * link-mic messages ("linkmic": invite, cancel, kickout) for this room.
 */
public class TUIPlayerSignallingService implements ITUIPlayerSignallingService {
    private static final String TAG = "TUIPlayerSignalling";

    /**
     * The current service, replaced whenever getInstance is asked for a different room.
     */
    private static TUIPlayerSignallingService sInstance;

    private final String mRoomId;
    private final PlayerMsgListener mMsgListener = new PlayerMsgListener();
    private ITUIPlayerSignallingListener mListener;

    private TUIPlayerSignallingService(String roomId) {
        mRoomId = roomId;
    }

    /**
     * One service per room: asking for another room drops the previous one's IM listener.
     */
    public static synchronized TUIPlayerSignallingService getInstance(Context context, String roomId) {
        // A new room id destroys the old instance first, so its listener stops forwarding
        // messages. The same room id returns the existing instance with its listener kept.
        if (sInstance == null || !sInstance.mRoomId.equals(roomId)) {
            if (sInstance != null) {
                sInstance.destory();
            }
            sInstance = new TUIPlayerSignallingService(roomId);
        }
        return sInstance;
    }

    @Override
    public void setListener(ITUIPlayerSignallingListener listener) {
        mListener = listener;
    }

    @Override
    public void login() {
        // Only registers for incoming messages; nothing is received before this call.
        V2TIMManager.getInstance().addSimpleMsgListener(mMsgListener);
    }

    @Override
    public void sendRoomCustomMessage(String message, String groupId, final TUIPlayerCallback callback) {
        // Sends the bytes as a group custom message with priority 1. Success is reported as code 0
        // with "success", and failures pass the SDK's code and description through.
        V2TIMManager.getInstance().sendGroupCustomMessage(message.getBytes(), groupId, 1, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (callback != null) {
                    callback.onResult(0, "success");
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onResult(code, desc);
                }
            }
        });
    }

    @Override
    public void sendLinkCustomMessage(String message, String userId, int action) {
        MLog.e(TAG, "sendLinkCustomMessage userId:" + userId + ", action:" + action);
        // Link-mic messages go one-to-one. Success is silent, and only failures reach the listener
        // through onCommonResult. The action argument is only logged.
        V2TIMManager.getInstance().sendC2CCustomMessage(message.getBytes(), userId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
            }

            @Override
            public void onError(int code, String desc) {
                if (mListener != null) {
                    mListener.onCommonResult(code, desc);
                }
            }
        });
    }

    @Override
    public void destory() {
        V2TIMManager.getInstance().removeSimpleMsgListener(mMsgListener);
        // Clears the shared instance only if it is this one, so destroying an old instance does
        // not drop a newer room's service.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    private class PlayerMsgListener extends V2TIMSimpleMsgListener {

        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            if (mListener == null) {
                return;
            }
            try {
                // The payload is first read as a generic envelope so cmd can be checked before
                // data is mapped to a concrete type.
                CommonJson<Object> json = new Gson().fromJson(new String(customData), new TypeToken<CommonJson<Object>>() {
                }.getType());
                if (json == null || !"linkmic".equalsIgnoreCase(json.cmd)) {
                    return;
                }
                // data was parsed as a generic object, so it is written back to JSON and read
                // again as CustomLinkMessage. The check below compares timestamp in milliseconds
                // against this device's clock, so a message stamped 31 s ago is dropped.
                CustomLinkMessage link = new Gson().fromJson(new Gson().toJson(json.data), CustomLinkMessage.class);
                // 只处理本房间且30秒内的消息
                if (link == null || !mRoomId.equals(link.roomID) || System.currentTimeMillis() - link.timestamp > 30 * 1000) {
                    return;
                }
                // Types other than invite, cancel and kickout are ignored silently.
                if ("invite".equals(link.type)) {
                    mListener.onInviteJoinAnchorMessage(link);
                } else if ("cancel".equals(link.type)) {
                    mListener.onCancelAnchorMessage();
                } else if ("kickout".equals(link.type)) {
                    mListener.onStopJoinAnchorMessage();
                }
            } catch (Exception e) {
                // Malformed JSON or type mismatches are logged and the message is dropped, so a
                // bad payload never reaches the listener or escapes the IM callback.
                MLog.e(TAG, "onRecvC2CCustomMessage " + e);
            }
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            // Messages from other groups are ignored; the room id serves as the group id.
            if (mListener == null || !mRoomId.equals(groupID)) {
                return;
            }
            try {
                CommonJson<Object> json = new Gson().fromJson(new String(customData), new TypeToken<CommonJson<Object>>() {
                }.getType());
                // Only CustomCmdMsg commands are forwarded, along with the sender's user id.
                if (json != null && "CustomCmdMsg".equalsIgnoreCase(json.cmd)) {
                    CustomMessage message = new Gson().fromJson(new Gson().toJson(json.data), CustomMessage.class);
                    mListener.onGroupCustomMessage(message, sender.getUserID());
                }
            } catch (Exception e) {
                MLog.e(TAG, "onRecvGroupCustomMessage " + e);
            }
        }
    }
}
