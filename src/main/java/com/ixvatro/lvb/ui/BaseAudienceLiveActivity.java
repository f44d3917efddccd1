/*
 * Runs the audience side of a live room. It reads room and anchor details from the launching
 * intent, binds them to a TUIPlayerView and a function overlay, starts playback and joins the
 * room's IM group. Player callbacks update shared state: whether the viewer is in a link-mic
 * session, whether the anchor has left, and the overlay shown when the anchor leaves. exit() and
 * onDestroy() read that state. Subclasses supply dialogs and message handling by overriding empty
 * protected hooks.
 */
package com.ixvatro.lvb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.ConfirmDialogFragment;
import com.ixvatro.lvb.R;
import com.ixvatro.lvb.bean.InteracitveNumber;
import com.ixvatro.lvb.bean.InteractiveNumberResult;
import com.ixvatro.lvb.bean.MultiPushUrlItem;
import com.ixvatro.lvb.bean.RoomInfo;
import com.ixvatro.lvb.common.RoomService;
import com.ixvatro.lvb.common.callback.CommonCallback;
import com.ixvatro.lvb.manager.PushHttpManager;
import com.ixvatro.lvb.utils.Utils;
import com.ixvatro.lvb.view.ShowAudienceFunctionView;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuiplayer.view.TUIPlayerView;
import com.tencent.qcloud.tuikit.tuiplayer.view.listener.TUIPlayerViewListener;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 功能描述：观众
 */
public class BaseAudienceLiveActivity extends AppCompatActivity {
    private static final String TAG = "AudienceLive";
    public static final int REQUEST_CODE_GO_PK_ANCHOR_ROOM = 9999;
    //主播取消连麦
    private static final int REASON_CANCEL = 3;
    //主播繁忙
    private static final int REASON_BUSY = 2;
    //主播拒绝观众连麦
    private static final int REASON_NORMAL = 1;
    private ShowAudienceFunctionView mShowAudienceFunctionView;
    private ImageView mRootBgView;
    private ImageView mRootBgViewTop;

    protected TUIPlayerView mTUIPlayerView;
    protected String mRoomId = "";
    protected String mArticleId = "";
    protected String mAnchorId = "";
    private String mAnchorName = "";
    protected String mWelcomeSpeech = "";
    private String mConnectType = "";
    private String mCoverUrl = "";
    private String mShareUrl = "";
    private String mTitle = "";
    protected String mMessageId = "";

    protected String mPlayUrl;
    protected String mPushUrl;
    protected int mLiveType;
    private ViewGroup mViewGroup;
    /**
     * Set when playback stops and cleared when it starts again. While it is set, mAnchorLeaveView
     * holds the overlay that was added to the player view.
     */
    private boolean mIsAnchorLeave = false;
    private View mAnchorLeaveView;
    /**
     * True from a link-mic start event until a stop event, a rejection or the anchor leaving.
     * While it is true, exit() asks for confirmation instead of finishing.
     */
    protected boolean mIsLinkMic = false;
    protected int lineUpDialogCount;
    /**
     * Created on first use by showCloseDialog and reused after that, so its listeners are attached
     * only once.
     */
    private ConfirmDialogFragment mDialogClose;
    protected int screenMode;

    /**
     * Becomes true only when enterRoom's callback reports code 0, and false again when exitIMSDK's
     * callback reports code 0. exitRoom sends its leave message only while it is true.
     */
    private boolean mIsInIMGroup = false;
    protected String mLivePlatform = "";
    protected LinkedList<MultiPushUrlItem> mCallUserList = new LinkedList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在整个activity界面使屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Utils.initStatusBar(this);
        setContentView(R.layout.app_show_audience_view);
        // initBundleData must run before initView, because initView passes the live type, anchor
        // fields and cover URL read from the intent to the views.
        initBundleData();
        initView();

    }

    private void initView() {


        mTUIPlayerView = findViewById(R.id.showaudience_player_view);
        mTUIPlayerView.setLiveType(mLiveType);

        mTUIPlayerView.setAnchorId(mAnchorId, mAnchorName, mConnectType);
        mShowAudienceFunctionView = findViewById(R.id.showaudience_function_view);
        // The function overlay keeps a reference to the player so its own controls can act on the
        // same playback.
        mShowAudienceFunctionView.setTUIPlayerView(mTUIPlayerView);

        //背景
        mRootBgView = (ImageView) findViewById(R.id.show_audience_root);
        mRootBgViewTop = (ImageView) findViewById(R.id.show_audience_root_top);
        // The cover image is loaded blurred into the two background layers, with
        // R.drawable.blus_image2 as the fallback drawable.
        ImageUtils.blurImage(this, mRootBgView, mCoverUrl, mRootBgViewTop, R.drawable.blus_image2);
        RoomInfo roomInfo = new RoomInfo(mRoomId, mAnchorName, mAnchorId, "");
        startPlay(roomInfo);

    }

    private void initBundleData() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so absent extras replace the empty-string
        // defaults with null.
        mArticleId = intent.getStringExtra("articleId");
        mRoomId = intent.getStringExtra("group_id");
        mTitle = intent.getStringExtra("room_title");
        mCoverUrl = intent.getStringExtra("cover_pic");
        mShareUrl = intent.getStringExtra("share_url");
        mPlayUrl = intent.getStringExtra("play_url");
        mAnchorId = intent.getStringExtra("anchor_openid");
        mAnchorName = intent.getStringExtra("anchor_name");
        mConnectType = intent.getStringExtra("connect_type");
        mMessageId = intent.getStringExtra("message_id");
        // Defaults to 1 when the extra is absent. A value of 3 makes the viewer leave the room as
        // soon as a link-mic session ends.
        mLiveType = intent.getIntExtra("live_type", 1);
        mWelcomeSpeech = intent.getStringExtra("welcome_speech");
        mLivePlatform = intent.getStringExtra("live_platform");
    }

    @Override
    public void onBackPressed() {
        // Back presses go through exit(), so leaving during a link-mic session asks for
        // confirmation first.
        exit();
    }

    private void startPlay(RoomInfo room) {
        // enterRoom returns before the IM join finishes; its callback later announces the viewer
        // and loads the audience counts.
        enterRoom();
        mShowAudienceFunctionView.setAnchorInfo(mAnchorName, mRoomId);
        mShowAudienceFunctionView.setVisibility(View.VISIBLE);
        mShowAudienceFunctionView.setListener(new ShowAudienceFunctionView.OnFunctionListener() {
            @Override
            public void onClose() {
                exit();
            }
        });

        mTUIPlayerView.setGroupID("" + mRoomId);

        mTUIPlayerView.resumeVideo();
        mTUIPlayerView.resumeAudio();
        mViewGroup = (ViewGroup) mTUIPlayerView.getParent();

        mTUIPlayerView.setTUIPlayerViewListener(new TUIPlayerViewListener() {
            @Override
            public void inviteStartPlay() {

            }

            @Override
            public void openMsgView() {
                clickMsgView();
            }

            @Override
            public void inviteStopPlay() {
                mTUIPlayerView.stopPlay();
            }

            @Override
            public void onPlayStarted(TUIPlayerView view, String playerId) {
                // Playback has (re)started, so any leave overlay is taken off the player and the
                // anchor is treated as present again.
                mShowAudienceFunctionView.setVisibility(View.VISIBLE);
                if (mAnchorLeaveView != null) {
                    view.removeView(mAnchorLeaveView);
                    mAnchorLeaveView = null;
                }
                mIsAnchorLeave = false;
            }

            @Override
            public void onPlayStoped(TUIPlayerView view, String playerId) {
                //直播间关闭 主播异常退出的回调
                ToastUtils.showShort(BaseAudienceLiveActivity.this, getResources().getString(R.string.app_anchor_room_close));
                LayoutInflater inflater = LayoutInflater.from(BaseAudienceLiveActivity.this);
                View viewGroup = inflater.inflate(R.layout.app_show_live_anchor_leave, null);
                ImageView ivAnchorLeave = (ImageView) viewGroup.findViewById(R.id.iv_anchor_leave);
                ImageUtils.loadImage(BaseAudienceLiveActivity.this, ivAnchorLeave, mCoverUrl, R.drawable.mine_avatar, false);
                // The leave overlay replaces any earlier one on the player view.
                if (mAnchorLeaveView != null) {
                    view.removeView(mAnchorLeaveView);
                }
                view.addView(viewGroup);
                mAnchorLeaveView = viewGroup;
                mIsAnchorLeave = true;
                // A link-mic session cannot go on without the anchor, so it is ended here as well.
                linkStop();
            }

            @Override
            public void onPlayEvent(TUIPlayerView view, TUIPlayerEvent event, String playerId) {
                if (event == TUIPlayerEvent.TUIPLAYER_EVENT_LINKMIC_START) {//连麦开始
                    mIsLinkMic = true;
                } else if (event == TUIPlayerEvent.TUIPLAYER_EVENT_LINKMIC_STOP) {//连麦结束
                    mIsLinkMic = false;
                    // Example: with live type 3, the stop event clears mIsLinkMic first, so exit()
                    // skips the confirmation dialog and finishes at once.
                    if (3 == mLiveType) {
                        exit();
                    }
                }
            }


            @Override
            public void onRejectJoinAnchorResponse(TUIPlayerView view, int reason) {
                //连麦拒绝回调
                if (reason == REASON_CANCEL) {
                    dismissLinkDialog();
                    ToastUtils.showShort(BaseAudienceLiveActivity.this, getResources().getString(R.string.app_anchor_cancel));
                } else if (reason == REASON_NORMAL) {
                    ToastUtils.showShort(BaseAudienceLiveActivity.this, getResources().getString(R.string.app_anchor_reject_request));
                } else if (reason == REASON_BUSY) {
                    ToastUtils.showShort(BaseAudienceLiveActivity.this, getResources().getString(R.string.app_anchor_busy));
                } else {
                    ToastUtils.showShort(BaseAudienceLiveActivity.this, "error -> reason:" + reason);
                }
                // Every kind of rejection ends the link-mic state, whatever the reason code.
                mIsLinkMic = false;
            }

            @Override
            public void onRecieveAnchorCallLink(TUIPlayerView view, String anchorId, ResponseCallback callback) {
                //接受主播连麦开始的回调
                showLinkDialog(anchorId, callback);
                // An incoming call from the anchor replaces any queue-waiting dialog, so that
                // dialog is dismissed after the link dialog is shown.
                dismissLineUpDialog();
            }

            @Override
            public void onResponseJoinAnchorTimeout(TUIPlayerView view) {
                //请求主播连麦(或主播邀请你连麦)超时的回调
                dismissLinkDialog();
                ToastUtils.showShort(BaseAudienceLiveActivity.this, getResources().getString(R.string.app_link_request_timeout));
            }

            @Override
            public void onRecieveRoomTextMsg(CustomMessage bean, String roomId) {
                //接收房间中的IM。
                if (bean != null) {
                    // Command "8" carries a count as text. For example, msg "120" sets the amount
                    // to 120, while an empty or non-numeric msg sets it to 0.
                    if ("8".equals(bean.cmd)) {
                        String count = bean.msg;
                        int countNumber = 0;
                        if(CheckUtils.isNoEmptyStr(count)) {
                            try {
                                countNumber = Integer.parseInt(count);
                            } catch (Exception e) {
                                // 非数字时按0处理
                            }
                        }
                        mShowAudienceFunctionView.setTextAmount(countNumber);
                    }
                    // Every non-null message, including "8", is also passed on to the subclass
                    // hook.
                    recieveRoomTextMsg(bean, roomId);
                }

            }

        });
    }


    /**
     * Empty by default. Subclasses override it to ask the viewer to accept the anchor's call and
     * to answer through the callback.
     */
    protected void showLinkDialog(String anchorId, TUIPlayerViewListener.ResponseCallback callback) {
    }


    /**
     * Empty hook. The player listener calls it when the anchor's call arrives.
     */
    protected void dismissLineUpDialog() {
    }

    /**
     * Empty hook. It runs when the player asks to open the message view.
     */
    protected void clickMsgView() {

    }

    /**
     * Empty hook. It receives every non-null room message after command "8" counts have been
     * applied.
     */
    protected void recieveRoomTextMsg(CustomMessage bean, String roomId) {

    }

    /**
     * Empty hook. It runs on an anchor cancel or a request timeout.
     */
    protected void dismissLinkDialog() {

    }

    /**
     * This only acts during a link-mic session. It tells the player the anchor has left and clears
     * the flag, so calling it again does nothing.
     */
    private void linkStop() {
        if (mIsLinkMic) {
            mTUIPlayerView.anchorLeaveRoome();
            mIsLinkMic = false;
        }
    }

    private void enterRoom() {
        /**
         * 加入IM组
         */
        RoomService.getInstance(this).enterRoom(mRoomId, "mlvb-show-live", new CommonCallback() {
            @Override
            public void onCallback(int code, String msg) {
                MLog.i(TAG, "enterRoom code:" + code + "msg:" + msg + "roomId:" + mRoomId);
                // Only code 0 counts as a successful join. It then broadcasts custom message "2"
                // and fetches the interaction counts. On any other code the flag stays false, so
                // exitRoom later sends nothing.
                if (code == 0) {
                    //成功
                    mIsInIMGroup = true;
                    mTUIPlayerView.sendRoomCustomMsg("2");
                    initAudienceList(mArticleId);
                } else {
                    ToastUtils.showShort(BaseAudienceLiveActivity.this, getString(R.string.app_join_group_fail));
                }
            }
        });

    }

    private void exitRoom() {
        if (!mIsInIMGroup) {
            return;
        }

        // Custom message "3" is sent on leaving, the counterpart of the "2" sent on joining.
        mTUIPlayerView.sendRoomCustomMsg("3");
    }

    @Override
    protected void onDestroy() {
        // Playback is finished first. Then the leave message is sent while the group is still
        // joined, and only after that is the IM group left.
        mTUIPlayerView.finishPlay();
        exitRoom();
        exitIMSDK();
        super.onDestroy();
    }

    public void initAudienceList(final String id) {
        Object object = RouterDataManager.doUserMethod(this, "getAccessToken", null);
        // String concatenation turns whatever the router call returns into text for the request.
        String token = object + "";
        PushHttpManager.getInteractiveNum(id, token, this, new PushHttpManager.GetNumberPraiseCallBack() {
            @Override
            public void onResult(InteractiveNumberResult result) {
                // The counts are applied only when the result is OK and hits is non-empty. Likes
                // that fail to parse count as 0. For example, hits "35" with likes "x" gives 35
                // viewers and 0 likes.
                if (ResultUtil.isOK(result)) {
                    InteracitveNumber item = result.getItem();
                    if (CheckUtils.isNoEmptyStr(item.getHits())) {
                        long hits = Integer.parseInt(item.getHits());
                        int likes = 0;
                        try {
                            likes = Integer.parseInt(item.getLikes());
                        } catch (NumberFormatException e) {
                            // 非数字时按0处理
                        }
                        mTUIPlayerView.initLikesNumber(likes);
                        mShowAudienceFunctionView.setTextAmount(hits);
                    }
                }
                // The audience list is set up whether or not the request succeeded.
                mShowAudienceFunctionView.initAudienceList(mLiveType);
            }
        });
    }

    public void exit() {
        // isFinishing() stops the dialog from appearing again once the activity is already
        // closing.
        if (mIsLinkMic && !isFinishing()) {
            //连麦中退出需先确认
            showCloseDialog();
            return;
        }

        if (mIsAnchorLeave) {
            finish();
            return;
        }

        finish();
    }

    private void exitIMSDK() {
        // Leaving the group is asynchronous; its callback only logs and clears mIsInIMGroup on
        // code 0.
        RoomService.getInstance(this).exitRoom(mRoomId, new CommonCallback() {
            @Override
            public void onCallback(int code, String msg) {
                MLog.i(TAG, "exitRoom code:" + code + "msg:" + msg + "roomId:" + mRoomId);
                if (code == 0) {
                    //成功
                    mIsInIMGroup = false;
                }
            }
        });

        HashMap<String, Object> map = new HashMap<>();
        RouterDataCallBack callBack = new RouterDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                MLog.e(TAG, "退出IM成功");
            }

            @Override
            public void onFailed(String s) {
                MLog.e(TAG, "退出IM fail");
            }
        };
        // The router call expects its callback in the map under the key "callBack"; both outcomes
        // are only logged.
        map.put("callBack", callBack);
        RouterDataManager.doLvbMethod(this, "logOut", map);


    }

    private void showCloseDialog() {
        // Built once. The negative button only closes the dialog and keeps the viewer in the
        // session, while the positive button closes the link and then finishes the activity.
        if (mDialogClose == null) {
            mDialogClose = new ConfirmDialogFragment();
            mDialogClose.setMessage(getString(R.string.app_show_live_link_mic_exit));
            mDialogClose.setNegativeText(getString(R.string.app_wait));
            mDialogClose.setNegativeClickListener(new ConfirmDialogFragment.NegativeClickListener() {
                @Override
                public void onClick() {
                    mDialogClose.dismiss();
                }
            });
            mDialogClose.setPositiveText(getString(R.string.app_me_ok));
            mDialogClose.setPositiveClickListener(new ConfirmDialogFragment.PositiveClickListener() {
                @Override
                public void onClick() {
                    mTUIPlayerView.closeLink();
                    mDialogClose.dismiss();
                    finish();
                }
            });
        }
        // The isAdded check keeps repeated back presses from showing the same fragment instance
        // twice.
        if (!mDialogClose.isAdded()) {
            mDialogClose.show(getFragmentManager(), "audience_confirm_close");
        }
    }

}
