// Stand-in for Tencent LiteAV's com.tencent.live2.impl.V2TXLivePlayerImpl (LiteAVSDK, not served on Maven
// Central). No decoding: a player "plays" while a pusher of this process pushes its stream (see
// V2TXLivePusherImpl). The observer hears onVideoPlaying when the stream is or goes on air, and
// onError(ERROR_DISCONNECTED) when it stops while being played.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    public static final int ERROR_DISCONNECTED = -2301;

    private static final List<V2TXLivePlayerImpl> PLAYERS = new CopyOnWriteArrayList<>();

    private V2TXLivePlayerObserver observer;
    private String stream;
    private boolean playing;

    /**
     * The context is not used and no player engine is created.
     */
    public V2TXLivePlayerImpl(Context context) {
    }

    static void streamChanged(String stream, boolean onAir) {
        for (V2TXLivePlayerImpl p : PLAYERS) {
            if (stream.equals(p.stream)) {
                p.update(onAir);
            }
        }
    }

    private void update(final boolean onAir) {
        if (onAir == playing) {
            return;
        }
        playing = onAir;
        final V2TXLivePlayerObserver o = observer;
        if (o == null) {
            return;
        }
        V2TXLivePusherImpl.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (onAir) {
                    o.onVideoPlaying(V2TXLivePlayerImpl.this, true, new Bundle());
                } else {
                    o.onError(V2TXLivePlayerImpl.this, ERROR_DISCONNECTED, "stream stopped", new Bundle());
                }
            }
        });
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        // Returns 0 and keeps no view, whereas LiteAV renders the played video into it.
        return 0;
    }

    @Override
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -2;
        }
        stopPlay();
        stream = V2TXLivePusherImpl.streamOf(url);
        PLAYERS.add(this);
        update(V2TXLivePusherImpl.ON_AIR.contains(stream));
        return 0;
    }

    @Override
    public int stopPlay() {
        PLAYERS.remove(this);
        stream = null;
        playing = false;
        return 0;
    }

    @Override
    public int isPlaying() {
        return playing ? 1 : 0;
    }

    @Override
    public int pauseAudio() {
        // Returns 0 and changes nothing, where LiteAV pauses the sound; the other pause and resume
        // calls likewise only return 0.
        return 0;
    }

    @Override
    public int resumeAudio() {
        return 0;
    }

    @Override
    public int pauseVideo() {
        return 0;
    }

    @Override
    public int resumeVideo() {
        return 0;
    }
}
