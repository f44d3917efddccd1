// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: the ready-made player with default (empty)
// UI for each state. Subclasses give their own layout through getLayoutId, or none (0).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // Returns 0 (no layout), where the library returns its standard player layout.
        return 0;
    }

    @Override
    public void startPlayLogic() {
        prepareVideo();
        startDismissControlViewTimer();
    }

    @Override
    protected void showWifiDialog() {
        // Starts playing at once, while the library first asks the user in a dialog before playing
        // over a mobile network.
        startPlayLogic();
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

    @Override
    protected void touchDoubleUp() {
    }
}
