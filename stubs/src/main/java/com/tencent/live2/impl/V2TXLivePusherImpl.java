// Stand-in for Tencent LiteAV's com.tencent.live2.impl.V2TXLivePusherImpl (LiteAVSDK, not served on Maven
// Central). There is no camera, encoder or streaming server: a push only makes its stream "on air" in
// this process. A stream is named by the last path segment of its URL without extension or query
// (rtmp://host/live/r1?k=v, https://host/live/r1.flv and trtc://host/play/r1 are all stream "r1"),
// so players of that stream start when it goes on air and get an error when it stops.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashSet;
import java.util.Set;

public class V2TXLivePusherImpl implements V2TXLivePusher {
    /** Streams now being pushed in this process. */
    static final Set<String> ON_AIR = new HashSet<>();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private V2TXLivePusherObserver observer;
    private String stream;
    private boolean camera;
    private boolean microphone;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    }

    /** rtmp://h/live/r1?x=1 -> r1; https://h/live/r1.flv -> r1 */
    static String streamOf(String url) {
        if (url == null) {
            return "";
        }
        String s = url;
        int q = s.indexOf('?');
        if (q >= 0) {
            s = s.substring(0, q);
        }
        s = s.substring(s.lastIndexOf('/') + 1);
        int dot = s.lastIndexOf('.');
        return dot > 0 ? s.substring(0, dot) : s;
    }

    /** True while some pusher of this process pushes the stream of url. */
    public static boolean isOnAir(String url) {
        return ON_AIR.contains(streamOf(url));
    }

    @Override
    public void setObserver(V2TXLivePusherObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return 0;
    }

    @Override
    public int startCamera(boolean frontCamera) {
        camera = true;
        if (observer != null) {
            final V2TXLivePusherObserver o = observer;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    o.onCaptureFirstVideoFrame();
                }
            });
        }
        return 0;
    }

    @Override
    public int stopCamera() {
        camera = false;
        return 0;
    }

    @Override
    public int startMicrophone() {
        microphone = true;
        return 0;
    }

    @Override
    public int stopMicrophone() {
        microphone = false;
        return 0;
    }

    @Override
    public int startPush(String url) {
        if (url == null || url.isEmpty()) {
            return -2;
        }
        stopPush();
        stream = streamOf(url);
        ON_AIR.add(stream);
        V2TXLivePlayerImpl.streamChanged(stream, true);
        return 0;
    }

    @Override
    public int stopPush() {
        if (stream != null) {
            String s = stream;
            stream = null;
            ON_AIR.remove(s);
            V2TXLivePlayerImpl.streamChanged(s, false);
        }
        return 0;
    }

    @Override
    public int isPushing() {
        return stream != null ? 1 : 0;
    }
}
