/*
 * Turns GSYVideoPlayer into a muted splash-video view whose control, dialog and gesture hooks are
 * all empty, and which reports playback events to its host through OnPlayCallback. Once init has
 * run, the player stays invisible until it is prepared. It then shows itself and the volume
 * button, forces mute and calls onStart. Auto completion maps to onCommplete, a play error to
 * onError and a blank tap to onClick. The callback and volume fields are read only when events
 * fire, and stay null until setOnPlayCallback and volume are called.
 */
package com.ixvatro.main.mvp.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.main.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class SplashVideo extends GSYVideoPlayer {

    private String TAG = "splashvideo";
    private OnPlayCallback onPlayCallback;
    private ImageView voluem;

    public SplashVideo(Context context) {
        super(context);
        init();
    }

    public SplashVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplashVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This constructor skips init, so it installs no callbacks and does not start invisible.
     */
    public SplashVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    private void init() {
        // GSYVideoType.setShowType is static, so this setting reaches beyond this instance.
        GSYVideoType.setShowType(4);
        // Stays hidden until onPrepared makes it visible.
        setVisibility(INVISIBLE);
        setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                setVisibility(VISIBLE);
                // Mute is forced again at prepare time, after startPlayLogic already set it.
                GSYVideoManager.instance().setNeedMute(true);
                if (null != voluem) {
                    voluem.setVisibility(VISIBLE);
                }
                // Null-checked because setOnPlayCallback may not have been called.
                if (null != onPlayCallback) {
                    onPlayCallback.onStart();
                }
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                if (null != onPlayCallback) {
                    onPlayCallback.onCommplete();
                }
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {
                if (null != onPlayCallback) {
                    onPlayCallback.onError();
                }
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            // A tap on the blank area of the player is reported to the host as onClick.
            @Override
            public void onClickBlank(String url, Object... objects) {
                if (null != onPlayCallback) {
                    onPlayCallback.onClick();
                }
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_splash_video;
    }

    /**
     * The Wi-Fi, seek, volume and brightness dialog hooks are emptied, so this player draws none
     * of those overlays.
     */
    @Override
    protected void showWifiDialog() {

    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {

    }

    @Override
    protected void dismissProgressDialog() {

    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {

    }

    @Override
    protected void dismissVolumeDialog() {

    }

    @Override
    protected void showBrightnessDialog(float percent) {

    }

    @Override
    protected void dismissBrightnessDialog() {

    }

    @Override
    protected void touchDoubleUp() {

    }

    /**
     * Prepares the video, starts the control-dismiss timer and turns mute on.
     */
    @Override
    public void startPlayLogic() {
        prepareVideo();
        startDismissControlViewTimer();
        GSYVideoManager.instance().setNeedMute(true);

    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String cachePath) {
        return super.setUp(url, cacheWithPlay, cachePath);
    }

    /**
     * Replaces the base completion handling with a plain forward to onAutoComplete, and only when
     * this player is the current media listener.
     */
    @Override
    public void onAutoCompletion() {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    /**
     * Each click flips GSYVideoManager's global mute flag and swaps the icon. Muted becomes
     * unmuted and shows splash_voice_on; unmuted becomes muted and shows splash_voice_off.
     */
    public void volume(final ImageView imageView) {
        this.voluem = imageView;
        if (null != imageView) {
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    boolean needMute = !GSYVideoManager.instance().isNeedMute();
                    GSYVideoManager.instance().setNeedMute(needMute);
                    if (needMute) {
                        imageView.setImageResource(R.drawable.splash_voice_off);
                    } else {
                        imageView.setImageResource(R.drawable.splash_voice_on);
                    }
                }

            });
        }
    }

    public void setOnPlayCallback(OnPlayCallback onPlayCallback) {
        this.onPlayCallback = onPlayCallback;
    }

    /**
     * Every UI-state hook is empty, so no control widgets appear in any playback state.
     */
    @Override
    protected void onClickUiToggle() {

    }

    @Override
    protected void hideAllWidget() {

    }

    @Override
    protected void changeUiToNormal() {

    }

    @Override
    protected void changeUiToPreparingShow() {

    }

    @Override
    protected void changeUiToPlayingShow() {

    }

    @Override
    protected void changeUiToPlayingBufferingShow() {

    }

    @Override
    protected void changeUiToPauseShow() {

    }

    @Override
    protected void changeUiToCompleteShow() {

    }

    @Override
    protected void changeUiToError() {

    }

    /**
     * Implemented by the host: onStart after prepare, onCommplete on auto completion, onError on
     * play error, onClick on a blank tap.
     */
    public interface OnPlayCallback {
        void onStart();
        void onCommplete();
        void onError();
        void onClick();
    }



}
