/*
 * Plays a live stream for a viewer on top of BaseAudienceLiveActivity. When mLiveType is 3 it
 * skips event-bus registration, auto play and the welcome message, and only handles room messages.
 * Otherwise play starts with screenMode 1 for a web platform. Room commands update praise counts,
 * and "100" (anchor on a phone) or "28" from "admin" (anchor on PC) sets screenMode and restarts
 * play 15 seconds later.
 */
package com.ixvatro.lvb.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.lvb.ui.BaseAudienceLiveActivity;
import com.tencent.qcloud.tuicore.bean.CustomMessage;

import org.simple.eventbus.EventBus;

/**
 * 直播播放式页---观众
 */
@Route(path = "/lvb/live_audience")
public class LiveAudienceActivity extends BaseAudienceLiveActivity {

    private static final String TAG = "LiveAudienceActivity";

    /**
     * Restarts play with mPlayUrl and screenMode as they are when it runs, not when it was posted.
     */
    private final Runnable mSwitchPlatformRunnable = new Runnable() {
        @Override
        public void run() {
            mTUIPlayerView.stopPlay();
            mTUIPlayerView.startPlay(mPlayUrl,screenMode);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same mLiveType check as the unregister in onDestroy, so registration and
        // unregistration stay paired.
        if (3 != mLiveType) {
            EventBus.getDefault().register(this);
        }

        if (3 != mLiveType && CheckUtils.isNoEmptyStr(mPlayUrl)) {
            if ("web".equals(mLivePlatform)) {
                screenMode = 1;
            }
            mTUIPlayerView.startPlay(mPlayUrl,screenMode);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Setting lineUpDialogCount to 1 makes later focus gains skip the welcome message.
        if (hasFocus && 3 != mLiveType && lineUpDialogCount == 0) {
            sendWelcomeSpeech();
            lineUpDialogCount = 1;
        }
    }

    @Override
    protected void recieveRoomTextMsg(CustomMessage message, String askUserId) {
        if (message != null) {
            String cmd = message.cmd;
            if ("4".equals(cmd)) {
                mTUIPlayerView.setHeartViewAnimation();
                mTUIPlayerView.setTextPraiseNum(1);
            } else if ("7".equals(cmd)) {
                String msg = message.msg;
                int num = 0;
                // An empty or non-numeric msg gives 0; for example, "12" passes 12 and "abc"
                // passes 0.
                if (CheckUtils.isNoEmptyStr(msg)) {
                    try {
                        num = Integer.parseInt(msg);
                    } catch (Exception e) {
                        num = 0;
                    }
                }
                mTUIPlayerView.setHeartViewAnimation();
                mTUIPlayerView.setTextPraiseNum(num);
            } else if ("100".equals(cmd)) {
                //主播切换到手机端推流
                screenMode = 0;
                pusherSwitchLivePlatform();

            } else if ("28".equals(cmd)) {
                MLog.e("LvbDebug","askUserId  " + askUserId);
                if ("admin".equals(askUserId)) {
                    //主播切换到PC端推流
                    screenMode = 1;
                    pusherSwitchLivePlatform();
                }
            }
        }

    }

    private void pusherSwitchLivePlatform() {
        // The 15000 ms delay is cancelled in onDestroy if it has not yet run.
        MainHandler.getInstance().postDelayed(mSwitchPlatformRunnable, 15000);
    }


    /**
     * 发送欢迎信息
     */
    private void sendWelcomeSpeech() {
        CustomMessage message = new CustomMessage();
        message.msg = mWelcomeSpeech;
        // The welcome text goes out on the event bus under tag_sendmsgself_refresh with cmd "100".
        message.cmd = "100";
        EventBusUtils.sendMessage(message, "tag_sendmsgself_refresh");//刷新
    }

    @Override
    protected void onDestroy() {
        // The pending restart is removed before teardown so it cannot run after the page is
        // destroyed.
        MainHandler.getInstance().removeCallbacks(mSwitchPlatformRunnable);
        if (3 != mLiveType) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
