/*
 * Plays the shared AppCache list through one MediaPlayer and tracks its own state (idle,
 * preparing, playing, paused) instead of querying the player. play(position) wraps the index and
 * hands the item to play(Music), which prepares asynchronously; onPrepared then calls start, which
 * begins a runnable that reports the position every 300 ms while playing. When a track completes,
 * next() picks the following index from the saved play mode through getNextPosition. Each state
 * change is reported to one listener, and clients reach the service through PlayBinder. onCreate
 * must run before any play call, because it builds the player.
 */
package com.ixvatro.music.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ixvatro.music.application.AppCache;
import com.ixvatro.music.enums.PlayModeEnum;
import com.ixvatro.music.model.Music;
import com.ixvatro.music.utils.Preferences;
import com.ixvatro.music.utils.TLog;
import com.ixvatro.music.utils.ToastUtils;

import java.util.List;
import java.util.Random;

/**
 * 音频播放服务: 用 MediaPlayer 播放 AppCache 中的列表, 状态和进度经 OnPlayerEventListener 通知
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    /**
     * getCurrentPosition, getDuration and seekTo touch the player only in PLAYING or PAUSE, when
     * it is known to be prepared.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    /**
     * 进度更新间隔(毫秒)
     */
    private static final long TIME_UPDATE = 300L;

    /**
     * Bound to the main looper, so the progress runnable and its listener calls run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    /**
     * Holds one listener at a time: setting another replaces it, and null turns callbacks off.
     */
    private OnPlayerEventListener mListener;
    private Music mPlayingMusic;
    /**
     * Index into the AppCache list. It is -1 until play(int) first runs, and play(Music) alone
     * leaves it unchanged.
     */
    private int mPlayingPosition = -1;
    private int mPlayState = STATE_IDLE;

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnErrorListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system not to recreate the service if it is killed.
        return START_NOT_STICKY;
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /**
     * 播放列表中的第 position 首, 超出范围时回绕
     */
    public void play(int position) {
        List<Music> list = AppCache.getMusicList();
        if (list.isEmpty()) {
            return;
        }
        // An empty list does nothing. The position wraps at both ends, but not by modulo: with 5
        // items, -1 or -3 becomes 4, and 5 or 9 becomes 0.
        if (position < 0) {
            position = list.size() - 1;
        } else if (position >= list.size()) {
            position = 0;
        }
        mPlayingPosition = position;
        play(list.get(position));
    }

    public void play(Music music) {
        mPlayingMusic = music;
        try {
            // reset brings the player back to idle from any state, so a new source can be set.
            // prepareAsync returns at once, and onPrepared starts playback later.
            mPlayer.reset();
            mPlayer.setDataSource(music.getPath());
            mPlayer.prepareAsync();
            // The state becomes PREPARING only after prepareAsync is accepted; a throw before that
            // jumps to the catch, which leaves it IDLE.
            mPlayState = STATE_PREPARING;
            if (mListener != null) {
                mListener.onChange(music);
                mListener.onPlayerPrePare();
            }
        } catch (Exception e) {
            TLog.e("play " + music.getPath() + ": " + e);
            mPlayState = STATE_IDLE;
            ToastUtils.show("当前音频无法播放");
            if (mListener != null) {
                mListener.onStop();
            }
        }
    }

    /**
     * 播放/暂停切换; 没有在播的歌曲时从当前位置开始
     */
    public void playPause() {
        // A press during preparation cancels it through stop rather than queueing a start. With
        // nothing loaded, it plays the last index, or 0 if there is none yet.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            start();
        } else {
            play(mPlayingPosition < 0 ? 0 : mPlayingPosition);
        }
    }

    void start() {
        // Only a preparing or paused player may start; a call in IDLE or PLAYING does nothing.
        if (!isPreparing() && !isPausing()) {
            return;
        }
        mPlayer.start();
        mPlayState = STATE_PLAYING;
        // Removing before posting keeps a single progress loop running, even after repeated
        // starts.
        mHandler.removeCallbacks(mPublishRunnable);
        mHandler.post(mPublishRunnable);
        if (mListener != null) {
            mListener.onPlayerStart(mPlayingMusic);
        }
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        mPlayer.pause();
        mPlayState = STATE_PAUSE;
        mHandler.removeCallbacks(mPublishRunnable);
        if (mListener != null) {
            mListener.onPlayerPause(mPlayingMusic);
        }
    }

    public void stop() {
        if (isIdle()) {
            return;
        }
        // Pausing first means a playing track reports onPlayerPause before onStop; from PREPARING
        // or PAUSE the call does nothing.
        pause();
        mPlayer.reset();
        mPlayState = STATE_IDLE;
        mHandler.removeCallbacks(mPublishRunnable);
        if (mListener != null) {
            mListener.onStop();
        }
    }

    public void next() {
        List<Music> list = AppCache.getMusicList();
        if (list.isEmpty()) {
            return;
        }
        // A new Random is made on each call. In SINGLE mode the same index plays again, and from
        // the unset index -1 LOOP gives 0.
        play(getNextPosition(getPlayMode(), mPlayingPosition, list.size(), new Random()));
    }

    public void prev() {
        List<Music> list = AppCache.getMusicList();
        if (list.isEmpty()) {
            return;
        }
        PlayModeEnum mode = getPlayMode();
        // Only LOOP steps backwards, and from index 0 play(-1) wraps to the last item. SHUFFLE and
        // SINGLE behave exactly as in next().
        if (mode == PlayModeEnum.LOOP) {
            play(mPlayingPosition - 1);
        } else {
            play(getNextPosition(mode, mPlayingPosition, list.size(), new Random()));
        }
    }

    /**
     * 下一首的位置: 列表循环取下一首(末尾回到 0), 随机取任意一首, 单曲循环还是这一首
     */
    public static int getNextPosition(PlayModeEnum mode, int position, int size, Random random) {
        // Returns -1 when size is 0 or less.
        if (size <= 0) {
            return -1;
        }
        switch (mode) {
            case SHUFFLE:
                return random.nextInt(size);
            case SINGLE:
                // An out-of-range or unset position falls back to 0.
                return position < 0 || position >= size ? 0 : position;
            case LOOP:
            default:
                // With size 3: position 0 gives 1, position 2 gives 0 and -1 gives 0. In SHUFFLE,
                // the current index can come up again.
                return position + 1 >= size || position < 0 ? 0 : position + 1;
        }
    }

    public PlayModeEnum getPlayMode() {
        // Read from preferences on each call, so a newly saved mode applies at the next track
        // change; unknown stored ints become LOOP.
        return PlayModeEnum.valueOf(Preferences.getPlayMode());
    }

    public void setPlayMode(PlayModeEnum mode) {
        // The mode is saved before notifying, so a listener that calls getPlayMode sees the new
        // mode.
        Preferences.savePlayMode(mode.value());
        if (mListener != null) {
            mListener.onPlayModeChange(mode);
        }
    }

    public void seekTo(int msec) {
        // A seek in IDLE or PREPARING is ignored. The listener gets the requested time at once,
        // without waiting for the next progress tick.
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(msec);
            if (mListener != null) {
                mListener.onPublish(msec);
            }
        }
    }

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return mPlayState == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return mPlayState == STATE_PREPARING;
    }

    public boolean isIdle() {
        return mPlayState == STATE_IDLE;
    }

    public Music getPlayingMusic() {
        return mPlayingMusic;
    }

    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    public long getCurrentPosition() {
        if (isPlaying() || isPausing()) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (isPlaying() || isPausing()) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts only if the state is still PREPARING.
        if (isPreparing()) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of a track follows the play mode: LOOP advances, SINGLE repeats and SHUFFLE
        // picks at random.
        next();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            mListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        TLog.e("onError " + what + " " + extra);
        mPlayState = STATE_IDLE;
        mHandler.removeCallbacks(mPublishRunnable);
        ToastUtils.show("当前音频无法播放");
        if (mListener != null) {
            mListener.onStop();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion, which would move on to the next track.
        return true;
    }

    private final Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the state leaves PLAYING; pause, stop and errors also
            // remove it directly.
            if (isPlaying()) {
                if (mListener != null) {
                    mListener.onPublish(mPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, TIME_UPDATE);
            }
        }
    };

    /**
     * 停止播放并结束服务
     */
    public void quit() {
        stop();
        // The handler is cleared before stopSelf, so no progress tick runs after the service ends.
        mHandler.removeCallbacksAndMessages(null);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        // Frees the player's resources; this instance cannot play again afterwards.
        mPlayer.release();
        super.onDestroy();
    }
}
