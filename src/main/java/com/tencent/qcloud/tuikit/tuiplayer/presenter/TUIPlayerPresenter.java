/*
 * Connects a player view to a stream service, which plays and pushes video, and to a per-room
 * signalling service, which carries room messages and link invitations. The constructor takes the
 * stream service singleton and registers as its listener. setRoomId then obtains the room's
 * signalling service, registers as its listener and logs in. Outgoing messages are CommonJson
 * wrappers stamped with the current TUILogin identity and serialized by Gson. An incoming
 * invitation starts a one-shot timer. A response or a cancel stops that timer, and if it fires
 * first the view gets a timeout state. setRoomId must run before any signalling call, and destory
 * stops the timer and releases both services.
 */
package com.tencent.qcloud.tuikit.tuiplayer.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.bean.CallUserInfo;
import com.tencent.qcloud.tuicore.bean.CommonJson;
import com.tencent.qcloud.tuicore.bean.CustomLinkMessage;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuiplayer.model.TUIPlayerCallback;
import com.tencent.qcloud.tuikit.tuiplayer.model.listener.ITUIPlayerSignallingListener;
import com.tencent.qcloud.tuikit.tuiplayer.model.listener.ITUIPlayerStreamListener;
import com.tencent.qcloud.tuikit.tuiplayer.model.service.ITUIPlayerSignallingService;
import com.tencent.qcloud.tuikit.tuiplayer.model.service.ITUIPlayerStreamService;
import com.tencent.qcloud.tuikit.tuiplayer.model.service.impl.TUIPlayerSignallingService;
import com.tencent.qcloud.tuikit.tuiplayer.model.service.impl.TUIPlayerStreamService;
import com.tencent.qcloud.tuikit.tuiplayer.view.TUIPlayerView;
import com.tencent.qcloud.tuikit.tuiplayer.view.videoview.MultiVideoAdapter;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class TUIPlayerPresenter implements ITUIPlayerContract.ITUIPlayerPresenter, ITUIPlayerStreamListener, ITUIPlayerSignallingListener {
    private static final String TAG = "TUIPlayerPresenter";

    /**
     * Both timer fields are non-null only while an invitation is pending; stopTimer clears them
     * together.
     */
    private Timer               mBroadcastTimer;
    private BroadcastTimerTask  mBroadcastTimerTask;
    /**
     * Stays null until setRoomId runs, so every send method before that call throws
     * NullPointerException.
     */
    private ITUIPlayerSignallingService mSignallingService;

    private Context                     mContext;
    private ITUIPlayerStreamService     mStreamService;
    private ITUIPlayerContract.ITUIPlayerView mTUIPlayerView;

    private String  mPlayUrl;
    private String  mPushUrl;
    private String  mRoomId;

    /**
     * The stream service is shared through getInstance, and setListener points its callbacks at
     * this presenter. Registering with the default EventBus also lets this object receive bus
     * events.
     */
    public TUIPlayerPresenter(ITUIPlayerContract.ITUIPlayerView view, Context context) {
        mContext = context;
        mStreamService = TUIPlayerStreamService.getInstance(mContext);
        mStreamService.setListener(this);
        mTUIPlayerView = view;

        EventBus.getDefault().register(this);

    }

    /**
     * Calling this again with another room replaces the service reference and logs in again for
     * the new room.
     */
    public void setRoomId(String roomId){
        mRoomId = roomId;
        mSignallingService = TUIPlayerSignallingService.getInstance(mContext,roomId);
        mSignallingService.setListener(this);
        mSignallingService.login();
    }

    /**
     * Builds a "CustomCmdMsg" envelope whose payload carries the sender's nickname, avatar and
     * user id. msg is also set to the user id, and msgSendTime is epoch milliseconds as a string.
     * The refresh event is posted only after the send reports code 0, and only for cmd "2" or "4".
     * This lets the sender's own UI show messages that the room does not echo back.
     */
    public void sendRoomCustomMessage(String roomId, final String cmd){
        CommonJson<CustomMessage>    customMessage = new CommonJson<>();
        customMessage.cmd = "CustomCmdMsg";
        customMessage.data = new CustomMessage();
        customMessage.data.userName = TUILogin.getNickName();
        customMessage.data.userAvatar = TUILogin.getFaceUrl();
        customMessage.data.cmd = cmd;
        customMessage.data.msg = TUILogin.getUserId();
        customMessage.data.userID =TUILogin.getUserId();
        customMessage.data.msgSendTime = System.currentTimeMillis() + "";

        if ("1".equals(cmd)) {
            customMessage.data.blackBox = "";
        }
        customMessage.data.platform = "android";
        Gson gson = new Gson();
        // The TypeToken keeps the generic CustomMessage parameter so Gson serializes the data
        // field with its real type.
        String data = gson.toJson(customMessage, new TypeToken<CommonJson<CustomMessage>>(){}.getType());

        mSignallingService.sendRoomCustomMessage(data, roomId, new TUIPlayerCallback(){

            @Override
            public void onResult(int code, String msg) {
                if(code == 0){
                    if("2".equals(cmd) || "4".equals(cmd)){
                        EventBusUtils.sendMessage(customMessage.data, "tag_sendmsgself_refresh");
                    }
                }
            }
        });
    }

    /**
     * The URL is kept in mPlayUrl, and the stream service's return value is passed back unchanged
     * to the caller.
     */
    @Override
    public int  startPlay(String url, TXCloudVideoView view, int playType){
        TXCLog.d(TAG,"startPlay url:" + url);
        mPlayUrl = url;
        return mStreamService.startPlay(mPlayUrl, view, playType);
    }

    @Override
    public void stopPlay(){
        mStreamService.stopPlay();
    }

    @Override
    public void startPush(boolean reConnected, String url, TXCloudVideoView view, String accelerateURL) {
        mPushUrl = url;
        mStreamService.startPush(mPushUrl, reConnected, view,accelerateURL);
        TXCLog.d(TAG,"startPush pushUrl:" + mPushUrl);
    }

    /**
     * Stops local publishing, tells the view with empty user fields, then resets link state;
     * userCount is not used here.
     */
    @Override
    public void stopLink(int userCount) {
        TXCLog.d(TAG,"stopLink");
        mStreamService.stopPush();
        if(mTUIPlayerView != null){
            mTUIPlayerView.onNotifyLinkState(TUIPlayerView.LinkState.LINK_STOP, "", "");
        }
        resetLinkData();
    }

    /**
     * The adapter receives the room id so it can play each caller in the map. The view is then
     * told the link was accepted.
     */
    @Override
    public void startMultiLink(MultiVideoAdapter multiVideoAdapter, HashMap<String, CallUserInfo> mCallingList){
        multiVideoAdapter.setDataList(mCallingList, mRoomId);
        mTUIPlayerView.onNotifyLinkState(TUIPlayerView.LinkState.LINK_ACCAPT, "", "");
    }

    /**
     * Only the given user's playback stops in the adapter, and their id and name go to the view so
     * it can update that slot.
     */
    @Override
    public void stopMultiLink(MultiVideoAdapter multiVideoAdapter, String userID, String userName){
        multiVideoAdapter.stopMultiPlay(mRoomId, userID);
        if(mTUIPlayerView != null){
            mTUIPlayerView.onNotifyLinkState(TUIPlayerView.LinkState.LINK_STOP, userID, userName);
        }
    }

    @Override
    public void setMirror(boolean isMirror){
        TXCLog.d(TAG,"setMirror isMirror:" + isMirror);
        mStreamService.setMirror(isMirror);
    }

    /**
     * The timer is stopped first so a pending timeout cannot reach the view after the services are
     * torn down.
     */
    @Override
    public void destory(){
        TXCLog.d(TAG,"destory");
        stopTimer();
        if(mStreamService != null){
            mStreamService.destory();
        }

        if(mSignallingService != null){
            mSignallingService.destory();
        }
    }

    /**
     * Runs on the timer's background thread and posts to the UI thread. mContext must therefore be
     * an Activity, or the cast throws ClassCastException.
     */
    private class BroadcastTimerTask extends TimerTask{
        @Override
        public void run(){
            ((Activity)mContext).runOnUiThread(new Runnable(){

                @Override
                public void run(){
                    onTimeOut();
                    stopTimer();
                }
            });
        }
    }

    /**
     * Invoked from the timer task on the UI thread. It clears the timer and then notifies the view
     * with LINK_TIMEOUT.
     */
    public void onTimeOut() {
        stopTimer();
        if(mTUIPlayerView != null){
            mTUIPlayerView.onNotifyLinkState(TUIPlayerView.LinkState.LINK_TIMEOUT, "", "");
        }
        resetLinkData();
    }

    @Override
    public void onGroupCustomMessage(CustomMessage message, String userID){
        if (mTUIPlayerView != null){
            mTUIPlayerView.onRecvRoomTextMsg(message, userID);
        }
    }

    /**
     * Passes the invitation's message and sender id to the view. It then arms the timer, and
     * startTimer first cancels any earlier one, so a repeat invitation restarts the countdown.
     */
    @Override
    public void onInviteJoinAnchorMessage(CustomLinkMessage message){
        if(mTUIPlayerView != null){
            mTUIPlayerView.onNotifyLinkState(TUIPlayerView.LinkState.LINK_INVITE_REQ, message.message, message.userID);
        }
        startTimer();
    }

    @Override
    public void onStopJoinAnchorMessage(){
        TXCLog.d(TAG, "onStopJoinAnchorMessage");
    }

    /**
     * The inviter withdrew, so the pending timeout is cancelled before the view is told of the
     * rejection.
     */
    @Override
    public void onCancelAnchorMessage(){
        stopTimer();
        if(mTUIPlayerView != null) {
            mTUIPlayerView.onNotifyLinkState(TUIPlayerView.LinkState.LINK_REJECT, "", "3");
        }
    }

    /**
     * Sends a "linkmic" envelope of the given type to one user. The payload holds this user's
     * identity, the room id and an epoch-millisecond timestamp. It always passes 10 as the action
     * argument.
     */
    public void sendLinkCustomMessage(String userID, String type, String roomID){
        CommonJson<CustomLinkMessage> linkMessage = new CommonJson<>();
        linkMessage.cmd = "linkmic";
        linkMessage.data = new CustomLinkMessage();
        linkMessage.data.type = type;
        linkMessage.data.userName = TUILogin.getNickName();
        linkMessage.data.userAvatar = TUILogin.getFaceUrl();
        linkMessage.data.userID = TUILogin.getUserId();
        linkMessage.data.message = "";
        linkMessage.data.roomID = roomID;
        linkMessage.data.timestamp = System.currentTimeMillis();
        Gson gson = new Gson();
        String data = gson.toJson(linkMessage, new TypeToken<CommonJson<CustomLinkMessage>>(){}.getType());

        MLog.e(TAG, "用户发送C2C " +  data);

        mSignallingService.sendLinkCustomMessage(data, userID, 10);
    }

    /**
     * The timer is stopped before replying so the timeout cannot fire after the user has answered.
     * result is "accept" or "reject", and the caller's action value goes straight to the
     * signalling service. Only a rejection resets link state, because an acceptance leaves the
     * link to continue.
     */
    @Override
    public void responseInviteJoinAnchorMessage(boolean accept, String userID, String roomID, int action){
        stopTimer();
        CommonJson<CustomLinkMessage> linkMessage = new CommonJson<>();
        linkMessage.cmd = "linkmic";
        linkMessage.data = new CustomLinkMessage();
        linkMessage.data.type = "response";
        linkMessage.data.userName = TUILogin.getNickName();
        linkMessage.data.userAvatar = TUILogin.getFaceUrl();
        linkMessage.data.userID = TUILogin.getUserId();
        linkMessage.data.roomID = roomID;
        if (accept){
            linkMessage.data.result = "accept";
        } else{
            linkMessage.data.result = "reject";
        }
        linkMessage.data.message = "";
        linkMessage.data.timestamp = System.currentTimeMillis();
        Gson gson = new Gson();
        String data = gson.toJson(linkMessage, new TypeToken<CommonJson<CustomLinkMessage>>(){}.getType());

        mSignallingService.sendLinkCustomMessage(data, userID, action);

        if(!accept) {
            resetLinkData();
        }
    }

    /**
     * The stream service reports that publishing has started, and the view gets LINK_PUSH_SEND.
     */
    @Override
    public void onPushSuccess(){
        TXCLog.d(TAG, "onPushSuccess");
        if(mTUIPlayerView != null){
            mTUIPlayerView.onNotifyLinkState(TUIPlayerView.LinkState.LINK_PUSH_SEND, "", "");
        }
    }

    /**
     * Forwards play status from the stream service to the view unchanged, and drops it if the view
     * is null.
     */
    @Override
    public void onNotifyPlayStatus(TUIPlayerView.PlayStatus status){
        TXCLog.d(TAG, "onNotifyPlayStatus status:" + status);
        if(mTUIPlayerView != null){
            mTUIPlayerView.onNotifyPlayState(status);
        }
    }

    public void stopPush(){
        mStreamService.stopPush();
    }

    @Override
    public void pauseAudio() {
        mStreamService.pauseAudio();
    }

    @Override
    public void pauseVideo() {
        mStreamService.pauseVideo();
    }

    @Override
    public void resumeAudio() {
        mStreamService.resumeAudio();
    }

    @Override
    public void resumeVideo() {
        mStreamService.resumeVideo();
    }

    @Override
    public void onCommonResult(int code, String msg){

    }

    public void resetLinkData(){

    }

    // An unanswered link invitation times out after 28 seconds.
    private void startTimer(){
        stopTimer();
        // The Timer thread is a daemon, so a pending timeout does not keep the JVM alive.
        mBroadcastTimer = new Timer(true);
        mBroadcastTimerTask = new BroadcastTimerTask();
        mBroadcastTimer.schedule(mBroadcastTimerTask, 28000);
    }

    /**
     * The null check makes repeated calls harmless. This matters because both onTimeOut and the
     * task's runnable call it, one after the other.
     */
    private void stopTimer(){
        if (mBroadcastTimer != null && mBroadcastTimerTask != null){
            mBroadcastTimerTask.cancel();
            mBroadcastTimerTask = null;
            mBroadcastTimer.cancel();
            mBroadcastTimer = null;
        }
    }
}
