/*
 * Builds, in code, a compact bar for whatever PDMusicManager reports as the playing music, rather
 * than for one fixed item. While attached it listens to player events through AppCache. Each state
 * event calls refresh, which hides the view unless there is a music item that is playing, paused
 * or preparing. The play button toggles that item through PDMusicManager.playPause, and the close
 * label calls PDMusicManager.stop.
 */
package com.ixvatro.music.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.music.application.AppCache;
import com.ixvatro.music.application.PDMusicManager;
import com.ixvatro.music.enums.PlayModeEnum;
import com.ixvatro.music.model.Music;
import com.ixvatro.music.service.OnPlayerEventListener;

/**
 * 悬浮播放条: 有在播或暂停的音频时显示它的标题、播放/暂停和关闭; 关闭即停止播放
 */
public class FloatingAudioView extends LinearLayout implements OnPlayerEventListener {

    private final TextView mPlayButton;
    private final TextView mTitle;

    public FloatingAudioView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(6);
        setPadding(padding, padding, padding, padding);
        // The leading byte in the colour string is alpha, so the dark background is partly
        // transparent.
        setBackgroundColor(Color.parseColor("#CC222222"));
        mPlayButton = new TextView(context);
        mPlayButton.setTextColor(Color.WHITE);
        mPlayButton.setPadding(dp(10), dp(4), dp(10), dp(4));
        addView(mPlayButton);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        // Caps the title width so a long title cannot push the close label off the bar.
        mTitle.setMaxWidth(dp(180));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mTitle);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(dp(10), dp(4), dp(10), dp(4));
        addView(close);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up at click time, so the button acts on whatever is current,
                // not on what the last refresh showed.
                Music music = PDMusicManager.getPlayingMusic();
                if (music != null) {
                    PDMusicManager.playPause(getContext(), music);
                }
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close stops playback instead of only hiding the bar.
                PDMusicManager.stop();
            }
        });
    }

    /**
     * 没有当前音频时隐藏
     */
    public void refresh() {
        Music music = PDMusicManager.getPlayingMusic();
        // Any state other than IDLE counts, so once the manager reports none of the three states,
        // the bar is hidden.
        boolean show = music != null && (PDMusicManager.isPlaying() || PDMusicManager.isPausing() || PDMusicManager.isPreparing());
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            mTitle.setText(music.getTitle());
            // Preparing shows the pause label, as in the per-item bar, so a press while loading
            // still goes to playPause.
            mPlayButton.setText(PDMusicManager.isPausing() ? "播放" : "暂停");
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes on attach so that visibility matches the current state at once.
        AppCache.addOnPlayerEventListener(this);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        AppCache.removeOnPlayerEventListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onChange(Music music) {
        refresh();
    }

    @Override
    public void onPlayerPrePare() {
        refresh();
    }

    @Override
    public void onPlayerStart(Music music) {
        refresh();
    }

    @Override
    public void onPlayerPause(Music music) {
        refresh();
    }

    @Override
    public void onPublish(int progress) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onTimer(long remain) {
    }

    @Override
    public void onPlayModeChange(PlayModeEnum mode) {
    }

    @Override
    public void onMusicListUpdate() {
    }

    @Override
    public void onStop() {
        // Stops and errors end here; refresh then hides the bar once the manager no longer reports
        // playing, paused or preparing.
        refresh();
    }
}
