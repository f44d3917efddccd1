/*
 * Hosts the player without creating it: initView collects the container, url, title and
 * isPlay=true in one map and asks the video module to add the player through RouterDataManager.
 * onDestroy passes that same map to stopMultiVideo. The close button goes through back(), and
 * finishAnim uses the fade transition only when the intent asks for it.
 */
package com.ixvatro.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseSwipeBackActivity;
import com.ixvatro.router.RouterDataManager;

import java.util.HashMap;

/**
 * Full-screen player for the video an article page asks to watch: plays "videoUrl" under
 * "videoTitle". Closing fades out when "fadeFinish" is set.
 */
@Route(path = "/video/detail")
public class VideoDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    /**
     * Filled once in initView and read again in onDestroy, so the stop call sees the same url the
     * player was added with.
     */
    private HashMap<String, Object> videoParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("videoTitle");
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // The same map later stops this player, which is keyed by its url.
        videoParams = new HashMap<>();
        videoParams.put("container", findViewById(R.id.fl_video));
        videoParams.put("url", getIntent().getStringExtra("videoUrl"));
        videoParams.put("title", title);
        // isPlay=true asks the video module to start playback at once rather than wait for a tap.
        videoParams.put("isPlay", true);
        RouterDataManager.doVideoMethod(mContext, "addMultiVideoView", videoParams);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void onClick(View v) {
        back();
    }

    @Override
    public void finishAnim() {
        // When the extra is missing it defaults to false, and the base swipe-back finish animation
        // is used instead.
        if (getIntent().getBooleanExtra("fadeFinish", false)) {
            overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
        } else {
            super.finishAnim();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RouterDataManager.doVideoMethod(mContext, "stopMultiVideo", videoParams);
    }
}
