// Stand-in for the app's changed copy of TUIKit's TUIPusherView (TUIPusher, not in this tree and not
// served on Maven Central): the anchor's camera view. It pushes through the stand-in LiteAV pusher,
// signals through the app's TUIPusherSignallingService (stand-in IM), carries the app's ContainerView
// (mute all, mic, link manager, close link, hearts) and plays the linked viewers in a grid.
package com.tencent.qcloud.tuikit.tuipusher.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.bean.CallUserInfo;
import com.tencent.qcloud.tuicore.bean.CommonJson;
import com.tencent.qcloud.tuicore.bean.CustomLinkMessage;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuipusher.model.TUIPusherCallback;
import com.tencent.qcloud.tuikit.tuipusher.model.listener.ITUIPusherSignallingListener;
import com.tencent.qcloud.tuikit.tuipusher.model.service.impl.TUIPusherSignallingService;
import com.tencent.qcloud.tuikit.tuipusher.view.custom.ContainerView;
import com.tencent.qcloud.tuikit.tuipusher.view.listener.TUIPusherViewListener;
import com.tencent.qcloud.tuikit.tuipusher.view.videoview.MultiVideoAdapter;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

public class TUIPusherView extends FrameLayout implements ITUIPusherSignallingListener {

    public enum LinkState {
        LINK_IDLE,
        LINK_REQ,
        LINK_REQ_SEND_SUCCESS,
        LINK_LINKING
    }

    private final TXCloudVideoView mVideoView;
    private final ContainerView mContainerView;
    private final TextView mStartView;
    private final RecyclerView mLinkView;
    private final MultiVideoAdapter mLinkAdapter;
    private final HashMap<String, CallUserInfo> mLinkUsers = new HashMap<>();
    private final V2TXLivePusher mPusher;
    private TUIPusherSignallingService mSignalling;
    private TUIPusherViewListener mListener;
    private String mPushUrl;
    private String mGroupId;
    private LinkState mLinkState = LinkState.LINK_IDLE;
    private String mLinkUserId;
    private boolean mPushing;

    public TUIPusherView(Context context) {
        this(context, null);
    }

    public TUIPusherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPusher = new V2TXLivePusherImpl(context, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTC);
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLinkView = new RecyclerView(context);
        mLinkView.setLayoutManager(new GridLayoutManager(context, 4));
        mLinkAdapter = new MultiVideoAdapter(context);
        mLinkView.setAdapter(mLinkAdapter);
        mLinkView.setVisibility(GONE);
        addView(mLinkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        mContainerView = new ContainerView(context);
        addView(mContainerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStartView = new TextView(context);
        mStartView.setText("开始直播");
        mStartView.setTextColor(Color.WHITE);
        mStartView.setBackgroundColor(0xFFE5383B);
        mStartView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mStartView.setPadding(pad * 3, pad, pad * 3, pad);
        addView(mStartView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        mStartView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                mListener.onClickStartPushButton(TUIPusherView.this, mPushUrl, new TUIPusherViewListener.ResponseCallback() {
                    @Override
                    public void response(boolean succ, String errMsg) {
                        if (succ) {
                            startPushResume();
                        }
                    }
                });
            }
        });
        mContainerView.setCloseListener(new ContainerView.CloseListener() {
            @Override
            public void onCloseMic(String microPhone) {
                sendRoomCustomMessage("24", microPhone);
            }

            @Override
            public void onCloseLink() {
                stopLink();
            }
        });
        mContainerView.setUnBarrageListener(new ContainerView.UnBarrageListener() {
            @Override
            public void allUnBarrage(String unBarrage) {
                sendRoomCustomMessage("17", unBarrage);
            }
        });
    }

    /** Opens the camera preview and the room's signalling; pushing starts with the start button or startPushResume. */
    public void start(String pushUrl, String groupId, int liveType) {
        mPushUrl = pushUrl;
        mGroupId = groupId;
        mPusher.setRenderView(mVideoView);
        mPusher.startCamera(true);
        mContainerView.setLinkType(liveType);
        mContainerView.setGroupId(groupId);
        mSignalling = new TUIPusherSignallingService(getContext(), groupId);
        mSignalling.setListener(this);
        mSignalling.addSignalingListener(new TUIPusherCallback() {
            @Override
            public void onResult(int code, String msg) {
            }
        });
    }

    public void setTUIPusherViewListener(TUIPusherViewListener listener) {
        mListener = listener;
    }

    public void hideStartView() {
        mStartView.setVisibility(GONE);
    }

    public boolean isPushing() {
        return mPushing;
    }

    public void startPushResume() {
        hideStartView();
        mPusher.startMicrophone();
        mPushing = mPusher.startPush(mPushUrl) == 0;
        if (mPushing && mListener != null) {
            mListener.onPushStarted(this, mPushUrl);
        }
    }

    public void stop() {
        stopLinkPlayers();
        mPusher.stopPush();
        mPusher.stopMicrophone();
        mPusher.stopCamera();
        mPushing = false;
        if (mSignalling != null) {
            mSignalling.destory();
            mSignalling = null;
        }
    }

    /**
     * Sends a room command. A message "a####b" goes out as msg b for user a (the anchor tells a
     * linked viewer, or the viewer with message id a, what to do).
     */
    public void sendRoomCustomMessage(String cmd, String message) {
        if (mSignalling == null) {
            return;
        }
        CommonJson<CustomMessage> json = new CommonJson<>();
        json.cmd = "CustomCmdMsg";
        json.data = new CustomMessage();
        json.data.userName = TUILogin.getNickName();
        json.data.userAvatar = TUILogin.getFaceUrl();
        json.data.cmd = cmd;
        json.data.userID = TUILogin.getUserId();
        json.data.msg = message;
        int split = message == null ? -1 : message.indexOf("####");
        if (split >= 0) {
            json.data.userID = message.substring(0, split);
            json.data.msg = message.substring(split + 4);
        }
        json.data.msgSendTime = System.currentTimeMillis() + "";
        json.data.platform = "android";
        mSignalling.sendRoomCustomMessage(new Gson().toJson(json, new TypeToken<CommonJson<CustomMessage>>() {
        }.getType()), mGroupId, null);
    }

    private void sendLinkMessage(String type, String userId, String message, TUIPusherCallback callback) {
        if (mSignalling == null) {
            return;
        }
        CommonJson<CustomLinkMessage> json = new CommonJson<>();
        json.cmd = "linkmic";
        json.data = new CustomLinkMessage();
        json.data.type = type;
        json.data.userName = TUILogin.getNickName();
        json.data.userAvatar = TUILogin.getFaceUrl();
        json.data.userID = TUILogin.getUserId();
        json.data.message = message;
        json.data.roomID = mGroupId;
        json.data.timestamp = System.currentTimeMillis();
        mSignalling.sendLinkCustomMessage(new Gson().toJson(json, new TypeToken<CommonJson<CustomLinkMessage>>() {
        }.getType()), userId, 0, callback);
    }

    /** Invites userId to link; roleType goes with the user into the link grid. */
    public void anchorCallLink(String userId, String userName, String anchorName, int roleType) {
        mLinkState = LinkState.LINK_REQ;
        mLinkUserId = userId;
        mLinkUsers.put(userId, new CallUserInfo(userId, userName, "", roleType));
        mContainerView.prepareLink();
        if (mListener != null) {
            mListener.onAnchorCallLink(this, userName);
        }
        sendLinkMessage("invite", userId, anchorName, new TUIPusherCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (code == 0 && mLinkState == LinkState.LINK_REQ) {
                    mLinkState = LinkState.LINK_REQ_SEND_SUCCESS;
                }
            }
        });
    }

    public void anchorCancelLink() {
        if (mLinkUserId != null) {
            sendLinkMessage("cancel", mLinkUserId, "", null);
            mLinkUsers.remove(mLinkUserId);
        }
        mLinkUserId = null;
        mLinkState = LinkState.LINK_IDLE;
        mContainerView.setLayoutCloseLinkVisiable(0);
    }

    public LinkState getLinkState() {
        return mLinkState;
    }

    /** Ends the current link: the room hears "26" for the linked viewer, and the grid drops them. */
    public void stopLink() {
        String userId = mLinkUserId;
        if (userId == null) {
            return;
        }
        sendRoomCustomMessage("26", userId + "####admin");
        endLink(userId);
    }

    private void endLink(String userId) {
        mLinkAdapter.stopMultiPlay(mGroupId, userId);
        mLinkUsers.remove(userId);
        mLinkView.setVisibility(mLinkUsers.isEmpty() ? GONE : VISIBLE);
        mLinkUserId = null;
        mLinkState = LinkState.LINK_IDLE;
        mContainerView.setLayoutCloseLinkVisiable(0);
        if (mListener != null) {
            mListener.onStopLink(this, userId);
        }
    }

    private void stopLinkPlayers() {
        mLinkAdapter.stopMultiPlay(mGroupId, "");
        mLinkUsers.clear();
        mLinkView.setVisibility(GONE);
    }

    public void setDialog(BottomSheetDialog dialog) {
        mContainerView.setLinkManagerDialog(dialog);
    }

    public void setOpenMsgListener(ContainerView.OnOpenMsgListener listener) {
        mContainerView.setOpenMsgListener(listener);
    }

    public void setHeartViewAnimation() {
        mContainerView.setHeartViewAnimation();
    }

    public void setUnBarrage(String unBarrage) {
        mContainerView.setUnBarrage(unBarrage);
    }

    /** "true" opens the microphone, anything else closes it. */
    public void setMicroPhone(String microPhone) {
        mContainerView.setMicroPhone(microPhone);
        if ("true".equals(microPhone)) {
            mPusher.startMicrophone();
        } else {
            mPusher.stopMicrophone();
        }
    }

    @Override
    public void onGroupCustomMessage(CustomMessage message, String userID) {
        if (mListener != null && message != null) {
            mListener.onRecieveRoomTextMsg(message, userID);
        }
    }

    @Override
    public void onResponseInviteJoinAnchorMessage(CustomLinkMessage message) {
        if (message.userID == null || !message.userID.equals(mLinkUserId)) {
            return;
        }
        boolean accept = "accept".equals(message.result);
        if (accept) {
            mLinkState = LinkState.LINK_LINKING;
            mContainerView.setLayoutCloseLinkVisiable(1);
        } else {
            mLinkUsers.remove(mLinkUserId);
            mLinkUserId = null;
            mLinkState = LinkState.LINK_IDLE;
            mContainerView.setLayoutCloseLinkVisiable(0);
        }
        if (mListener != null) {
            mListener.onLinkResponse(this, message.userID, accept);
        }
    }

    @Override
    public void onStopLinkMessage(CustomLinkMessage message) {
        if (message.userID != null && mLinkUsers.containsKey(message.userID)) {
            endLink(message.userID);
        }
    }

    @Override
    public void onStartLinkMessage(CustomLinkMessage message) {
        CallUserInfo info = mLinkUsers.get(message.userID);
        if (info == null) {
            return;
        }
        info.setCallUserName(message.userName);
        info.setCallUserAvatar(message.userAvatar);
        mLinkAdapter.setDataList(mLinkUsers, mGroupId);
        mLinkView.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onStartLink(this, message.userID);
        }
    }
}
