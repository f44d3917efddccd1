// Stand-in for Tencent LiteAV's com.tencent.rtmp.ui.TXCloudVideoView (LiteAVSDK, not served on Maven
// Central): the surface the SDK renders into, here an empty FrameLayout.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
