/*
 * Shows one video on its own screen, reading the URL, title, cover image address and size from the
 * launching intent under the key constants below. initView fills in the title and cover. It then
 * hands the video module, through RouterDataManager, a parameter map holding the container, the
 * cover view and these values. Every later call passes that same map, so the lifecycle methods
 * pause, resume and finally stop that player. The close button finishes the screen.
 */
package com.ixvatro.live.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonview.base.BaseSwipeBackActivity;
import com.ixvatro.live.R;
import com.ixvatro.router.RouterDataManager;

import java.util.HashMap;

public class VideoActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    /**
     * Intent extra keys; initView reads all four as string extras, including SIZE, which it then
     * parses as digits.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String COVERVIEW = "coverView";
    public static final String SIZE = "size";
    private FrameLayout mFlVideo;
    private ImageView mVideoCover;
    private ImageView mIvClose;
    private TextView mTitle;
    private View mRlContainer;
    private ImageView mBtnPlay;
    private HashMap<String, Object> videoParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        final Intent intent = getIntent();
        String url = intent.getStringExtra(URL);
        String title = intent.getStringExtra(TITLE);
        String coverView = intent.getStringExtra(COVERVIEW);
        String size = intent.getStringExtra(SIZE);
        mFlVideo = findViewById(R.id.fl_video);
        mVideoCover = findViewById(R.id.videoCover);
        mIvClose = findViewById(R.id.iv_close);
        mTitle = findViewById(R.id.title);
        mIvClose.setOnClickListener(this);
        mTitle.setText(title);
        // Clears any children from the container before the video module is asked to add its view
        // to it.
        mFlVideo.removeAllViews();
        if (!TextUtils.isEmpty(coverView)) {
            ImageUtils.loadImage(this, mVideoCover, coverView, 0, false);
        }

        // Kept as a field because the pause, resume and stop calls below must pass this same map.
        videoParams = new HashMap<>();
        videoParams.put("container", mFlVideo);
        videoParams.put("coverView", mVideoCover);
        videoParams.put("url", url);
        videoParams.put("title", title);
        // A size of "2048" becomes 2048L; a null, empty or non-digit value such as "-5" or "2k"
        // becomes 0L instead of being parsed.
        videoParams.put("size", !TextUtils.isEmpty(size) && TextUtils.isDigitsOnly(size) ? Long.parseLong(size) : 0L);
        videoParams.put("isPlay", true);
        // Runs only after the map is complete; the string names the video module method to run
        // with it.
        RouterDataManager.doVideoMethod(mContext, "addMultiVideoView", videoParams);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    /**
     * Set in onPause and cleared by whichever of onRestart or onResume runs first, so each pause
     * leads to one resume call.
     */
    public boolean isPauseVideo;

    @Override
    protected void onPause() {
        super.onPause();
        // Records whether playback was running when the screen was left. onRestart or onResume then
        // resumes only a video that was playing, not one the user had paused.
        isPauseVideo = (Boolean) RouterDataManager.doVideoMethod(this, "isMultiPlaying", videoParams);
        if (isPauseVideo) {
            RouterDataManager.doVideoMethod(this, "onPauseMulti", videoParams);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after the activity was stopped; a pause that did not reach onStop
        // is resumed in onResume instead.
        if (isPauseVideo) {
            // onResume always follows onRestart, so clearing the flag here keeps onResume from
            // resuming the same pause a second time.
            isPauseVideo = false;
            RouterDataManager.doVideoMethod(this, "onResumeMulti", videoParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPauseVideo) {
            isPauseVideo = false;
            RouterDataManager.doVideoMethod(this, "onResumeMulti", videoParams);
        }
    }

    @Override
    public void swipeBack() {
        super.swipeBack();
        // Replaces the default exit transition: no animation for the screen coming back and a
        // fade-out for this one.
        overridePendingTransition(0, R.anim.common_live_fade_out);
    }

    @Override
    public void onClick(View v) {
        // initView registers this listener only on the close button.
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same map as initView so the stop call targets the player that was added
        // there.
        RouterDataManager.doVideoMethod(mContext, "stopMultiVideo", videoParams);
    }
}
