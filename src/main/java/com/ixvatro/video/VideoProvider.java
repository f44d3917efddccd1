/*
 * Dispatches video commands, named by string, to GSYVideoPlayer-based players, and returns a
 * result only for the three query commands. doMethod matches a method name and unpacks views, url
 * and flags from a HashMap. It then builds or controls list players through two list managers, one
 * live player held in liveVideoPlayer, standalone and multi players, and one reused TikTok player.
 * init must run first because it creates both list managers. liveVideoPlayer decides whether
 * audioControlVideo pauses or stops, and isAutoPause carries state from onPause to onResume.
 * Playback positions are saved in VideoHelper under the video url and are read back as the seek
 * start when a player is built; exit clears them.
 */
package com.ixvatro.video;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.provider.VideoRouterProvider;
import com.ixvatro.video.multi.LiveVideo;
import com.ixvatro.video.multi.MultiGsyManager;
import com.ixvatro.video.multi.MultiSampleVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.HashMap;
import java.util.List;

@Route(path = "/video/provider")
public class VideoProvider implements VideoRouterProvider {


    /**
     * Created in init. pauseVideoList and stopVideo read its videoPlayer and recyclerView fields
     * to save the seek position and to rebind the list.
     */
    private ListVideoManager manager;
    /**
     * Created in init and used only by addDarkListVideoView. Neither pauseVideoList nor stopVideo
     * reads a seek position from it.
     */
    private DarkListVideoManager darkListVideoManager;
    /**
     * Set by addLiveView and cleared by stopVideo. While it is non-null, audioControlVideo only
     * pauses it and liveResume can restart it.
     */
    private LiveVideo liveVideoPlayer;

    /**
     * Applies the shared player settings to the GSYVideoManager singleton, creates both list
     * managers and turns off the player's debug logging. addListVideoView and addDarkListVideoView
     * call methods on these managers, so they need init to have run first.
     */
    @Override
    public void init(Context context) {
        GsyUtils.setVideoConfig(GSYVideoManager.instance());
        manager = new ListVideoManager();
        darkListVideoManager = new DarkListVideoManager();
        Debuger.disable();
    }

    /**
     * Returns a Boolean only for "isPlaying", "isShowDialog" and "isMultiPlaying". Every other
     * command runs for its side effects and returns null. Names are compared exactly and
     * case-sensitively, so callers must use them as spelled here, for example "onBackPressd".
     */
    @Override
    public Object doMethod(Context context, String methodName, HashMap<String, Object> data) {

        // TextUtils.isEmpty is true for both null and "", so the equals calls below never run on a
        // null name.
        if (TextUtils.isEmpty(methodName)) {
            return null;
        } else if (methodName.equals("pauseVideoList")) {
            pauseVideoList();
        } else if (methodName.equals("isPlaying")) {
            return isPlaying(data);
        } else if (methodName.equals("onBackPressd")) {
            // onBackPressd returns a boolean, but this branch does not pass it on; doMethod
            // returns null for it.
            onBackPressd(context);
        } else if (methodName.equals("onPause")) {
            onPause();
        } else if (methodName.equals("onResume")) {
            onResume();
        } else if (methodName.equals("stopVideo")) {
            stopVideo();
        } else if (methodName.equals("addListVideoView")) {
            //列表视频player
            addListVideoView(context, data);
        } else if (methodName.equals("addLiveView")) {
            //直播视频player
            addLiveView(context, data);
        } else if (methodName.equals("addSingleView")) {
            //单个视频player
            addSingleView(context, data);
        } else if (methodName.equals("exit")) {
            exit();
        } else if (methodName.equals("isShowDialog")) {
            // Returns the inverse of the stored confirm flag. It stays true until setDialogConfirm
            // sets the flag, and is true again after exit resets it.
            return !VideoHelper.getHelper().isVideoNoWifiConfirm();
        } else if (methodName.equals("setDialogConfirm")) {
            setDialogConfirm();
        } else if (methodName.equals("audioControlVideo")) {
            //暂停直播视频，没有直播时停止视频
            audioControlVideo();
        } else if (methodName.equals("liveResume")) {
            //直播间视频恢复播放
            liveResume();
        } else if (methodName.equals("addMultiVideoView")) {
            addMultiVideoView(context, data);
        } else if (methodName.equals("stopMultiVideo"))
            stopMultiVideo(context, data);
        else if (methodName.equals("isMultiPlaying"))
            return isMultiPlaying(context, data);
        else if (methodName.equals("onPauseMulti"))
            onPauseMulti(context, data);
        else if (methodName.equals("onResumeMulti"))
            onResumeMulti(context, data);
        else if (methodName.equals("onBackPressdMulti"))
            onBackPressdMulti(context, data);
        else if (methodName.equals("addTikTokView"))
            //抖音短视频 添加
            addTikTokView(context, data);
        else if (methodName.equals("tikTokViewRelease"))
            //抖音短视频，退出释放
            tikTokViewRelease(context, data);
        else if (methodName.equals("addDarkListVideoView"))
            //列表视频player
            addDarkListVideoView(context, data);

        // Commands with no result, and names that match no branch, both end here with null.
        return null;
    }

    /**
     * A live player is only paused and kept, so liveResume can continue it. Without one, stopVideo
     * saves the seek position and releases every video.
     */
    private void audioControlVideo() {
        if (liveVideoPlayer != null) {
            liveVideoPlayer.onPause();
            return;
        }
        stopVideo();
    }

    /**
     * Does nothing when no live player is held, for example after stopVideo has cleared the
     * reference.
     */
    private void liveResume() {
        if (liveVideoPlayer != null) {
            liveVideoPlayer.onPlay();
        }
    }

    /**
     * Works in two phases. First it saves the list player's current position under its url, then
     * it rebinds the list and releases all videos. Unlike stopVideo, it releases only when a play
     * position is active and leaves liveVideoPlayer as it is. Any exception is printed and
     * swallowed.
     */
    private void pauseVideoList() {
        try {
            if (manager != null && manager.videoPlayer != null) {
                // A negative play position counts as nothing bound to playback, so no position is
                // saved and the list is left alone.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    VideoHelper.getHelper().saveVideoSeekPos(manager.videoPlayer.getUrl(), manager.videoPlayer.getCurrentPositionWhenPlaying());
                }
            }
            if ((manager != null && manager.recyclerView != null)) {
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    // Rebinds the adapter's rows before releaseAllVideos tears down the player.
                    // This line throws if the RecyclerView has no adapter, and the catch below
                    // absorbs that.
                    manager.recyclerView.getAdapter().notifyDataSetChanged();
                    GSYVideoManager.releaseAllVideos();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map is not read; the answer comes only from the current player manager through the int
     * overload.
     */
    private boolean isPlaying(HashMap<String, Object> data) {
        return isPlaying(-1);
    }

    /**
     * Returns false when GSYVideoManager has no current player manager, and otherwise that
     * manager's isPlaying.
     */
    private boolean isPlaying(int position) {
        boolean isplaying = false;
        if (GSYVideoManager.instance().getCurPlayerManager() != null) {
            isplaying = GSYVideoManager.instance().getCurPlayerManager().isPlaying();
        }
        return isplaying;
    }

    /**
     * Records whether onPause paused a video that was actually playing. onResume resumes only
     * while this is true. It starts as true, so onResume before any onPause still calls the
     * listener when one exists.
     */
    boolean isAutoPause = true;

    /**
     * Asks GSYVideoManager to leave a full-window player for this context. The boolean tells
     * whether such a window was handled.
     */
    private boolean onBackPressd(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }

    /**
     * Has three outcomes. A playing video at an active position is paused and the flag set to
     * true. A paused video, or no active position, sets the flag to false, so a later onResume
     * leaves it paused.
     */
    private void onPause() {
        if (GSYVideoManager.instance() != null) {
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                if (GSYVideoManager.instance().getCurPlayerManager() != null && GSYVideoManager.instance().getCurPlayerManager().isPlaying()) {
                    GSYVideoManager.onPause();
                    isAutoPause = true;
                } else {
                    isAutoPause = false;
                }
            } else {
                isAutoPause = false;
            }
        }
    }

    /**
     * Resumes through the current listener with the argument false. Nothing happens when the flag
     * is false or no listener is attached.
     */
    private void onResume() {
        if (GSYVideoManager.instance() != null && isAutoPause) {
            if (GSYVideoManager.instance().listener() != null) {
                GSYVideoManager.instance().listener().onVideoResume(false);
            }
        }
    }

    /**
     * Saves and rebinds like pauseVideoList, but releaseAllVideos runs whether or not a position
     * is active. The live reference is dropped, so audioControlVideo and liveResume treat the live
     * player as gone.
     */
    private void stopVideo() {
        try {
            if (manager != null && manager.videoPlayer != null) {
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    VideoHelper.getHelper().saveVideoSeekPos(manager.videoPlayer.getUrl(), manager.videoPlayer.getCurrentPositionWhenPlaying());
                }
            }
            if ((manager != null && manager.recyclerView != null)) {
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    manager.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            // Unconditional, so a live player in its own container is released too, not only list
            // rows.
            GSYVideoManager.releaseAllVideos();
            liveVideoPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Required keys are container, coverView, btnPlay, url, title, position, TAG, recyclerView and
     * otherView. Optional keys are isLive (default false), size (default 0), isImgMode (default
     * true) and playListener (default null).
     */
    private void addListVideoView(Context context, HashMap<String, Object> data) {
        ViewGroup container = ((ViewGroup) data.get("container"));
        View coverView = ((View) data.get("coverView"));
        View btnPlay = (View) data.get("btnPlay");
        String url = (String) data.get("url");
        String title = (String) data.get("title");
        // Unboxes an Integer. A missing "position" key throws NullPointerException, and any other
        // boxed type throws ClassCastException.
        int position = ((int) data.get("position"));
        String TAG = (String) data.get("TAG");
        RecyclerView recyclerView = (RecyclerView) data.get("recyclerView");
        List<View> otherView = (List<View>) data.get("otherView");
        boolean isLive = false;
        if (data.get("isLive") != null)
            isLive = (boolean) data.get("isLive");
        long videoSize = 0;
        if (data.get("size") != null) {
            // The value must be a boxed Long. For example 1024L works, but an Integer 1024 fails
            // this cast.
            videoSize = (long) data.get("size");
        }
        boolean isImgMode = true;
        if (data.get("isImgMode") != null) {
            isImgMode = (boolean) data.get("isImgMode");
        }
        View.OnClickListener playListener = null;
        if (data.get("playListener") != null) {
            playListener = (View.OnClickListener) data.get("playListener");
        }
        addListVideoView(context, container, coverView, btnPlay, url, title, position, videoSize, TAG, recyclerView, otherView, isLive, isImgMode, playListener);
    }

    private void addListVideoView(Context context,
                                  ViewGroup container,
                                  View coverView,
                                  View btnPlay,
                                  String url,
                                  String title,
                                  int position,
                                  long videoSize,//视频大小
                                  String TAG,
                                  RecyclerView recyclerView,
                                  List<View> otherView,
                                  boolean isLive,
                                  boolean isImgMode,
                                  View.OnClickListener playListener) {

        // The manager takes playListener before isImgMode, the reverse of this method's parameter
        // order, so the two must not be swapped when editing.
        manager.addListVideoView(context, container, coverView, btnPlay, url, title, position, videoSize, TAG, recyclerView, otherView, isLive, playListener, isImgMode);
    }


    /**
     * Optional keys default to not live and size 0. container must be a FrameLayout or the cast
     * throws.
     */
    private void addLiveView(Context context, HashMap<String, Object> data) {
        FrameLayout container = ((FrameLayout) data.get("container"));
        View coverView = ((View) data.get("coverView"));
        String title = (String) data.get("title");
        String url = (String) data.get("url");
        boolean isLive = false;
        if (data.get("isLive") != null)
            isLive = (boolean) data.get("isLive");
        long size = 0;
        if (data.get("size") != null) {
            size = (long) data.get("size");
        }
        addLiveView(context, container, coverView, title, url, isLive, size);
    }

    /**
     * Builds a new LiveVideo on every call, replaces the container's content with it and keeps it
     * in liveVideoPlayer, overwriting any earlier reference. Playback starts by itself only when
     * isLive is true; otherwise the player waits with the cover shown as its thumb.
     */
    private void addLiveView(final Context context, FrameLayout container, View coverView, String title, String url, boolean isLive, long size) {
        liveVideoPlayer = new LiveVideo(context);
        // Clears anything left in the container, such as an earlier player, so only the new one is
        // attached.
        container.removeAllViews();
        container.addView(liveVideoPlayer);
        liveVideoPlayer.setLive(isLive);
        liveVideoPlayer.setIsTouchWiget(false);
        liveVideoPlayer.setThumbImageView(coverView);
        liveVideoPlayer.setUp(url, true, title);
        liveVideoPlayer.setRotateViewAuto(false);
        liveVideoPlayer.setLockLand(true);
        // Picks up the position that pauseVideoList or stopVideo saved under this url, so a video
        // can continue where it stopped. exit clears these saved positions.
        long seekOnStart = VideoHelper.getHelper().getVideoSeekPos(url);
        liveVideoPlayer.setSeekOnStart(seekOnStart);
        liveVideoPlayer.setShowFullAnimation(false);
        liveVideoPlayer.setNeedLockFull(true);
        liveVideoPlayer.setNeedMute(false);
        // Every live player gets play position 1 and the tag "live", unlike list players, which
        // pass their row position.
        liveVideoPlayer.setPlayPosition(1);
        liveVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        liveVideoPlayer.getBackButton().setVisibility(View.GONE);
        liveVideoPlayer.setPlayTag("live");
        // A size of 0 means none was given, so the player's default size is left alone.
        if (size != 0)
            liveVideoPlayer.setVideoSize(size);
        if (isLive) {
            // Music is stopped through the router before the live stream starts.
            RouterDataManager.doMusicMethod(context, "stop", null);
            //直接自动播放
            liveVideoPlayer.startPlayLogic();
        }
    }

    /**
     * The keys map onto different parameters. "isLive" is stored in isFinish and passed as isLive,
     * "isPlay" becomes isAutoPlay, "isFinish" becomes isFinished, and "tag" defaults to an empty
     * tag.
     */
    private void addSingleView(Context context, HashMap<String, Object> data) {

        FrameLayout container = ((FrameLayout) data.get("container"));
        View coverView = ((View) data.get("coverView"));
        String title = (String) data.get("title");
        String url = (String) data.get("url");
        long size = 0;
        if (data.get("size") != null) {
            size = (long) data.get("size");
        }
        boolean isFinish = false;
        if (data.get("isLive") != null)
            isFinish = (boolean) data.get("isLive");
        boolean isAutoPlay = false;
        if (data.get("isPlay") != null)
            isAutoPlay = (boolean) data.get("isPlay");

        boolean isFinished = false;
        if (data.get("isFinish") != null)
            isFinished = (boolean) data.get("isFinish");

        String tag = "";
        if (data.get("tag") != null)
            tag = (String) data.get("tag");

        addSingleView(context, container, coverView, title, url, size, isFinish, isAutoPlay, isFinished, tag);
    }


    /**
     * Builds a new PeopleVideo on each call and does not keep it in a field. Later control
     * therefore goes only through GSYVideoManager's global calls, such as onPause and
     * releaseAllVideos. isAutoPlay decides whether playback starts at once, and isFinished decides
     * whether finishing the video closes the screen.
     */
    private void addSingleView(final Context context, FrameLayout container, View coverView, String title, String url, long size, boolean isLive, boolean isAutoPlay, final boolean isFinished, String tag) {
        PeopleVideo videoPlayer = new PeopleVideo(context);
        container.removeAllViews();
        container.addView(videoPlayer);
        videoPlayer.setLive(isLive);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setThumbImageView(coverView);
        videoPlayer.setUp(url, true, title);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        long seekOnStart = VideoHelper.getHelper().getVideoSeekPos(url);
        videoPlayer.setSeekOnStart(seekOnStart);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setPlayPosition(1);
        videoPlayer.setNeedMute(false);
        videoPlayer.setFinished(isFinished);
        videoPlayer.setPlayTag(tag);
        if (size != 0)
            videoPlayer.setVideoSize(size);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // As in addLiveView, music is stopped before an automatic start. Without isPlay, the
        // player waits for a tap.
        if (isAutoPlay) {
            RouterDataManager.doMusicMethod(context, "stop", null);
            //直接自动播放
            videoPlayer.startPlayLogic();
        }
        // Only onAutoComplete has a body; every other event is ignored.
        videoPlayer.setCustomCallback(new StandardVideoAllCallBack() {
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
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // With isFinished true and an Activity context, reaching the end closes that
                // Activity. With any other context, completion does nothing.
                if (isFinished && context instanceof Activity) {
                    ((Activity) context).finish();
                }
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
            public void onStartPrepared(String url, Object... objects) {

            }
        });
    }

    /**
     * Resets the no-wifi confirmation, so isShowDialog is true again, and drops every saved seek
     * position, so later players start from the beginning.
     */
    public void exit() {
        VideoHelper.getHelper().setVideoNoWifiConfirm(false);
        VideoHelper.getHelper().clearVideoSeekPos();

    }

    /**
     * After this, isShowDialog returns false until exit resets the flag.
     */
    public void setDialogConfirm() {
        VideoHelper.getHelper().setVideoNoWifiConfirm(true);
    }

    /**
     * Multi players are keyed by the url in the map. The key goes to MultiGsyManager to leave
     * full-window mode for that player.
     */
    private void onBackPressdMulti(Context context, HashMap<String, Object> data) {
        String key = getKey(data);
        MultiGsyManager.backFromWindowFull(context, key);
    }

    /**
     * An empty or missing url pauses every multi player; otherwise only the player keyed by that
     * url is paused.
     */
    private void onPauseMulti(Context context, HashMap<String, Object> data) {
        String key = getKey(data);
        if (TextUtils.isEmpty(key)) {
            MultiGsyManager.onPauseAll();
        } else {
            MultiGsyManager.onPause(key);
        }

    }

    /**
     * Mirrors onPauseMulti: an empty key resumes all multi players, and any other key resumes just
     * that one.
     */
    private void onResumeMulti(Context context, HashMap<String, Object> data) {
        String key = getKey(data);
        if (TextUtils.isEmpty(key)) {
            MultiGsyManager.onResumeAll();
        } else {
            MultiGsyManager.onResume(key);
        }
    }

    /**
     * An empty key gives false without asking MultiGsyManager. Otherwise the answer is the
     * isPlaying of the manager that getCustomManager returns for that url.
     */
    private boolean isMultiPlaying(Context context, HashMap<String, Object> data) {
        boolean isplaying = false;
        String key = getKey(data);
        if (!TextUtils.isEmpty(key)) {
            if (MultiGsyManager.getCustomManager(key).isPlaying()) {
                isplaying = true;
            }
        }
        return isplaying;
    }

    /**
     * An empty key stops every multi player, while a url stops only the matching one.
     */
    private void stopMultiVideo(Context context, HashMap<String, Object> data) {
        String key = getKey(data);
        if (TextUtils.isEmpty(key)) {
            MultiGsyManager.onStopAll();
        } else {
            MultiGsyManager.onStop(key);
        }

    }

    /**
     * Uses the same key mapping as addSingleView ("isLive", "isPlay", "isFinish") but reads no
     * tag.
     */
    private void addMultiVideoView(Context context, HashMap<String, Object> data) {
        FrameLayout container = ((FrameLayout) data.get("container"));
        View coverView = ((View) data.get("coverView"));
        String title = (String) data.get("title");
        String url = (String) data.get("url");
        long size = 0;
        if (data.get("size") != null) {
            size = (long) data.get("size");
        }
        boolean isFinish = false;
        if (data.get("isLive") != null)
            isFinish = (boolean) data.get("isLive");
        boolean isAutoPlay = false;
        if (data.get("isPlay") != null)
            isAutoPlay = (boolean) data.get("isPlay");

        boolean isFinished = false;
        if (data.get("isFinish") != null)
            isFinished = (boolean) data.get("isFinish");

        addMultiVideoView(context, container, coverView, title, url, size, isFinish, isAutoPlay, isFinished);
    }

    /**
     * Sets up a MultiSampleVideo the same way as addSingleView, without a play tag. Later multi
     * commands pick their target by the url in their own map, so callers pass the same url to
     * stopMultiVideo, onPauseMulti and the others.
     */
    private void addMultiVideoView(final Context context, FrameLayout container, View coverView, String title, String url, long size, boolean isLive, boolean isAutoPlay, final boolean isFinished) {
        final MultiSampleVideo videoPlayer = new MultiSampleVideo(context);
        container.removeAllViews();
        container.addView(videoPlayer);
        videoPlayer.setLive(isLive);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setThumbImageView(coverView);
        videoPlayer.setUp(url, true, title);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        long seekOnStart = VideoHelper.getHelper().getVideoSeekPos(url);
        videoPlayer.setSeekOnStart(seekOnStart);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setPlayPosition(1);
        videoPlayer.setNeedMute(false);
        videoPlayer.setFinished(isFinished);
        if (size != 0)
            videoPlayer.setVideoSize(size);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        if (isAutoPlay) {
            RouterDataManager.doMusicMethod(context, "stop", null);
            //直接自动播放
            videoPlayer.startPlayLogic();
        }
        // As in addSingleView, only completion acts: it closes an Activity context when isFinished
        // is true.
        videoPlayer.setCustomCallback(new StandardVideoAllCallBack() {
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
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                if (isFinished && context instanceof Activity) {
                    ((Activity) context).finish();
                }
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
            public void onStartPrepared(String url, Object... objects) {

            }
        });
    }

    /**
     * Returns the url as the multi-player key. A missing url gives null, which TextUtils.isEmpty
     * treats as empty, so the callers above take their "all players" branch.
     */
    private String getKey(HashMap<String, Object> data) {
        return (String) data.get("url");
    }

    /**
     * A single TikTok player is shared by all calls until release. It is built with the context of
     * the first addTikTokView call after creation or release, and is cleared by release.
     */
    private TikTokVideoView2 mIjkVideoView;

    /**
     * Expects url, position, videoContainer and cover in the map. Position must be a boxed
     * Integer. The hidden title, back and fullscreen controls and the play tag are applied only
     * when the player is created, so a different tag on a later call has no effect until
     * tikTokViewRelease. Every call re-parents the player, replaces its callback, sets it up for
     * the new url and starts it.
     */
    private void addTikTokView(Context context, HashMap<String, Object> data) {
        String tag = (String) data.get("tag");
        String videoImgUrl = (String) data.get("videoImgUrl");
        String videoUrl = (String) data.get("url");
        int position = (int) data.get("position");
        FrameLayout videoContainer = (FrameLayout) data.get("videoContainer");
        View cover = (View) data.get("cover");

        //播放器只创建一次，之后复用
        if (mIjkVideoView == null) {
            mIjkVideoView = new TikTokVideoView2(context);
            mIjkVideoView.getTitleTextView().setVisibility(View.GONE);
            mIjkVideoView.getBackButton().setVisibility(View.GONE);
            mIjkVideoView.getFullscreenButton().setVisibility(View.GONE);
            mIjkVideoView.setPlayTag(tag);
            mIjkVideoView.setIsTouchWiget(false);
        }

        // A View can have only one parent, and addView on a view that is still attached throws
        // IllegalStateException, so the player is first removed from the container it was in. It
        // is detached only when that parent is a FrameLayout.
        ViewParent vp = mIjkVideoView.getParent();
        if (vp instanceof FrameLayout) {
            ((FrameLayout) vp).removeView(mIjkVideoView);
        }

        videoContainer.addView(mIjkVideoView);

        // Each call installs a new callback whose methods are all empty, replacing the one set by
        // the previous call.
        mIjkVideoView.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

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
        });

        // The thumb and source are set again on every call, because the same player instance moves
        // between rows.
        mIjkVideoView.setThumbImageView(cover);
        mIjkVideoView.setUpLazy(videoUrl, true, null, null, "");
        // Uses the row position from the map, so each row that takes over the shared player
        // registers its own position.
        mIjkVideoView.setPlayPosition(position);
        // Playback starts at once. Neither the no-wifi confirmation nor the music stop used by the
        // other add methods is applied here.
        mIjkVideoView.startPlayLogic();

    }

    //上报播放事件
    public static void postEvent(Context context, String aid, String mediaName, String mediaUrl, String createTime, String eventType, long progress, long duration) {

        // Builds the report map and sends it through the router's "fzdata" news method. Any
        // exception, including one from an unexpected url, is printed and swallowed, so the caller
        // never sees a failure.
        try {
            HashMap data = new HashMap<>();
            data.put("aid", aid);
            data.put("mediaName", mediaName);
            // The media type is the url's file extension, so a url ending in "clip.mp4" reports
            // "mp4".
            data.put("mediaType", MimeTypeMap.getFileExtensionFromUrl(mediaUrl));
            data.put("mediaUrl", mediaUrl);
            data.put("createTime", createTime);
            data.put("eventType", eventType);
            // Integer division by 1000 drops the remainder before conversion to text, so a
            // progress of 65432 is sent as "65".
            data.put("progress", progress / 1000 + "");
            data.put("duration", duration / 1000 + "");
            RouterDataManager.doNewsMethod(context, "fzdata", data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The player is released, detached and dropped, so the next addTikTokView builds a new one.
     */
    private void tikTokViewRelease(Context context, HashMap<String, Object> data) {
        // Releases the player before detaching it. Clearing the field means the next addTikTokView
        // builds a new player with that call's context. Calling this with no player is a no-op.
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
            ViewParent vp = mIjkVideoView.getParent();
            if (vp instanceof FrameLayout) {
                ((FrameLayout) vp).removeView(mIjkVideoView);
            }
            mIjkVideoView = null;
        }

    }

    /**
     * Uses the same keys and defaults as addListVideoView. The call goes to darkListVideoManager,
     * again with playListener placed before isImgMode.
     */
    private void addDarkListVideoView(Context context, HashMap<String, Object> data) {
        ViewGroup container = ((ViewGroup) data.get("container"));
        View coverView = ((View) data.get("coverView"));
        View btnPlay = (View) data.get("btnPlay");
        String url = (String) data.get("url");
        String title = (String) data.get("title");
        int position = ((int) data.get("position"));
        String TAG = (String) data.get("TAG");
        RecyclerView recyclerView = (RecyclerView) data.get("recyclerView");
        List<View> otherView = (List<View>) data.get("otherView");
        boolean isLive = false;
        if (data.get("isLive") != null)
            isLive = (boolean) data.get("isLive");
        long videoSize = 0;
        if (data.get("size") != null) {
            videoSize = (long) data.get("size");
        }
        boolean isImgMode = true;
        if (data.get("isImgMode") != null) {
            isImgMode = (boolean) data.get("isImgMode");
        }
        View.OnClickListener playListener = null;
        if (data.get("playListener") != null) {
            playListener = (View.OnClickListener) data.get("playListener");
        }

        darkListVideoManager.addListVideoView(context, container, coverView, btnPlay, url, title, position, videoSize, TAG, recyclerView, otherView, isLive, playListener, isImgMode);

    }
}
