/*
 * Wraps the live SDK for a viewer: one player shows the anchor's stream and, while linked, one
 * pusher sends this device's camera and microphone in RTC mode. Each start first tears down the
 * earlier instance of its kind, so there is at most one player and one pusher. destory stops both.
 * Play status and push success go to the single listener set by setListener. A single process-wide
 * instance holds only the application context.
 */
package com.tencent.qcloud.tuikit.tuiplayer.model.service.impl;

import android.content.Context;
import android.os.Bundle;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.qcloud.tuikit.tuiplayer.model.listener.ITUIPlayerStreamListener;
import com.tencent.qcloud.tuikit.tuiplayer.model.service.ITUIPlayerStreamService;
import com.tencent.qcloud.tuikit.tuiplayer.view.TUIPlayerView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The viewer's one player (the anchor's stream) and, while linked, one pusher (the viewer's own
 * camera).
 */
public class TUIPlayerStreamService implements ITUIPlayerStreamService {
    private static final String TAG = "TUIPlayerStreamService";

    /**
     * Created lazily by getInstance; every caller after the first gets this same object, and the
     * context it passes is ignored.
     */
    private static TUIPlayerStreamService sInstance;

    private final Context mContext;
    private V2TXLivePlayer mPlayer;
    private V2TXLivePusher mPusher;
    private ITUIPlayerStreamListener mListener;

    private TUIPlayerStreamService(Context context) {
        // Keeping the application context rather than the caller's means the long-lived singleton
        // never pins an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads calling this at the same time cannot each construct an
     * instance.
     */
    public static synchronized TUIPlayerStreamService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TUIPlayerStreamService(context);
        }
        return sInstance;
    }

    @Override
    public void setListener(ITUIPlayerStreamListener listener) {
        mListener = listener;
    }

    @Override
    public int startPlay(String url, TXCloudVideoView view, int playType) {
        // Stopping first releases a player left from an earlier call before the field is
        // overwritten.
        stopPlay();
        mPlayer = new V2TXLivePlayerImpl(mContext);
        mPlayer.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                // The identity check drops callbacks from a player that a later startPlay has
                // already replaced, so a stale stream cannot report its state for the new one.
                if (mListener != null && player == mPlayer) {
                    mListener.onNotifyPlayStatus(TUIPlayerView.PlayStatus.PLAYING);
                }
            }

            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                // Errors are logged even when no listener is set; only the current player's errors
                // become STOPPED.
                TXCLog.e(TAG, "play error code:" + code + ", msg:" + msg);
                if (mListener != null && player == mPlayer) {
                    mListener.onNotifyPlayStatus(TUIPlayerView.PlayStatus.STOPPED);
                }
            }
        });
        mPlayer.setRenderView(view);
        // The SDK's start code is returned unchanged; play status arrives later through the
        // observer.
        return mPlayer.startPlay(url);
    }

    @Override
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stopPlay();
            mPlayer = null;
        }
    }

    @Override
    public void startPush(String url, boolean reConnected, TXCloudVideoView view, String accelerateURL) {
        // As in startPlay, a previous pusher is fully stopped before a new one is created.
        stopPush();
        mPusher = new V2TXLivePusherImpl(mContext, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTC);
        mPusher.setRenderView(view);
        // Camera and microphone are started before startPush so the stream has local capture from
        // the first frame.
        mPusher.startCamera(true);
        mPusher.startMicrophone();
        // onPushSuccess fires only when startPush returns 0; a nonzero code leaves the listener
        // uncalled.
        if (mPusher.startPush(url) == 0 && mListener != null) {
            mListener.onPushSuccess();
        }
    }

    @Override
    public void stopPush() {
        if (mPusher != null) {
            // Teardown runs push, microphone, then camera, and the field is cleared so repeated
            // calls do nothing.
            mPusher.stopPush();
            mPusher.stopMicrophone();
            mPusher.stopCamera();
            mPusher = null;
        }
    }

    @Override
    public void setMirror(boolean isMirror) {
    }

    @Override
    public void pauseAudio() {
        // The pause and resume calls below do nothing when no stream is playing.
        if (mPlayer != null) {
            mPlayer.pauseAudio();
        }
    }

    @Override
    public void pauseVideo() {
        if (mPlayer != null) {
            mPlayer.pauseVideo();
        }
    }

    @Override
    public void resumeAudio() {
        if (mPlayer != null) {
            mPlayer.resumeAudio();
        }
    }

    @Override
    public void resumeVideo() {
        if (mPlayer != null) {
            mPlayer.resumeVideo();
        }
    }

    @Override
    public void destory() {
        // Both halves are stopped; each is a no-op if already stopped.
        stopPlay();
        stopPush();
    }
}
