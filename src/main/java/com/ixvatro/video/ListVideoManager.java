/*
 * Runs one inline video player inside RecyclerView rows, with the GSYVideoManager singleton's play
 * position and tag deciding which row owns it. addListVideoView binds a row: the owning row
 * receives the shared player, and any other row shows its thumbnail view and a play button. A
 * click on that button creates a fresh player, records this row's position and tag, and calls
 * start. start configures the player, installs one scroll listener that releases the player or
 * floats it in a small window when its row leaves the screen, and begins playback. Seek positions
 * are saved through VideoHelper, keyed by url, so a released video resumes where it stopped.
 */
package com.ixvatro.video;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvatro.router.RouterDataManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.List;

public class ListVideoManager {
    /**
     * The player shared by all rows; it is null until the first play click, and each click
     * replaces it with a new instance.
     */
    public PeopleVideo videoPlayer;
    public RecyclerView recyclerView;
    /**
     * When true, scrolling the playing row out of view floats the player in a small window instead
     * of releasing it.
     */
    public boolean isSupportSmallMode = false;
    /**
     * Set only by showSmallVideo and cleared only by smallVideoToNormal, so the scroll listener
     * does not repeat either transition on every scroll event.
     */
    public boolean isSmall = false;
    /**
     * Kept together with scrollRecyclerView so the next start can detach the listener it added
     * earlier.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private RecyclerView scrollRecyclerView;

    /**
     * Convenience overload with no extra click listener and playback allowed.
     */
    public void addListVideoView(final Context context, final ViewGroup container, View view, View playBtn, final String url, final String title,
                                 final int position, long vsize, final String TAG, final RecyclerView recyclerView, List<View> other, boolean isLive) {
        addListVideoView(context, container, view, playBtn, url, title, position, vsize, TAG, recyclerView, other, isLive, null, true);
    }

    public void addListVideoView(final Context context, final ViewGroup container, final View view, final View playBtn, final String url, final String title,
                                 final int position, final long vsize, final String TAG, final RecyclerView recyclerView, final List<View> other,
                                 final boolean isLive, final View.OnClickListener onClickListener, final boolean isAllowPlayVideo) {
        this.recyclerView = recyclerView;
        // The container is cleared before either branch refills it with the player or the
        // thumbnail view.
        container.removeAllViews();
        // A row owns the live player only when both its position and its tag match the
        // singleton's, so equal positions in lists with different tags do not collide.
        if (isPlayView(position, TAG)) {
            // In landscape the player is left in its current parent and the row stays empty; only
            // in portrait is it moved back into the row.
            if (!GsyUtils.isLand(context)) {
                //恢复容器
                ViewGroup viewGroup = (ViewGroup) videoPlayer.getParent();
                if (null != viewGroup) {
                    viewGroup.removeAllViews();
                }
                container.addView(videoPlayer);

                playBtn.setVisibility(View.INVISIBLE);
                if (other != null) {
                    for (View v : other) {
                        v.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            container.removeAllViews();
            container.addView(view);
            // Overlay views follow the play button: VISIBLE when playback is allowed, GONE
            // otherwise.
            if(other!=null){
              for(View v : other){
                  if(isAllowPlayVideo){
                      v.setVisibility(View.VISIBLE);
                  }else{
                      v.setVisibility(View.GONE);
                  }
              }
            }
            if(isAllowPlayVideo){
                playBtn.setVisibility(View.VISIBLE);
            }else{
                playBtn.setVisibility(View.GONE);
            }
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty or null url only a toast is shown; no player is created and
                    // the play position is left unchanged.
                    if(TextUtils.isEmpty(url)){
                        GsyUtils.makeText(context, "视频地址无效", Toast.LENGTH_SHORT).show();
                    }else{
                        // The caller's listener runs before any player state changes.
                        if (null != onClickListener) {
                            onClickListener.onClick(v);
                        }
                        if (videoPlayer != null) {
                            videoPlayer = null;
                        }
                        videoPlayer = new PeopleVideo(context);
                        // Asks the router to stop music so it does not play over the video.
                        RouterDataManager.doMusicMethod(context, "stop", null);
                        // Tag and position are recorded before the rebind below, so that
                        // isPlayView matches this row and the scroll listener can find it.
                        GSYVideoManager.instance().setPlayTag(TAG);
                        GSYVideoManager.instance().setPlayPosition(position);
                        // start only configures and starts the player; the player is placed into
                        // this row when the notifyDataSetChanged below rebinds it through the
                        // isPlayView branch.
                        start(context, container, view, url, title, position, vsize, TAG, recyclerView, other, isLive);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Requires videoPlayer to be assigned already, as the play click does just before calling it.
     */
    private void start(final Context context, ViewGroup container, final View view, final String url, final String title, final int position,
                       long vsize, final String TAG, final RecyclerView recyclerView, final List<View> other, boolean isLive) {
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setUp(url, true, title);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setPlayTag(TAG);
        // Resumes from the position saved for this url when the row was scrolled away, or from the
        // start after completion reset it to 0.
        videoPlayer.setSeekOnStart(VideoHelper.getHelper().getVideoSeekPos(url));
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setPlayPosition(position);
        videoPlayer.setLive(isLive);
        videoPlayer.setNeedMute(false);
        // A vsize of 0 means no size is known, so setVideoSize is skipped.
        if(vsize!=0){
            videoPlayer.setVideoSize(vsize);
        }
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Of these callbacks only onAutoComplete does anything.
        videoPlayer.setCustomCallback(new StandardVideoAllCallBack(){
            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // On completion the small window is closed and all videos are released, then the
                // rebind restores the thumbnail; the saved position is reset so the next play
                // starts from 0.
                if (isSmall) {
                    smallVideoToNormal();
                }
                if (recyclerView != null) {
                    GSYVideoManager.releaseAllVideos();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                VideoHelper.getHelper().saveVideoSeekPos(url, 0);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }

            @Override
            public void onStartPrepared(String url, Object... objects) {

            }
        });

        if (recyclerView != null) {
            // The list must use a LinearLayoutManager; any other layout manager makes this cast
            // throw ClassCastException.
            final LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            // A new scroll listener replaces the one added by an earlier start().
            if (scrollListener != null && scrollRecyclerView != null) {
                scrollRecyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    //大于0说明有播放
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Only playback started under this list's tag is handled, so playback from
                    // other lists is ignored.
                    if (GSYVideoManager.instance().getPlayPosition() >= 0 &&
                            GSYVideoManager.instance().getPlayTag().equals(TAG)) {
                        int position = GSYVideoManager.instance().getPlayPosition();
                        // In landscape, scrolling leaves the player alone.
                        if (!GsyUtils.isLand(context)) {
                            // Example: with rows 3 to 8 visible and the player at position 10, the
                            // playing row counts as off screen.
                            if ((position < firstVisibleItem || position > lastVisibleItem)) {
                                if (isSupportSmallMode) {
                                    if (!isSmall) {
                                        // The small window is 150 dp wide at a 4:3 ratio; if
                                        // dip2px gives 300 px, the height is 300*3/4 = 225.
                                        int w = CommonUtil.dip2px(context, 150);
                                        Point point = new Point(w, w * 3 / 4);
                                        showSmallVideo(point, true, false);
                                    }
                                } else {
                                    // A position of 0 is not saved, which keeps the last saved
                                    // value for this url.
                                    int seekPos = videoPlayer.getCurrentPositionWhenPlaying();
                                    if(seekPos!=0){
                                        VideoHelper.getHelper().saveVideoSeekPos(url, seekPos);
                                    }
                                    // After release, rebinding the list through the scrolled
                                    // RecyclerView turns the old row back into its thumbnail.
                                    GSYVideoManager.releaseAllVideos();
                                    view.getAdapter().notifyDataSetChanged();
                                }
                            } else {
                                // When the row scrolls back into view, the floating window returns
                                // to normal.
                                if (isSupportSmallMode && isSmall) {
                                    smallVideoToNormal();
                                }
                            }
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
            scrollRecyclerView = recyclerView;
        }
        // Playback starts only after the listener is attached, so scrolling is tracked from the
        // first frame.
        videoPlayer.startPlayLogic();
    }


    public void saveSeekPos(){
    }

    /**
     * Example: row 4 with tag "news" against a manager holding position 4 and tag "home" returns
     * false.
     */
    private boolean isPlayView(int position, String TAG) {

        return position == GSYVideoManager.instance().getPlayPosition() &&
                GSYVideoManager.instance().getPlayTag().equals(TAG);
    }


    /**
     * If the player is not in state 2, nothing happens and isSmall stays false, so a later scroll
     * event tries again.
     */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {

        // 2 is the player's "playing" state
        if (videoPlayer.getCurrentState() == 2) {
            videoPlayer.showSmallVideo(size, actionBar, statusBar);
            isSmall = true;
        }
    }

    /**
     * The flag is cleared before hiding, so the scroll listener's isSmall checks see the normal
     * mode.
     */
    public void smallVideoToNormal() {
        isSmall = false;
        videoPlayer.hideSmallVideo();
    }
}
