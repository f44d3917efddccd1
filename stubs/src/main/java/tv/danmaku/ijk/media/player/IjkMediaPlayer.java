// Stand-in for ijkplayer's IjkMediaPlayer (a native media renderer): no decoding, it only keeps
// the player's state (data source, prepared, playing, paused, position, volume, released) so the
// GSYVideoPlayer stand-in above it behaves like a player.
package tv.danmaku.ijk.media.player;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps playback state in fields without decoding; prepareAsync marks prepared at once, not later
 * through a listener as in ijkplayer, and position grows with uptime while playing.
 */
public class IjkMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Map<String, Object> options = new LinkedHashMap<>();
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private long position;
    private long startedAt;
    private float volume = 1f;

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public Object getOption(int category, String name) {
        return options.get(category + ":" + name);
    }

    public void setDataSource(String path) {
        this.dataSource = path;
        prepared = false;
        playing = false;
        position = 0;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        prepared = dataSource != null && !released;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        position = Math.max(0, msec);
        if (playing) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public long getCurrentPosition() {
        return playing ? position + (SystemClock.uptimeMillis() - startedAt) : position;
    }

    /** Unknown without decoding. */
    public long getDuration() {
        return 0;
    }

    /**
     * The right value is ignored, unlike ijkplayer, which sets both channels.
     */
    public void setVolume(float left, float right) {
        volume = left;
    }

    public float getVolume() {
        return volume;
    }

    public void reset() {
        stop();
        dataSource = null;
        position = 0;
    }

    public void release() {
        reset();
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
