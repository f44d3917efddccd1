/*
 * Runs the anchor side of a live room on top of BaseAnchorLiveActivity. On creation it reads
 * mLivePlatform and mLiveCount, then either offers to resume or offers to take the stream over
 * from the web or another phone. Taking over calls PushHttpManager.switchLivePlatform, enters the
 * room, resumes pushing and sends room message "100" with "android", which the audience page
 * handles as the anchor moving to a phone. Room command "28" from "admin" or "offline" means the
 * stream moved elsewhere, so a notice shows and the page closes. exit() destroys the room, stops
 * the push and lays a finish summary over the pusher view.
 */
package com.ixvatro.lvb.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.ConfirmDialogFragment;
import com.ixvatro.lvb.R;
import com.ixvatro.lvb.bean.LiveFinishData;
import com.ixvatro.lvb.bean.LiveFinishDataResult;
import com.ixvatro.lvb.common.RoomService;
import com.ixvatro.lvb.common.callback.CommonCallback;
import com.ixvatro.lvb.manager.LvbUserManager;
import com.ixvatro.lvb.manager.PushHttpManager;
import com.ixvatro.lvb.ui.BaseAnchorLiveActivity;
import com.ixvatro.lvb.view.ShowAnchorFinishView;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuipusher.view.listener.TUIPusherViewListener;

/**
 * 直播推流式页---主播
 */
@Route(path = "/lvb/live_camera")
public class LiveAnchorActivity extends BaseAnchorLiveActivity {

    /**
     * Built on first need and reused for every later call, so the listeners and message are set
     * only once.
     */
    private ConfirmDialogFragment mSwitchDialg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // "web" or "ios" means another client is pushing, so the start view is hidden and the
        // takeover dialog is offered.
        if ("web".equals(mLivePlatform) || "ios".equals(mLivePlatform)) {
            mTUIPusherView.hideStartView();
            showSwitchLivePlatformDialog();
        } else if ("android".equals(mLivePlatform)) {
            // For "android", a nonzero count offers to resume; a zero count also offers the
            // takeover dialog.
            if (mLiveCount != 0) {
                showResumeDialog();
            } else {
                mTUIPusherView.hideStartView();
                showSwitchLivePlatformDialog();
            }
        } else {
            // An empty platform with a nonzero count offers to resume; any other platform, or
            // empty with a zero count, leaves the start view showing and no dialog.
            if (CheckUtils.isEmptyStr(mLivePlatform)){
                if (mLiveCount != 0) {
                    showResumeDialog();
                }
            }
        }

    }

    @Override
    protected void recieveRoomTextMsg(CustomMessage message, String askUserId) {
        if (message != null) {
            String cmd = message.cmd;
            // Commands 4 and 7 only play the heart animation here, and 17 hands the message text
            // to setUnBarrage.
            if ("4".equals(cmd) || "7".equals(cmd)) {
                mTUIPusherView.setHeartViewAnimation();
            } else if ("17".equals(cmd)) {
                String msg = message.msg;
                mTUIPusherView.setUnBarrage(msg);
            } else if ("28".equals(cmd)) {
                MLog.e("LvbDebug", "28能切换");
                // Only these two sender ids count as the stream being taken elsewhere; any other
                // sender of 28 is only logged.
                if ("admin".equals(askUserId) || "offline".equals(askUserId)) {
                    mIsEnterRoom = false;
                    showKickedOfflineDialg(askUserId);
                }
            }
        }
    }

    /**
     * 切换直播端提示
     */
    protected void showSwitchLivePlatformDialog() {
        if (isFinishing()) {
            return;
        }
        // The message is picked from mLivePlatform when the dialog is first built, so later calls
        // show that same text.
        if (mSwitchDialg == null) {
            mSwitchDialg = new ConfirmDialogFragment();
            if ("web".equals(mLivePlatform)) {
                mSwitchDialg.setMessage("已在PC端直播，是否更换直播方式");
            } else {
                mSwitchDialg.setMessage("已在其他手机端直播，是否更换直播方式");
            }

            mSwitchDialg.setNegativeText("取消");
            mSwitchDialg.setNegativeClickListener(new ConfirmDialogFragment.NegativeClickListener() {
                @Override
                public void onClick() {
                    mSwitchDialg.dismiss();
                    //顺便退出房间
                    mIsEnterRoom = false;
                    LiveAnchorActivity.this.finish();
                }
            });
            mSwitchDialg.setPositiveText("确认");
            mSwitchDialg.setPositiveClickListener(new ConfirmDialogFragment.PositiveClickListener() {
                @Override
                public void onClick() {
                    String accessToken = LvbUserManager.getAccessToken(LiveAnchorActivity.this);
                    // On failure the dialog stays open and only a toast shows, so confirm can be
                    // pressed again; it is dismissed only on success.
                    PushHttpManager.switchLivePlatform(articleId, accessToken, new RouterDataCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            //成功，加入room
                            enterRoom(new TUIPusherViewListener.ResponseCallback() {
                                @Override
                                public void response(boolean succ, String errMsg) {
                                    mTUIPusherView.startPushResume();
                                    //发送消息
                                    mTUIPusherView.sendRoomCustomMessage("100", "android");
                                }
                            });
                            // Dismissed right after enterRoom is called, without waiting for its
                            // response.
                            mSwitchDialg.dismiss();
                        }

                        @Override
                        public void onFailed(String e) {
                            ToastUtils.showShort(LiveAnchorActivity.this, "切换失败，请稍后再试");
                        }
                    });
                }
            });
        }
        // isAdded keeps the same fragment from being shown twice.
        if (!mSwitchDialg.isAdded()) {
            mSwitchDialg.show(getFragmentManager(), "confirm_resume");
        }

    }

    /**
     * Shows a centred, wrap-content notice built from common_dialog_layout; "offline" picks the
     * other-phone text, and any other id picks the PC text.
     */
    protected void showKickedOfflineDialg(String askUserId) {
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
        View content = LayoutInflater.from(this).inflate(R.layout.common_dialog_layout, null);
        TextView tip = (TextView) content.findViewById(R.id.tips);

        if ("offline".equals(askUserId)) {
            tip.setText("当前直播已切换到其他手机端，将在3秒后退出直播间");
        } else {
            tip.setText("当前直播已切换到PC端，将在3秒后退出直播间");
        }


        alertDialog.setView(content);
        alertDialog.setCancelable(true);
        // Window layout is changed on the dialog that show() returns, so it applies to the dialog
        // on screen.
        final android.support.v7.app.AlertDialog dialog = alertDialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Closes the page after 2500 ms, then dismisses the dialog if it is still showing.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsEnterRoom = false;
                finish();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2500);
    }


    @Override
    public void exit() {
        // stopPush runs from this callback whatever code and msg hold, so the push is stopped even
        // when destroyRoom reports an error.
        RoomService.getInstance(LiveAnchorActivity.this).destroyRoom(roomId, "mlvb-show-live", new CommonCallback() {
            @Override
            public void onCallback(int code, String msg) {
                mIsEnterRoom = false;
                stopPush(new RouterDataCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        // The finish page and stop() happen only for a LiveFinishDataResult; other
                        // results leave the pusher as it is, and a failure stops it and closes the page.
                        if (object != null && object instanceof LiveFinishDataResult) {
                            LiveFinishDataResult finishDataResult = (LiveFinishDataResult) object;
                            createFinishView(finishDataResult.getItem());
                            mTUIPusherView.stop();
                        }
                    }

                    @Override
                    public void onFailed(String e) {
                        ToastUtils.showShort(LiveAnchorActivity.this, "结束直播失败，请稍后再试");
                        mTUIPusherView.stop();
                        LiveAnchorActivity.this.finish();
                    }
                });

            }
        });
    }

    //直播间结束页
    private void createFinishView(LiveFinishData liveFinishData) {
        // Lays the summary over the pusher view and hides the function and preview views; the page
        // stays open until goBack finishes it.
        ShowAnchorFinishView videoFinishView = new ShowAnchorFinishView(LiveAnchorActivity.this);
        videoFinishView.setData(liveFinishData);
        videoFinishView.setGoBackLister(new ShowAnchorFinishView.OnGoBackLister() {
            @Override
            public void goBack() {
                LiveAnchorActivity.this.finish();
            }
        });
        mTUIPusherView.addView(videoFinishView);
        mShowAnchorFunctionView.setVisibility(View.GONE);
        mShowAnchorPreviewView.setVisibility(View.GONE);
    }


}
