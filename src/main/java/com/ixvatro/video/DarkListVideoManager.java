/*
 * Plays videos inside RecyclerView items using one shared player view. Each addListVideoView call
 * sets up one item container. The item whose position and tag match the play position and tag held
 * in GSYVideoManager gets the player moved in; every other item shows its cover and starts
 * playback on click. start configures the player and adds two hooks: a completion callback that
 * scrolls to the next item and clicks it, and a scroll listener that releases playback once the
 * playing item leaves the fully visible range. videoPlayer, scrollListener and currentRecyclerview
 * carry this state between calls, and notifyDataSetChanged after each change lets items rebind
 * into the matching state.
 */
package com.ixvatro.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.ixvatro.router.RouterDataManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * Description: 新闻播放管理类
 */

public class DarkListVideoManager {
    /**
     * One shared player view is moved between item containers. currentRecyclerview remembers
     * the last list that got the scroll listener, so that listener can be removed from it before
     * a new one is added.
     */
    public RecyclerView currentRecyclerview;
    /**
     * The one player view shared by all items. It is null before the first start, is created
     * lazily in start, and is set back to null when the scroll listener releases playback.
     */
    public PeopleVideo videoPlayer;
    /**
     * The listener registered by the latest start call, kept so the next call can remove it.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Every call clears container first, so a rebound view never keeps a stale player or cover.
     * The playing item is identified by position and TAG together.
     */
    public void addListVideoView(final Context context, final ViewGroup container, final View
            coverView, final View infoView, final String url, final String title,
                                 final int position, final long
                                         size, final String TAG, final RecyclerView recyclerView, final List<View> otherView, final boolean
                                         isLive, final View.OnClickListener playListener, boolean showInfo) {
        container.removeAllViews();
        // For the playing item, the player is detached from whatever container held it and moved
        // here, and the info and other views are hidden. In landscape the container is left empty.
        if (isPlayView(position, TAG)) {
            if (!GsyUtils.isLand(context)) {
                ViewGroup parent = (ViewGroup) videoPlayer.getParent();
                if (parent != null) {
                    // The player has to leave its old parent before addView. Calling
                    // removeAllViews on that parent also clears anything else in it.
                    parent.removeAllViews();
                }
                container.addView(videoPlayer);
                infoView.setVisibility(View.INVISIBLE);
                if (otherView != null) {
                    for (View view : otherView) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            container.removeAllViews();
            container.addView(coverView);
            if (otherView != null) {
                for (View view : otherView) {
                    // showInfo decides whether the overlay views are VISIBLE or GONE. GONE also
                    // frees their layout space.
                    if (showInfo) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
            if (showInfo) {
                infoView.setVisibility(View.VISIBLE);
            } else {
                infoView.setVisibility(View.GONE);
            }
            // The click handler is only installed on items that are not playing.
            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Ignores a click that arrives after this item has already become the playing
                    // one.
                    if (isPlayView(position, TAG)) {
                        return;
                    }
                    //URL为空，提示
                    if (TextUtils.isEmpty(url)) {
                        GsyUtils.makeText(context, "视频地址无效", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Precondition: the list uses a LinearLayoutManager and has an adapter. The
                    // item is first scrolled to the top unless it is the last item or is already
                    // the first fully visible one; in those two cases playback starts at once.
                    if (position != recyclerView.getAdapter().getItemCount() - 1 &&
                            position != ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()) {
                        // Posts the scroll to the main thread 100 ms after the click.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                                // If the item no longer has a laid-out view holder, nothing
                                // happens: no scroll and no playback.
                                if (viewHolder != null) {
                                    // Animates from 0 to the item's top offset. Each update
                                    // scrolls by the change since the previous value, so the total
                                    // scroll equals the offset. For a top of 300 and values 0,
                                    // 120, 260 and 300, the scrolls are 120, 140 and 40.
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, viewHolder.itemView.getTop());
                                    valueAnimator.setDuration(500);
                                    // Ease-out curve 1 + (t - 1)^5. t = 0 gives 0, t = 0.5 gives
                                    // 0.96875 and t = 1 gives 1, so almost all movement happens in
                                    // the first half of the 500 ms.
                                    valueAnimator.setInterpolator(new Interpolator() {
                                        @Override
                                        public float getInterpolation(float v) {
                                            v -= 1.0f;
                                            return 1.0f + v * v * v * v * v;
                                        }
                                    });
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        int last = 0;

                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            int value = (int) animation.getAnimatedValue();
                                            int dy = value - last;
                                            last = value;
                                            recyclerView.scrollBy(0, dy);
                                        }
                                    });
                                    valueAnimator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Playback starts only once the scroll has finished,
                                            // using the view that was clicked.
                                            doPlay(v);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });
                                    valueAnimator.start();
                                }
                            }
                        }, 100);
                    } else {
                        doPlay(v);
                    }
                }

                // The play tag and position are stored in GSYVideoManager before start. That way
                // the rebind triggered by notifyDataSetChanged sees this item as the playing one.
                void doPlay(View v) {
                    if (playListener != null) {
                        playListener.onClick(v);
                    }
                    // Stops music playback through the router before the video begins.
                    RouterDataManager.doMusicMethod(context, "stop", null);
                    GSYVideoManager.instance().setPlayTag(TAG);
                    GSYVideoManager.instance().setPlayPosition(position);
                    start(context, container, coverView, url, title, position, size, TAG, recyclerView, otherView, isLive);
                    // start adds the player to no container. The player reaches this item when
                    // rebinding calls addListVideoView and the playing branch moves it in.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Configures the shared player for url and starts it, replacing the completion callback and
     * the scroll listener of any previous call. doPlay has already stored the play tag and
     * position before this runs.
     */
    private void start(Context context, ViewGroup container, final View coverView, String url, String title,
                       final int position, long size, final String TAG, final RecyclerView recyclerView, final List<View> otherView, boolean isLive) {
        // Also rebuilds the player after the scroll listener has released it and set it to null.
        if (videoPlayer == null) {
            videoPlayer = new PeopleVideo(context);
        }
        videoPlayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setUp(url, true, title);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setPlayTag(TAG);
        //设置播发开始位置
        int seekPos = VideoHelper.getHelper().getVideoSeekPos(url);
        // Resumes from the position saved when the item was scrolled out of view. The completion
        // callback resets that position to 0.
        videoPlayer.setSeekOnStart(seekPos);
        //全屏动画
        videoPlayer.setShowFullAnimation(false);
        //手动锁定横屏
        videoPlayer.setNeedLockFull(true);
        //设置播放位置
        videoPlayer.setPlayPosition(position);
        videoPlayer.setLive(isLive);
        videoPlayer.setNeedMute(false);
        // A size of 0 leaves the player's video size unset.
        if (size != 0) {
            videoPlayer.setVideoSize(size);
        }
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Only onAutoComplete does any work; the other callbacks are empty.
        videoPlayer.setCustomCallback(new StandardVideoAllCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                if (recyclerView != null) {
                    // At the last item, all videos are released. Otherwise the next item, at
                    // position + 1, is scrolled to the top with the default interpolator and then
                    // played.
                    if (position == recyclerView.getAdapter().getItemCount() - 1) {//已经是最后一条了
                        //播放完成了，全部回收
                        GSYVideoManager.releaseAllVideos();
                    } else {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position + 1);
                        // If the next item has no laid-out view holder, auto-advance stops here.
                        if (viewHolder != null) {
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, viewHolder.itemView.getTop());
                            valueAnimator.setDuration(500);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                int last = 0;

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int value = (int) animation.getAnimatedValue();
                                    int dy = value - last;
                                    last = value;
                                    recyclerView.scrollBy(0, dy);
                                }
                            });
                            valueAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                // Precondition: the adapter stores a View in each itemView's tag.
                                // Clicking that view starts the next video through the item's own
                                // handler.
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ((View) viewHolder.itemView.getTag()).callOnClick();
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            valueAnimator.start();
                        }
                    }
                }
                // The finished video's saved position goes back to 0, so a later play starts from
                // the beginning.
                VideoHelper.getHelper().saveVideoSeekPos(url, 0);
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
        // The listener of the previous call is removed before a new one is added, so repeated
        // starts do not stack listeners.
        if (currentRecyclerview != null && scrollListener != null) {
            currentRecyclerview.removeOnScrollListener(scrollListener);
        }
        if (recyclerView != null) {
            // The listener captures this list's LinearLayoutManager, TAG and url. It therefore
            // acts only for videos started from this list and saves the seek position under the
            // url that was started.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Acts only when some position is playing, the play tag is this list's TAG,
                    // and the screen is in portrait.
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        if (GSYVideoManager.instance().getPlayTag().equals(TAG)) {
                            int position = GSYVideoManager.instance().getPlayPosition();
                            //对应的播放列表TAG
                            if (!GsyUtils.isLand(context)) {

                                // Only fully visible items count. With first 3 and last 5, a
                                // playing position of 2 or 6 releases playback, while 3 to 5 keep
                                // it.
                                if (position < firstItemPosition || position > lastItemPosition) {

                                    // Stores where playback stopped, unless that is 0, so start
                                    // can seek back there next time.
                                    int playPosition = videoPlayer.getCurrentPositionWhenPlaying();
                                    if (playPosition != 0) {
                                        VideoHelper.getHelper().saveVideoSeekPos(url, playPosition);
                                    }

                                    GSYVideoManager.releaseAllVideos();
                                    // Dropping the reference makes the next start build a fresh
                                    // player.
                                    videoPlayer = null;
                                    // Rebinding lets every item redraw from the current play state
                                    // through isPlayView.
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
        // Playback starts only after all configuration and listeners are in place.
        videoPlayer.startPlayLogic();
        // This is updated after the listener is moved, so the removal targets the previous
        // list.
        currentRecyclerview = recyclerView;
    }


    /**
     * Both must match, so the same position in a list with a different TAG does not count as
     * playing.
     */
    private boolean isPlayView(int position, String TAG) {
        return (GSYVideoManager.instance().getPlayPosition() == position &&
                (GSYVideoManager.instance().getPlayTag().equals(TAG)));
    }

    public void init() {

    }
}
