// Stand-in for the app's changed copy of TUIKit's TUIPlayerView (TUIPlayer, not in this tree and not
// served on Maven Central): the viewer's video view. It plays through the app's TUIPlayerPresenter (and
// so the stand-in LiteAV player and IM), with a like button that sends room command "4", a message
// button for interviews, the like count, hearts, the co-host grid while linked, a notice line
// showing the welcome speech the screen posts to itself (EventBus tag "tag_sendmsgself_refresh"), and
// the room's barrage, asked of TUICore as the anchor's ContainerView does (sending is off while room
// command "17" has muted all).
package com.tencent.qcloud.tuikit.tuiplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.commonview.widget.heart.TCHeartLayout;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.bean.CallUserInfo;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuiplayer.presenter.ITUIPlayerContract;
import com.tencent.qcloud.tuikit.tuiplayer.presenter.TUIPlayerPresenter;
import com.tencent.qcloud.tuikit.tuiplayer.view.listener.TUIPlayerViewListener;
import com.tencent.qcloud.tuikit.tuiplayer.view.videoview.MultiVideoAdapter;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.HashMap;
import java.util.Map;

public class TUIPlayerView extends FrameLayout implements ITUIPlayerContract.ITUIPlayerView {

    public enum LinkState {
        LINK_INVITE_REQ,
        LINK_ACCAPT,
        LINK_REJECT,
        LINK_TIMEOUT,
        LINK_STOP,
        LINK_PUSH_SEND
    }

    public enum PlayStatus {
        PLAYING,
        STOPPED
    }

    /** Co-hosts by user id, filled by the screen before startMultiPlay. */
    public HashMap<String, CallUserInfo> mCallUserMap = new HashMap<>();

    private final TUIPlayerPresenter mPresenter;
    private final TXCloudVideoView mVideoView;
    private final TXCloudVideoView mLinkVideoView;
    private final RecyclerView mMultiView;
    private final MultiVideoAdapter mMultiAdapter;
    private final TCHeartLayout mHeartLayout;
    private final TextView mPraiseView;
    private final TextView mMsgView;
    private final TextView mNoticeView;
    private final LinearLayout mBar;
    private View mBarrageSend;
    private TUIPlayerViewListener mListener;
    private String mGroupId;
    private String mAnchorId;
    private String mAnchorHead;
    private int mLikes;

    public TUIPlayerView(Context context) {
        this(context, null);
    }

    public TUIPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLinkVideoView = new TXCloudVideoView(context);
        mLinkVideoView.setVisibility(GONE);
        addView(mLinkVideoView, new LayoutParams(dp(90), dp(120), Gravity.END | Gravity.CENTER_VERTICAL));
        mMultiView = new RecyclerView(context);
        mMultiView.setLayoutManager(new GridLayoutManager(context, 4));
        mMultiAdapter = new MultiVideoAdapter(context);
        mMultiView.setAdapter(mMultiAdapter);
        mMultiView.setVisibility(GONE);
        addView(mMultiView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        mNoticeView = label("");
        mNoticeView.setVisibility(GONE);
        addView(mNoticeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM));
        mHeartLayout = new TCHeartLayout(context);
        addView(mHeartLayout, new LayoutParams(dp(100), dp(300), Gravity.END | Gravity.BOTTOM));

        mBar = new LinearLayout(context);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mMsgView = button(mBar, "留言");
        mMsgView.setVisibility(GONE);
        mMsgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.openMsgView();
                }
            }
        });
        mPraiseView = button(mBar, "");
        mPraiseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRoomCustomMsg("4");
            }
        });
        showLikes();
        addView(mBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        mPresenter = new TUIPlayerPresenter(this, context);
        EventBus.getDefault().register(this);
    }

    /** 欢迎语（cmd "100"）显示在左下角 */
    @Subscriber(tag = "tag_sendmsgself_refresh")
    private void onSelfMessage(CustomMessage message) {
        if ("100".equals(message.cmd) && message.msg != null && !message.msg.isEmpty()) {
            mNoticeView.setText(message.msg);
            mNoticeView.setVisibility(VISIBLE);
        }
    }

    public CharSequence getNoticeText() {
        return mNoticeView.getVisibility() == VISIBLE ? mNoticeView.getText() : "";
    }

    private TextView button(LinearLayout bar, String text) {
        TextView v = label(text);
        bar.addView(v);
        return v;
    }

    private TextView label(String text) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0x99000000);
        v.setPadding(dp(12), dp(8), dp(12), dp(8));
        return v;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showLikes() {
        mPraiseView.setText("点赞 " + mLikes);
    }

    public void setTUIPlayerViewListener(TUIPlayerViewListener listener) {
        mListener = listener;
    }

    public void setLiveType(int liveType) {
        mMsgView.setVisibility(liveType == 3 ? VISIBLE : GONE);
    }

    public void setAnchorId(String anchorId, String anchorName, String connectType) {
        mAnchorId = anchorId;
        mMultiAdapter.setConnectType(connectType);
    }

    public void setAnchorHead(String url) {
        mAnchorHead = url;
    }

    public void setGroupID(String groupId) {
        mGroupId = groupId;
        mPresenter.setRoomId(groupId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", getContext());
        params.put("groupId", groupId);
        Map<String, Object> barrage =
                TUICore.getExtensionInfo("com.tencent.qcloud.tuikit.tuibarrage.core.TUIBarrageExtension", params);
        if (barrage != null && barrage.get("TUIBarrageButton") instanceof View) {
            mBarrageSend = (View) barrage.get("TUIBarrageButton");
            mBar.addView(mBarrageSend, 0, new LinearLayout.LayoutParams(dp(180), LayoutParams.WRAP_CONTENT));
        }
        if (barrage != null && barrage.get("TUIBarrageDisplayView") instanceof View) {
            LayoutParams lp = new LayoutParams(dp(240), dp(120), Gravity.START | Gravity.BOTTOM);
            lp.bottomMargin = dp(48);
            addView((View) barrage.get("TUIBarrageDisplayView"), lp);
        }
    }

    public void resumeVideo() {
        mPresenter.resumeVideo();
    }

    public void resumeAudio() {
        mPresenter.resumeAudio();
    }

    public void startPlay(String url, int screenMode) {
        mPresenter.startPlay(url, mVideoView, screenMode);
    }

    public void stopPlay() {
        mPresenter.stopPlay();
    }

    /** Plays the anchor and shows every co-host of mCallUserMap (this viewer's own tile pushes). */
    public void startMultiPlay(String url, int screenMode) {
        startPlay(url, screenMode);
        mMultiView.setVisibility(VISIBLE);
        mPresenter.startMultiLink(mMultiAdapter, mCallUserMap);
    }

    /** Starts pushing this viewer's camera as the one co-host. */
    public void startJoinAnchor(String pushUrl) {
        mLinkVideoView.setVisibility(VISIBLE);
        mPresenter.startPush(false, pushUrl, mLinkVideoView, "");
    }

    public void stopMultiLink(String userId) {
        CallUserInfo info = mCallUserMap.remove(userId);
        mPresenter.stopMultiLink(mMultiAdapter, userId, info == null ? "" : info.getCallUserName());
    }

    /** The anchor ended this viewer's link. */
    public void quiteLink() {
        clearLink();
        mPresenter.stopLink(0);
    }

    /** This viewer leaves the link: the anchor is told, then the link ends here. */
    public void closeLink() {
        mPresenter.sendLinkCustomMessage(mAnchorId, "kickout", mGroupId);
        quiteLink();
    }

    /** The anchor's stream stopped while linked. */
    public void anchorLeaveRoome() {
        clearLink();
        mPresenter.stopPush();
    }

    public void finishPlay() {
        EventBus.getDefault().unregister(this);
        clearLink();
        mPresenter.stopPlay();
        mPresenter.destory();
    }

    public void sendRoomCustomMsg(String cmd) {
        if (mGroupId != null) {
            mPresenter.sendRoomCustomMessage(mGroupId, cmd);
        }
    }

    public void initLikesNumber(int likes) {
        mLikes = likes;
        showLikes();
    }

    public void setTextPraiseNum(int add) {
        mLikes += add;
        showLikes();
    }

    public int getLikesNumber() {
        return mLikes;
    }

    public void setHeartViewAnimation() {
        mHeartLayout.addFavor();
    }

    private void clearLink() {
        mPresenter.stopPush();
        mMultiAdapter.stopMultiPlay(mGroupId, "");
        mCallUserMap.clear();
        mMultiView.setVisibility(GONE);
        mLinkVideoView.setVisibility(GONE);
    }

    @Override
    public void onNotifyLinkState(LinkState state, String message, final String userId) {
        if (mListener == null) {
            return;
        }
        switch (state) {
            case LINK_INVITE_REQ:
                mListener.onRecieveAnchorCallLink(this, userId, new TUIPlayerViewListener.ResponseCallback() {
                    @Override
                    public void response(boolean isAgree) {
                        mPresenter.responseInviteJoinAnchorMessage(isAgree, userId, mGroupId, 0);
                        if (isAgree) {
                            mListener.onPlayEvent(TUIPlayerView.this, TUIPlayerViewListener.TUIPlayerEvent.TUIPLAYER_EVENT_LINKMIC_START, "");
                        }
                    }
                });
                break;
            case LINK_REJECT:
                int reason = -1;
                try {
                    reason = Integer.parseInt(userId);
                } catch (NumberFormatException ignored) {
                }
                mListener.onRejectJoinAnchorResponse(this, reason);
                break;
            case LINK_TIMEOUT:
                mListener.onResponseJoinAnchorTimeout(this);
                break;
            case LINK_PUSH_SEND:
                // 推流成功，通知主播拉流
                mPresenter.sendLinkCustomMessage(mAnchorId, "pushBegin", mGroupId);
                break;
            case LINK_STOP:
                if (userId == null || userId.isEmpty()) {
                    mListener.onPlayEvent(this, TUIPlayerViewListener.TUIPlayerEvent.TUIPLAYER_EVENT_LINKMIC_STOP, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNotifyPlayState(PlayStatus status) {
        if (mListener == null) {
            return;
        }
        if (status == PlayStatus.PLAYING) {
            mListener.onPlayStarted(this, mGroupId);
        } else {
            mListener.onPlayStoped(this, mGroupId);
        }
    }

    @Override
    public void onRecvRoomTextMsg(CustomMessage message, String userId) {
        if (message != null && "17".equals(message.cmd) && mBarrageSend != null) {
            mBarrageSend.setEnabled(!"true".equals(message.msg));
        }
        if (mListener != null) {
            mListener.onRecieveRoomTextMsg(message, userId);
        }
    }
}
