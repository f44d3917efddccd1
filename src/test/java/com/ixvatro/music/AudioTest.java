/*
 * Drives the news module's audio screens against the test server and checks playback through a
 * PlayService instance that bindPlayService registers as the app's bound service. The first test
 * goes from the category overview to one category's list, attaches the floating audio bar to the
 * host screen, then plays, pauses and closes a track while comparing the list row and the bar with
 * the service state. The second test fills AppCache's music list directly, steps through tracks
 * under each play mode, then makes one track fail. Robolectric's ShadowMediaPlayer needs each URL
 * registered before it is played.
 */
package com.ixvatro.music;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvatro.music.application.AppCache;
import com.ixvatro.music.enums.PlayModeEnum;
import com.ixvatro.music.model.Music;
import com.ixvatro.music.service.PlayService;
import com.ixvatro.news.NewsTest;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import static com.ixvatro.news.NewsTest.host;
import static com.ixvatro.news.NewsTest.shown;
import static com.ixvatro.news.NewsTest.waitFor;
import static com.ixvatro.usercenter.UserCenterTest.find;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio lists of the news module played through the music module's PlayService (Android's MediaPlayer). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class AudioTest {

    /**
     * A class rule, so one server serves all tests of this class; the first test's last assertion
     * reads its store.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void audioListsPlayAndPauseThroughTheService() throws Exception {
        PlayService service = bindPlayService();
        // Registering the URL lets the shadow player prepare it; the 60000 ms duration is what the
        // list later shows as 00:00/01:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/a1.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 10));

        // 听: each audio category with its audio, 更多 opens the category's list
        Activity subject = open("/news/NEWS_AUDIO_SUBJECT", new Bundle());
        // The screen's texts come as one string joined by " | "; each category is followed by 更多
        // and then by its items, each with its play button and duration.
        waitFor(() -> shown(subject).contains("政策解读"));
        assertEquals("新闻早班车 | 更多 | 早班车：6月20日要闻 | 0 | 播放 | 早班车：6月20日要闻 | 10:00 | 早班车：6月19日要闻 | 0 | 播放 | "
                + "早班车：6月19日要闻 | 09:40 | 政策解读 | 更多 | 解读：个税专项附加扣除 | 0 | 播放 | 解读：个税专项附加扣除 | 07:00 | "
                + "- 已显示全部内容 - | ", shown(subject));
        Activity category = open("/news/NEWS_AUDIO_CATEGORY", new Bundle());
        // Opened without extras, the category screen is expected to show exactly what the subject
        // screen shows.
        waitFor(() -> shown(category).equals(shown(subject)));
        // findText takes the first 更多, that of 新闻早班车, so the list opened below holds only that
        // category's items.
        findText(subject.getWindow().getDecorView(), "更多").performClick();
        Activity list = start(lastStarted());
        waitFor(() -> shown(list).contains("早班车：6月19日要闻"));
        assertFalse(shown(list).contains("政策解读"));

        // the main screen's floating bar follows the service
        AppCompatActivity main = host();
        // The bar needs a container attached to the host's content view; addFloatingAudioView puts
        // its view in as the container's first child, hidden while nothing plays.
        FrameLayout audioContainer = new FrameLayout(main);
        ((FrameLayout) main.findViewById(NewsTest.CONTENT)).addView(audioContainer);
        HashMap<String, Object> params = new HashMap<>();
        params.put("container", audioContainer);
        RouterDataManager.doMusicMethod(main, "addFloatingAudioView", params);
        assertEquals(View.GONE, audioContainer.getChildAt(0).getVisibility());

        // The first 播放 is the 6月20日 row's, whose URL is the one registered above, as the next
        // assertion checks.
        findText(list.getWindow().getDecorView(), "播放").performClick();
        waitFor(service::isPlaying);
        assertEquals("https://media.example/a1.mp3", service.getPlayingMusic().getPath());
        // Playing turns the row's button into 暂停 and its duration into position/duration, and the
        // bar shows the same track.
        assertTrue(shown(list), shown(list).startsWith("早班车：6月20日要闻 | 0 | 暂停 | 早班车：6月20日要闻 | 00:00/01:00 | 早班车：6月19日要闻 | 0 | 播放 | "));
        assertEquals("暂停 | 早班车：6月20日要闻 | 关闭 | ", text(audioContainer));
        findText(list.getWindow().getDecorView(), "暂停").performClick();
        waitFor(service::isPausing);
        assertTrue(shown(list).startsWith("早班车：6月20日要闻 | 0 | 播放 | "));
        assertEquals("播放 | 早班车：6月20日要闻 | 关闭 | ", text(audioContainer));
        // Closing from the bar takes the service to idle rather than pausing it, and hides the bar
        // again.
        findText(audioContainer, "关闭").performClick();
        assertTrue(service.isIdle());
        assertEquals(View.GONE, audioContainer.getChildAt(0).getVisibility());

        // opening an audio counts a listen
        View row = findText(list.getWindow().getDecorView(), "早班车：6月20日要闻");
        ((RecyclerView) find(list.getWindow().getDecorView(), RecyclerView.class, 0)).findContainingViewHolder(row).itemView.performClick();
        // Clicking the row itself rather than its button opens the article; the hit count is
        // polled because it may reach the server's store after the click returns.
        assertEquals("a3052", lastStarted().getStringExtra("articleId"));
        waitFor(() -> SERVER.server().store().byField("news.articles", "articleId", "a3052").get("hits").getAsInt() == 1);
    }

    @Test
    public void nextTrackFollowsThePlayMode() throws Exception {
        PlayService service = bindPlayService();
        // AppCache is initialised before getMusicList so the list filled here is the one whose
        // positions play(int) and getPlayingPosition use in this test.
        AppCache.init(RuntimeEnvironment.getApplication(), null);
        List<Music> list = AppCache.getMusicList();
        // Cleared first so positions 0 to 2 are exactly the three tracks added below.
        list.clear();
        for (int i = 0; i < 3; i++) {
            String url = "https://media.example/t" + i + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 10));
            list.add(new Music("t" + i, "track " + i, url));
        }
        service.play(2);
        // LOOP wraps: next from the last position 2 goes to 0, and prev from 0 goes back to 2.
        service.setPlayMode(PlayModeEnum.LOOP);
        service.next();
        assertEquals(0, service.getPlayingPosition());
        service.prev();
        assertEquals(2, service.getPlayingPosition());
        // SINGLE keeps the position on next.
        service.setPlayMode(PlayModeEnum.SINGLE);
        service.next();
        assertEquals(2, service.getPlayingPosition());
        // SHUFFLE picks at random, so only the range 0 to 2 is checked, over five steps.
        service.setPlayMode(PlayModeEnum.SHUFFLE);
        for (int i = 0; i < 5; i++) {
            service.next();
            assertTrue(service.getPlayingPosition() >= 0 && service.getPlayingPosition() < 3);
        }
        // a track that cannot be played is answered with the app's message
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://media.example/t1.mp3"), new IOException("broken"));
        // addException makes preparing t1 throw an IOException; the service answers with a toast
        // and stays idle.
        service.play(1);
        assertEquals("当前音频无法播放", ShadowToast.getTextOfLatestToast());
        assertTrue(service.isIdle());
    }

    /** The service the app starts and binds (AppCache), as this device's service manager hands it out. */
    private static PlayService bindPlayService() {
        Application app = RuntimeEnvironment.getApplication();
        PlayService service = Robolectric.setupService(PlayService.class);
        // Binding to PlayService from the app now yields this instance's binder rather than
        // another service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(null));
        // Clearing AppCache's reference leaves the app to get the service by binding, which the
        // line above answers.
        AppCache.setPlayService(null);
        return service;
    }
}
