/*
 * Robolectric tests of the video module through RouterDataManager.doVideoMethod, which takes a
 * method name and a map of arguments. The single-video test hosts a FrameLayout in a bare Activity
 * and checks that the player view is added, GSYVideoManager's current URL, the play state across
 * pause and resume, the mobile-data prompt flag and the screen closing on completion. The article
 * test calls the detail page's JavaScript bridge to watch a video, then builds the full-screen
 * screen from the started intent. The list test binds two one-row lists with different tags and
 * checks that a tap on the second switches the current URL.
 */
package com.ixvatro.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvatro.detail.mvp.ui.activity.newdetail.NativeBridge;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video provider (/video/provider) as article and list screens drive it, and the full-screen video (/video/detail), over the player stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VideoProviderTest {

    /**
     * A class rule, so one server serves every test in this class.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void singleVideoPlaysPausesResumesStopsAndClosesItsScreenWhenDone() {
        // A bare Activity is enough to host the container; its finishing state is what the
        // completion step checks.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(screen);
        HashMap<String, Object> video = new HashMap<>();
        video.put("container", box);
        video.put("url", "https://media.example/v1.mp4");
        video.put("title", "纪录片《长江》第一集");
        // isPlay starts playback as soon as the view is added.
        video.put("isPlay", true);
        // isFinish makes playback reaching the end finish the hosting screen.
        video.put("isFinish", true);
        RouterDataManager.doVideoMethod(screen, "addSingleView", video);
        // Playback starts from posted work, so the main looper must run before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(box.getChildAt(0) instanceof PeopleVideo);
        assertEquals("https://media.example/v1.mp4", GSYVideoManager.instance().getCurrentUrl());
        // The same map that added the video is passed back to identify it.
        assertEquals(true, RouterDataManager.doVideoMethod(screen, "isPlaying", video));

        RouterDataManager.doVideoMethod(screen, "onPause", video);
        assertEquals(false, RouterDataManager.doVideoMethod(screen, "isPlaying", video));
        RouterDataManager.doVideoMethod(screen, "onResume", video);
        // Resuming is also posted, so the looper must run before the play state reads true again.
        ShadowLooper.idleMainLooper();
        assertEquals(true, RouterDataManager.doVideoMethod(screen, "isPlaying", video));

        // the mobile-data prompt shows until confirmed, and again after exit
        assertEquals(true, RouterDataManager.doVideoMethod(screen, "isShowDialog", null));
        // The prompt flag takes no arguments, so it is state shared by every video and not tied to
        // this map.
        RouterDataManager.doVideoMethod(screen, "setDialogConfirm", null);
        assertEquals(false, RouterDataManager.doVideoMethod(screen, "isShowDialog", null));
        RouterDataManager.doVideoMethod(screen, "exit", null);
        assertEquals(true, RouterDataManager.doVideoMethod(screen, "isShowDialog", null));

        // played to the end with isFinish: the screen closes
        ((GSYVideoView) box.getChildAt(0)).onAutoCompletion();
        assertTrue(screen.isFinishing());

        // The view is added again after the screen has finished, which gives stopVideo something
        // to stop.
        RouterDataManager.doVideoMethod(screen, "addSingleView", video);
        ShadowLooper.idleMainLooper();
        RouterDataManager.doVideoMethod(screen, "stopVideo", null);
        // doVideoMethod returns Object, hence the cast before assertFalse.
        assertFalse((Boolean) RouterDataManager.doVideoMethod(screen, "isPlaying", video));
    }

    @Test
    @Config(application = AcceptedApplication.class)
    public void articlePageWatchVideoPlaysFullScreenAndFadesOnClose() throws Exception {
        Bundle article = new Bundle();
        article.putString("articleId", "a3001");
        article.putString("sysCode", "news");
        Activity page = open("/detail/common", article);
        // The page's WebView wrapper exposes the platform WebView through getView, and the
        // JavaScript interface is registered on that inner view.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView();
        ((NativeBridge) shadowOf(web).getJavascriptInterface(NativeBridge.NAME))
                .watchVideo("{\"videoUrl\":\"https://media.example/v2.mp4\",\"videoTitle\":\"航拍：新区一年变化\"}");
        // The bridge's start request runs from posted work, so the looper must run before
        // lastStarted can see it.
        ShadowLooper.idleMainLooper();
        Intent intent = lastStarted();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity video = start(intent);
        assertEquals("航拍：新区一年变化", ((TextView) video.findViewById(R.id.title)).getText().toString());
        assertTrue(((ViewGroup) video.findViewById(R.id.fl_video)).getChildAt(0) instanceof PeopleVideo);
        HashMap<String, Object> key = new HashMap<>();
        key.put("url", "https://media.example/v2.mp4");
        // isMultiPlaying identifies the video by its url alone, so the key map carries only that.
        assertEquals(true, RouterDataManager.doVideoMethod(video, "isMultiPlaying", key));
        video.findViewById(R.id.iv_close).performClick();
        assertTrue(video.isFinishing());
        // Closing finishes the screen with the common fade-out exit animation.
        assertEquals(R.anim.common_fade_out, shadowOf(video).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    @Config(application = AcceptedApplication.class)
    public void darkListTapPlaysTheSamePositionOfAnotherList() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        tapDarkListVideo(screen, "dark_list_a", "https://media.example/d1.mp4");
        // After the first tap the manager plays the first list's address.
        assertEquals("https://media.example/d1.mp4", GSYVideoManager.instance().getCurrentUrl());
        tapDarkListVideo(screen, "dark_list_b", "https://media.example/d2.mp4");
        // A tap on another tag's list at the same position switches the manager to the new
        // address.
        assertEquals("https://media.example/d2.mp4", GSYVideoManager.instance().getCurrentUrl());
    }

    /** A one-row list of this tag with its video bound at position 0, and a tap on its play button. */
    private static void tapDarkListVideo(Activity screen, String tag, String url) {
        // The adapter only makes one empty row; the video itself is attached through the map
        // below, not through the adapter.
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        // This view is handed over as btnPlay, and clicking it is what starts playback here.
        View play = new View(screen);
        HashMap<String, Object> video = new HashMap<>();
        video.put("container", new FrameLayout(screen));
        video.put("coverView", new View(screen));
        video.put("btnPlay", play);
        video.put("url", url);
        video.put("title", "");
        // Position 0 matches the list's single row.
        video.put("position", 0);
        // TAG tells the lists apart, so the same position in two lists still counts as different
        // videos.
        video.put("TAG", tag);
        video.put("recyclerView", list);
        RouterDataManager.doVideoMethod(screen, "addDarkListVideoView", video);
        play.performClick();
        // Runs the posted playback start so the caller can read the current URL right after.
        ShadowLooper.idleMainLooper();
    }
}
