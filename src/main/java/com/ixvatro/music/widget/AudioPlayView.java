/*
 * Builds, in code, a horizontal bar for one Music item with a play/pause button, a title and a
 * time text. While attached to a window it listens to player events through AppCache. Every
 * relevant event leads to refresh, which asks PDMusicManager whether this item is current and
 * playing, and picks the button label and time text from that. Clicks hand this item to
 * PDMusicManager.playPause. setMusic must be called first; until then clicks are ignored and the
 * time text is empty.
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
 * 一条音频的播放条: 播放/暂停按钮、标题和 已播/总长; 只跟随自己这首歌的播放事件
 */
public class AudioPlayView extends LinearLayout implements OnPlayerEventListener {

    private final TextView mPlayButton;
    private final TextView mTitle;
    private final TextView mTime;
    /**
     * Null until setMusic is called; refresh and the click handler treat null as not current.
     */
    private Music mMusic;
    /**
     * 服务端给的时长文本, 没有开始播放时显示
     */
    private String mTimes = "";

    public AudioPlayView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        mPlayButton = new TextView(context);
        mPlayButton.setTextColor(Color.WHITE);
        mPlayButton.setBackgroundColor(Color.parseColor("#E53935"));
        mPlayButton.setPadding(dp(12), dp(4), dp(12), dp(4));
        mPlayButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mPlayButton);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#222222"));
        mTitle.setSingleLine(true);
        mTitle.setPadding(dp(8), 0, dp(8), 0);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTime = new TextView(context);
        mTime.setTextColor(Color.parseColor("#999999"));
        mTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mTime);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMusic != null) {
                    PDMusicManager.playPause(getContext(), mMusic);
                }
            }
        });
    }

    public void setMusic(Music music, String times) {
        mMusic = music;
        // Null, or the literal text "null", becomes empty, so missing server data shows nothing.
        mTimes = times != null && !"null".equals(times) ? times : "";
        // The server gives the length in seconds, e.g. "600"; it is shown as 10:00.
        if (mTimes.matches("\\d+")) {
            mTimes = format(Long.parseLong(mTimes) * 1000);
        }
        mTitle.setText(music.getTitle());
        // Refreshes at once, so a reused view shows this item's state and not the previous item's.
        refresh();
    }

    public Music getMusic() {
        return mMusic;
    }

    /**
     * 按服务的状态显示“播放”或“暂停”
     */
    public void refresh() {
        // Progress is shown only when PDMusicManager reports this item as current; otherwise the
        // server's length text is shown.
        boolean current = mMusic != null && PDMusicManager.isCurrent(mMusic);
        // Preparing counts as playing, so the button offers pause while the track loads.
        boolean playing = current && (PDMusicManager.isPlaying() || PDMusicManager.isPreparing());
        mPlayButton.setText(playing ? "暂停" : "播放");
        if (current) {
            // For example, 65000 ms played of 600000 shows 01:05/10:00.
            mTime.setText(format(PDMusicManager.getCurrentPosition()) + "/" + format(PDMusicManager.getCurrentDuration()));
        } else {
            mTime.setText(mTimes);
        }
    }

    public boolean isShowingPlaying() {
        // Reads the shown label, so it reflects the last refresh and not the service's live state.
        return "暂停".contentEquals(mPlayButton.getText());
    }

    private static String format(long ms) {
        long s = ms / 1000;
        // Minutes are not folded into hours: 3725000 ms gives 62:05.
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    private int dp(float dp) {
        // Converts dp to pixels for the screen density, truncating the result with the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes on attach, so the bar matches the player's state at that moment, whatever
        // happened while it was detached.
        AppCache.addOnPlayerEventListener(this);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops callbacks to a view that has been removed.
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
        // Progress ticks are frequent, so only the current item's bar redraws and other bars keep
        // their text.
        if (mMusic != null && PDMusicManager.isCurrent(mMusic)) {
            refresh();
        }
    }

    /**
     * Buffering, timer, mode and list events do not change this bar.
     */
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
        // Stops, player errors and sources that cannot be set all arrive here and redraw the bar.
        refresh();
    }
}
