/*
 * Runs the anchor's live screen on top of a TUIPusherView: it reads room data from the intent and
 * shows a preview card until pushing starts, then swaps in the function panel. Pressing start
 * first tells the server to begin pushing and only then joins the room's IM group, and the
 * pusher's response callback gets the join result. While live it passes link requests, answers and
 * stops to overridable dialog hooks and the interview audience view, keeping the linked viewer's
 * message id in a persistent preference. Leaving a running live dismisses the IM group, tells the
 * server to finish, then stops the pusher and closes.
 */
package com.ixvatro.lvb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.ConfirmDialogFragment;
import com.ixvatro.lvb.R;
import com.ixvatro.lvb.bean.AudienceInfo;
import com.ixvatro.lvb.common.RoomService;
import com.ixvatro.lvb.common.callback.CommonCallback;
import com.ixvatro.lvb.dialog.InterviewAudienceView;
import com.ixvatro.lvb.manager.LvbUserManager;
import com.ixvatro.lvb.manager.PushHttpManager;
import com.ixvatro.lvb.utils.Utils;
import com.ixvatro.lvb.view.ShowAnchorFunctionView;
import com.ixvatro.lvb.view.ShowAnchorPreviewView;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuipusher.view.TUIPusherView;
import com.tencent.qcloud.tuikit.tuipusher.view.listener.TUIPusherViewListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：主播。开播前显示预览卡片和开始按钮，开播时通知服务端并进入直播间 IM 群，
 * 收到的房间消息交给子类，连麦的等待、接通和结束在这里处理。
 */
public class BaseAnchorLiveActivity extends AppCompatActivity {
    private static final String TAG = "AnchorLive";
    /**
     * Sent as the join message when entering the IM group.
     */
    protected static final String ROOM_TYPE = "mlvb-show-live";

    protected TUIPusherView mTUIPusherView;
    protected ShowAnchorFunctionView mShowAnchorFunctionView;
    protected ShowAnchorPreviewView mShowAnchorPreviewView;
    /**
     * Null unless assigned elsewhere; every use here checks for null first.
     */
    protected InterviewAudienceView mAudienceView;

    protected String articleId = "";
    protected String roomId = "";
    protected String mAnchorName = "";
    protected String mTitle = "";
    protected String mCoverUrl = "";
    protected String mPushUrl = "";
    protected String mLivePlatform = "";
    protected int mLiveType;
    // 非 0 表示这场直播已开播过（恢复直播）
    protected int mLiveCount;
    /**
     * True only after a successful group join; exit clears it after dismissing, and onDestroy
     * quits the group only while it is still true.
     */
    protected boolean mIsEnterRoom = false;

    private ConfirmDialogFragment mResumeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Utils.initStatusBar(this);
        setContentView(R.layout.app_show_anchor_view);
        // Must run before the views are set up, since the function, preview and pusher views are
        // given the fields it fills.
        initBundleData();

        mTUIPusherView = findViewById(R.id.anchor_pusher_view);
        mShowAnchorFunctionView = findViewById(R.id.anchor_function_view);
        mShowAnchorPreviewView = findViewById(R.id.anchor_preview_view);

        mShowAnchorFunctionView.setAnchorInfo("", mAnchorName, roomId, articleId);
        mShowAnchorFunctionView.setTUIPusherView(mTUIPusherView);
        mShowAnchorFunctionView.setListener(new ShowAnchorFunctionView.OnFunctionListener() {
            @Override
            public void onClose() {
                exit();
            }
        });
        // Hidden until onPushStarted swaps it in for the preview card.
        mShowAnchorFunctionView.setVisibility(View.GONE);

        mShowAnchorPreviewView.setTitle(mTitle);
        mShowAnchorPreviewView.setCoverImage(mCoverUrl);
        mShowAnchorPreviewView.setListener(new ShowAnchorPreviewView.OnCloseListener() {
            @Override
            public void onClose() {
                // Closing the preview happens before going live, so it just finishes with no
                // server or IM calls.
                finish();
            }
        });

        // The listener is set before start so no pusher event is missed.
        mTUIPusherView.setTUIPusherViewListener(new PusherListener());
        mTUIPusherView.start(mPushUrl, roomId, mLiveType);
    }

    private void initBundleData() {
        Intent intent = getIntent();
        articleId = intent.getStringExtra("articleId");
        roomId = intent.getStringExtra("group_id");
        mAnchorName = intent.getStringExtra("anchor_name");
        mTitle = intent.getStringExtra("room_title");
        mCoverUrl = intent.getStringExtra("cover_pic");
        mPushUrl = intent.getStringExtra("push_url");
        mLivePlatform = intent.getStringExtra("live_platform");
        // A missing live_type counts as 1 and a missing live_count as 0, meaning a fresh live.
        mLiveType = intent.getIntExtra("live_type", 1);
        mLiveCount = intent.getIntExtra("live_count", 0);
    }

    private class PusherListener implements TUIPusherViewListener {

        @Override
        public void onClickStartPushButton(TUIPusherView view, String url, final ResponseCallback callback) {
            // The server call comes first and the group join only after it succeeds; on failure a
            // toast shows and the pusher gets false without any join.
            PushHttpManager.startPush(roomId, LvbUserManager.getUserId(BaseAnchorLiveActivity.this), new RouterDataCallBack() {
                @Override
                public void onSuccess(Object object) {
                    enterRoom(callback);
                }

                @Override
                public void onFailed(String e) {
                    ToastUtils.showShort(BaseAnchorLiveActivity.this, getString(R.string.app_start_push_fail));
                    callback.response(false, e);
                }
            });
        }

        @Override
        public void onPushStarted(TUIPusherView view, String url) {
            mShowAnchorPreviewView.setVisibility(View.GONE);
            mShowAnchorFunctionView.setVisibility(View.VISIBLE);
            // A nonzero count, for example 1 when the detail's status was "2", restores the
            // audience list for this article; otherwise a fresh list starts.
            if (mLiveCount != 0) {
                mShowAnchorFunctionView.resumeInitAudienceList(articleId);
            } else {
                mShowAnchorFunctionView.initAudienceList();
            }
        }

        @Override
        public void onAnchorCallLink(TUIPusherView view, String userName) {
            showWaitLinkDialog(userName);
        }

        @Override
        public void onLinkResponse(TUIPusherView view, String userId, boolean accept) {
            dismissWaitLinkDialog();
            // A rejection only shows a toast: no room message goes out and no linked id is saved.
            if (!accept) {
                ToastUtils.showShort(BaseAnchorLiveActivity.this, getString(R.string.app_link_rejected));
                return;
            }
            // 记下连麦用户的留言 id（恢复直播时重发），并通知房间开始连麦
            String messageId = linkMessageId(userId);
            // Stays under "linked_id" until onStopLink clears it to an empty string.
            PreferenceNoClearUtils.saveStringPreference("linked_id", messageId, BaseAnchorLiveActivity.this);
            JSONObject json = new JSONObject();
            try {
                json.put("messageId", messageId);
                json.put("userId", userId);
            } catch (JSONException e) {
                MLog.e(TAG, "link message " + e);
            }
            // Room message with command "29" carries the message id and user id to everyone in the
            // room.
            mTUIPusherView.sendRoomCustomMessage("29", json.toString());
            if (mAudienceView != null) {
                mAudienceView.changeJoinAnchorLinkedStatus(userId, true);
            }
        }

        @Override
        public void onStartLink(TUIPusherView view, String userId) {
            mShowAnchorFunctionView.setLink(true);
        }

        @Override
        public void onStopLink(TUIPusherView view, String userId) {
            mShowAnchorFunctionView.setLink(false);
            // The server is told of the end after the local state is reset, with the user id,
            // empty strings, false and no callback.
            if (mAudienceView != null) {
                mAudienceView.changeJoinAnchorLinkedStatus(userId, false);
            }
            PreferenceNoClearUtils.saveStringPreference("linked_id", "", BaseAnchorLiveActivity.this);
            PushHttpManager.breakOffConnect(roomId, userId, "", "", "", false, null);
        }

        @Override
        public void onRecieveRoomTextMsg(CustomMessage message, String userId) {
            // 访谈观众进出房间时更新其在线状态
            if (mAudienceView != null && ("2".equals(message.cmd) || "3".equals(message.cmd))) {
                mAudienceView.notifyDataOnlineStatus(userId, "2".equals(message.cmd));
            }
            // Every room message, including the enter and leave ones, then reaches the overridable
            // hook.
            recieveRoomTextMsg(message, userId);
        }
    }

    /**
     * The message id of the linked viewer, from the interview audience list; "" when unknown.
     */
    private String linkMessageId(String userId) {
        // Returns the message id of the first entry whose userOpenId matches and has one, else an
        // empty string.
        if (mAudienceView != null && CheckUtils.isNoEmptyList(mAudienceView.getAdapter().getAudienceInfoList())) {
            for (AudienceInfo info : mAudienceView.getAdapter().getAudienceInfoList()) {
                if (userId.equals(info.getUserOpenId()) && info.getMessageId() != null) {
                    return info.getMessageId();
                }
            }
        }
        return "";
    }

    /**
     * 进入直播间 IM 群，结果交给 callback（可为 null）
     */
    protected void enterRoom(final TUIPusherViewListener.ResponseCallback callback) {
        RoomService.getInstance(this).enterRoom(roomId, ROOM_TYPE, new CommonCallback() {
            @Override
            public void onCallback(int code, String msg) {
                MLog.i(TAG, "enterRoom code:" + code + " msg:" + msg + " roomId:" + roomId);
                // The flag follows the join result each time, so a failed rejoin leaves it false.
                mIsEnterRoom = code == 0;
                if (!mIsEnterRoom) {
                    ToastUtils.showShort(BaseAnchorLiveActivity.this, getString(R.string.app_join_group_fail));
                }
                // With a callback, the pusher learns whether starting succeeded; the resume path
                // passes one too and ignores the result.
                if (callback != null) {
                    callback.response(mIsEnterRoom, msg);
                }
            }
        });
    }

    /**
     * 通知服务端结束推流，成功时 callback 收到 LiveFinishDataResult
     */
    protected void stopPush(RouterDataCallBack callback) {
        PushHttpManager.finishPush(this, articleId, LvbUserManager.getUserId(this), callback);
    }

    /**
     * 直播未结束：恢复推流，或结束这场直播
     */
    protected void showResumeDialog() {
        // Avoids showing a fragment on an activity that is already closing.
        if (isFinishing()) {
            return;
        }
        // Built once and reused; the isAdded check below keeps a second show from stacking the
        // same dialog.
        if (mResumeDialog == null) {
            mResumeDialog = new ConfirmDialogFragment();
            mResumeDialog.setMessage(getString(R.string.app_resume_live));
            mResumeDialog.setNegativeText(getString(R.string.app_end_live));
            mResumeDialog.setNegativeClickListener(new ConfirmDialogFragment.NegativeClickListener() {
                @Override
                public void onClick() {
                    mResumeDialog.dismiss();
                    // Ending here goes through exit, which dismisses the group and finishes the
                    // push when pushing, or just closes otherwise.
                    exit();
                }
            });
            mResumeDialog.setPositiveText(getString(R.string.app_resume));
            mResumeDialog.setPositiveClickListener(new ConfirmDialogFragment.PositiveClickListener() {
                @Override
                public void onClick() {
                    mResumeDialog.dismiss();
                    // The start view is hidden and the group rejoined, and the push resumes
                    // whatever the join result was.
                    mTUIPusherView.hideStartView();
                    enterRoom(new TUIPusherViewListener.ResponseCallback() {
                        @Override
                        public void response(boolean succ, String errMsg) {
                            mTUIPusherView.startPushResume();
                        }
                    });
                }
            });
        }
        if (!mResumeDialog.isAdded()) {
            mResumeDialog.show(getFragmentManager(), "confirm_resume_live");
        }
    }

    /**
     * These hooks do nothing here and exist for subclasses to override with their own dialogs and
     * message handling.
     */
    protected void showLinkDialog(String linkUser, TUIPusherViewListener.ResponseCallback callback) {
    }

    protected void dismissLinkDialog() {
    }

    protected void showWaitLinkDialog(String linkUser) {
    }

    protected void dismissWaitLinkDialog() {
    }

    protected void showPKDialog(String pkUser, TUIPusherViewListener.ResponseCallback callback) {
    }

    protected void dismissPKDialog() {
    }

    protected void recieveRoomTextMsg(CustomMessage message, String userId) {
    }

    @Override
    public void onBackPressed() {
        // Back runs the same ending path as the close button.
        exit();
    }

    /**
     * 结束直播：解散直播间、通知服务端结束推流后关闭页面；未开播时直接关闭
     */
    public void exit() {
        // Not pushing means the live never started, so the page closes without IM or server calls.
        if (!mTUIPusherView.isPushing()) {
            finish();
            return;
        }
        RoomService.getInstance(this).destroyRoom(roomId, ROOM_TYPE, new CommonCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // The finish call runs whatever the dismiss returned, so a failed dismiss still
                // ends the live on the server.
                mIsEnterRoom = false;
                stopPush(new RouterDataCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        mTUIPusherView.stop();
                        finish();
                    }

                    @Override
                    public void onFailed(String e) {
                        // A failed finish still stops the pusher and closes the page, with a
                        // toast.
                        MLog.e(TAG, "finishPush failed: " + e);
                        ToastUtils.showShort(BaseAnchorLiveActivity.this, "结束直播失败，请稍后再试");
                        mTUIPusherView.stop();
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Quits only while still joined, which is not the case after exit has run; the pusher is
        // stopped in every case.
        if (mIsEnterRoom) {
            RoomService.getInstance(this).exitRoom(roomId, null);
        }
        mTUIPusherView.stop();
        super.onDestroy();
    }
}
