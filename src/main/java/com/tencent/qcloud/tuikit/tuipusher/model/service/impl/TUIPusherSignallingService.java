/*
 * Connects the IM SDK to the pusher in both directions. addSignalingListener registers an SDK
 * listener and a simple message listener. Incoming JSON envelopes are parsed, filtered by room and
 * age, and forwarded to whatever listener setListener last stored. sendRoomCustomMessage sends a
 * group custom message and sendLinkCustomMessage sends a one-to-one custom message; each reports
 * its result through a callback. destory removes the same two listener instances, so it pairs with
 * addSignalingListener.
 */
package com.tencent.qcloud.tuikit.tuipusher.model.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.tuicore.bean.CommonJson;
import com.tencent.qcloud.tuicore.bean.CustomLinkMessage;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuipusher.model.TUIPusherCallback;
import com.tencent.qcloud.tuikit.tuipusher.model.listener.ITUIPusherSignallingListener;
import com.tencent.qcloud.tuikit.tuipusher.model.service.ITUIPusherSignallingService;

public class TUIPusherSignallingService implements ITUIPusherSignallingService {

    private final static String                   TAG = TUIPusherSignallingService.class.getSimpleName();

    private TUIPusherIMSimpleMsgListener mIMSimpleListener;
    private TUIPusherIMSDKListener       mIMSDKListener;
    private ITUIPusherSignallingListener          mListener;

    private String mRoomId;

    /**
     * Maps reject reasons to string codes: NORMAL is "1", BUSY is "2" and CANCEL is "3".
     */
    public enum RejectReason {
        NORMAL("1"),
        BUSY("2"),
        CANCEL("3");
        private String reason;

        RejectReason(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Returns true only for "1" or "2". CANCEL's "3", null, empty or any other string give
         * false.
         */
        public static boolean isRejectReason(String reason) {
            if (TextUtils.isEmpty(reason)) {
                return false;
            }
            if (NORMAL.getReason().equals(reason) || BUSY.getReason().equals(reason)) {
                return true;
            }
            return false;
        }

        /**
         * Converts a reason string to its int: "2" gives 2, and null, empty or unrecognised
         * strings give -1.
         */
        public static int getRejectReasonCode(String reason) {
            if (TextUtils.isEmpty(reason)) {
                return -1;
            }
            if (NORMAL.getReason().equals(reason)) {
                return 1;
            }
            if (BUSY.getReason().equals(reason)) {
                return 2;
            }
            if (CANCEL.getReason().equals(reason)) {
                return 3;
            }
            return -1;
        }
    }

    /**
     * The room id is kept to drop link messages for other rooms, and the listeners are built once
     * so destory can remove the exact instances that were added.
     */
    public TUIPusherSignallingService(Context context, String roomId) {
        mRoomId = roomId;
        mIMSimpleListener = new TUIPusherIMSimpleMsgListener();
        mIMSDKListener = new TUIPusherIMSDKListener();
    }

    public void setListener(ITUIPusherSignallingListener listener) {
        mListener = listener;
    }

    @Override
    public void addSignalingListener(TUIPusherCallback callback) {
        TXCLog.d(TAG, "addSignalingListener");
        V2TIMManager.getMessageManager();
        // These are the same instances destory removes later, so a second registration would not
        // be paired with a single removal.
        V2TIMManager.getInstance().addIMSDKListener(mIMSDKListener);
        V2TIMManager.getInstance().addSimpleMsgListener(mIMSimpleListener);
        // Registration returns no result here, so success is reported at once and the callback
        // must be non-null.
        callback.onResult(0, "success");
    }



    public void sendRoomCustomMessage(String message, String groupId, final TUIPusherCallback callback) {
        MLog.e("Morgan",",,,,,,,,,,,,主播发的 message  " + message);
        // Sends the string's bytes, in the platform default charset, as a group custom message
        // with priority value 1. Success maps to (0, "success") and failure passes the SDK code
        // and description through unchanged.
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


    //回复连麦消息
    public void sendLinkCustomMessage(String inviteId, String streamId, int lastIndex, final TUIPusherCallback callback) {
        MLog.e(TAG, "responseLink inviteId:" + inviteId  + ", streamId:" + streamId);
        // The first argument is sent as the payload and the second is used as the receiving user
        // id. Any failure is collapsed to (-1, "fail"), so the SDK's error code is lost.
        V2TIMManager.getInstance().sendC2CCustomMessage(inviteId.getBytes(), streamId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (callback != null) {
                    callback.onResult(0, "success");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onResult(-1, "fail");
                }
            }
        });
    }


    @Override
    public void destory() {
        TXCLog.d(TAG, "pushsignal service destory--");
        V2TIMManager.getInstance().removeSimpleMsgListener(mIMSimpleListener);
        V2TIMManager.getInstance().removeIMSDKListener(mIMSDKListener);
    }

    private class TUIPusherIMSDKListener extends V2TIMSDKListener {

        @Override
        public void onKickedOffline() {   //账号被挤下线
           MLog.e("Morgan","被剃掉了");
           // A kick-off is turned into a synthetic CustomMessage with cmd "28" and sender
           // "offline", so the listener handles it on the same path as room commands.
           CustomMessage customMessage = new CustomMessage();
           customMessage.cmd = "28";
           mListener.onGroupCustomMessage(customMessage, "offline");
        }
    }

    private class TUIPusherIMSimpleMsgListener extends V2TIMSimpleMsgListener {

        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            MLog.e("Morgan", "pusher onRecvC2CCustomMessage--" + new String(customData));
            String message = new String(customData);
            // Any parse or dispatch exception below is swallowed, so malformed messages are
            // dropped silently.
            try {
                CommonJson commonJson = new Gson().fromJson(message, new TypeToken<CommonJson<Object>>() {
                }.getType());
                if (commonJson.cmd != null && commonJson.cmd.equalsIgnoreCase("linkmic")) {
                    // 扣过来的data 在转化
                    CustomLinkMessage customLinkMessage = new Gson().fromJson(new Gson().toJson(commonJson.data), CustomLinkMessage.class);

                    // 只处理本房间且未超时的消息
                    if (customLinkMessage != null) {
                        String roomId = customLinkMessage.roomID;
                        // Messages addressed to another room are ignored.
                        if (!mRoomId.equals(roomId)) {
                            return;
                        } else {
                            long time = customLinkMessage.timestamp;
                            MLog.e("Morgan", "主播收到的时间戳" + time);
                            // The timestamp is compared in milliseconds. A message stamped 31,000
                            // ms ago is dropped, while one stamped 29,000 ms ago is passed on.
                            if (System.currentTimeMillis() - time > 30 * 1000) {
                                MLog.e("Morgan", "主播收到消息超时了");
                                return;
                            }
                        }
                    }

                    // Only "response", "kickout" and "pushBegin" types reach the listener; other
                    // types are ignored.
                    if ("response".equals(customLinkMessage.type)) {
                       mListener.onResponseInviteJoinAnchorMessage(customLinkMessage);
                    }  else if ("kickout".equals(customLinkMessage.type)) {
                      mListener.onStopLinkMessage(customLinkMessage);
                    } else if ("pushBegin".equals(customLinkMessage.type)) { // 开始连麦
                        mListener.onStartLinkMessage(customLinkMessage);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {

        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            MLog.e("Morgan", "pusher ----onRecvGroupCustomMessage: msgID = " + msgID + " , groupID = " + groupID + " , mGroupId = " + groupID + " , sender = " + sender + " , customData = " + new String(customData));
            String senderId = sender.getUserID();
            String message = new String(customData);
            try {
                // Only envelopes whose cmd equals "CustomCmdMsg", ignoring case, are handled.
                // Their data is converted through the same JSON round trip as link messages.
                CommonJson commonJson = new Gson().fromJson(message, new TypeToken<CommonJson<Object>>() {
                }.getType());
                if (commonJson.cmd != null && commonJson.cmd.equalsIgnoreCase("CustomCmdMsg")) {
                    CustomMessage customMessage = new Gson().fromJson(new Gson().toJson(commonJson.data), CustomMessage.class);
                    if (customMessage != null && CheckUtils.isNoEmptyStr(customMessage.msgSendTime)) {
                       try {
                           MLog.e("Morgan", customMessage.toString());
                           String strTime = customMessage.msgSendTime;
                           // 时间可能是科学计数法格式, 取尾数部分并去掉小数点
                           if (strTime.contains(".") && strTime.contains("E")) {
                               int index = strTime.indexOf("E");
                               strTime = strTime.substring(0, index);
                               strTime = strTime.replace(".", "");
                           }
                            // If parsing fails, the inner catch skips only the age check, and the
                            // message is still forwarded below.
                            Long time = Long.parseLong(strTime);
                            MLog.e("Morgan", "主播收到的时间戳" + strTime + "   " + time);
                            // A time of zero skips the age check. Otherwise anything older than
                            // 15,000 ms is dropped.
                            if (time == null || time == 0L) {
                            } else {
                                if (System.currentTimeMillis() - time > 15 * 1000) {
                                    MLog.e("Morgan", "主播收到消息超时了");
                                    return;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    // The message is forwarded with the sender's user id when msgSendTime is
                    // empty, zero, unparseable or recent enough.
                    mListener.onGroupCustomMessage(customMessage, senderId);
                }
            } catch (Exception e) {
            }
        }
    }
}
