/*
 * Opens the live room route under Robolectric and checks its header, host feed and chat tabs, more
 * menu, comment editor and full-screen video against the class-wide server store. Tests use the
 * helpers shared with UserCenterTest to open screens, sign in, poll, lay out views and find text.
 * article builds the extras every room is opened with, and pageList picks the host-feed or chat
 * list out of the room's ViewPager by the adapter's class. Lists are laid out before rows are read
 * by index, since only laid-out rows exist as children.
 */
package com.ixvatro.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ixvatro.live.mvp.ui.activity.VideoActivity;
import com.ixvatro.mine.manager.ReadHistoryManager;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static com.ixvatro.usercenter.UserCenterTest.find;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.layout;
import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static com.ixvatro.usercenter.UserCenterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live article room (/live/live_detail) against the stand-in server: header by live type and
 * status, the host feed and chat tabs, comment, collect and history; the host feed's video opens
 * VideoActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class LiveRoomTest {

    /**
     * One server and store serve every test here, so favourites and comments written by one test
     * stay for the next.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void roomShowsHostFeedAndChatTakesCommentCollectAndHistory() throws Exception {
        // Signing in first lets collect and comment act directly; the favourites below are read
        // from user u101's record.
        signIn("13800000001");
        Activity room = open("/live/live_detail", article("l6"));
        waitFor(() -> "图文直播：全市重点工程进度通报".contentEquals(((TextView) room.findViewById(R.id.title)).getText()));
        ViewPager pager = room.findViewById(R.id.viewPager);
        // Page 0 is the host feed; it is laid out once it holds four entries so child indices
        // match the rows asserted below.
        RecyclerView host = pageList(pager, 0);
        waitFor(() -> host.getAdapter().getItemCount() == 4);
        layout(host);
        // pinned first, then newest first; guests and hosts are labelled, the first reply is quoted
        assertTrue(text(host.getChildAt(0)).startsWith("主持人李明 | 主持人"));
        assertTrue(text(host.getChildAt(0)).contains("今天通报三个重点工程"));
        assertTrue(text(host.getChildAt(3)).contains("嘉宾"));
        assertTrue(text(host.getChildAt(3)).contains("什么时候通车？"));
        assertNull("no ended overlay while live", findText(room.findViewById(R.id.videoContainer), "直播已结束"));
        // Polls until the local read history has an entry for l6.
        waitFor(() -> ReadHistoryManager.queryHistory("l6"));

        // Tapping the right tab switches the pager to page 1, the chat list.
        room.findViewById(R.id.rightLay).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView chat = pageList(pager, 1);
        waitFor(() -> chat.getAdapter().getItemCount() == 2);
        layout(chat);
        assertTrue(text(chat.getChildAt(0)).contains("预计明年年底。"));

        room.findViewById(R.id.more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        // The menu's RecyclerView must be laid out before its labels can be found; the click goes
        // to the label's parent row.
        layout(find(more.getWindow().getDecorView(), RecyclerView.class, 0));
        ((View) findText(more.getWindow().getDecorView(), "收藏").getParent()).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        boolean saved = false;
        // Every favourite of the user is scanned; |= keeps saved true once any entry names l6.
        for (JsonElement f : SERVER.server().store().byField("users", "openid", "u101").getAsJsonArray("favors")) {
            saved |= "l6".equals(f.getAsJsonObject().get("articleId").getAsString());
        }
        assertTrue(saved);
        room.findViewById(R.id.more).performClick();
        // The menu is opened again and read through the same dialog reference.
        layout(find(more.getWindow().getDecorView(), RecyclerView.class, 0));
        ((View) findText(more.getWindow().getDecorView(), "复制链接").getParent()).performClick();
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the article's share URL on the clipboard as the first item.
        assertEquals("https://m.example/live/l6", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the comment written in the editor shows at the top of the chat at once, as text
        room.findViewById(R.id.edit).performClick();
        // The comment bar starts the editor for result with request code 2000; its result intent
        // is handed back to the room.
        ShadowActivity.IntentForResult toComment = shadowOf(room).getNextStartedActivityForResult();
        assertNotNull("the comment editor was not opened", toComment);
        assertEquals(2000, toComment.requestCode);
        Activity editor = start(toComment.intent);
        ((EditText) editor.findViewById(R.id.edit)).setText("请问几号线先通车？");
        editor.findViewById(R.id.save).performClick();
        waitFor(editor::isFinishing);
        shadowOf(room).receiveResult(toComment.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        layout(chat);
        // The new comment is added to the chat at once, taking it from two rows to three.
        assertEquals(3, chat.getAdapter().getItemCount());
        String row = text(chat.getChildAt(0));
        // The top row must show the reader's name and the text, and no brace, so raw JSON is not
        // shown in its place.
        assertTrue(row, row.contains("读者小王") && row.contains("请问几号线先通车？") && !row.contains("{"));

        room.finish();
    }

    /** Header: type 2 shows the image, and "ended" when status is 3; type 1 puts the live player in its place; a missing live goes back. */
    @Test
    public void headerFollowsLiveTypeAndStatus() throws Exception {
        // l1 has not started: its header keeps the cover image and shows no ended overlay.
        Activity notStarted = open("/live/live_detail", article("l1"));
        waitFor(() -> ((ViewPager) notStarted.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewGroup header = notStarted.findViewById(R.id.videoContainer);
        assertNull(findText(header, "直播已结束"));
        assertNotNull(header.findViewById(R.id.image));
        notStarted.finish();

        // l5 has status 3, so the ended overlay appears in the header.
        Activity ended = open("/live/live_detail", article("l5"));
        waitFor(() -> findText(ended.findViewById(R.id.videoContainer), "直播已结束") != null);
        ended.finish();

        // l3 is type 1: the live player replaces the cover, and no ended overlay shows.
        Activity live = open("/live/live_detail", article("l3"));
        waitFor(() -> ((ViewPager) live.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewGroup player = live.findViewById(R.id.videoContainer);
        assertNull("the cover gives way to the player", player.findViewById(R.id.image));
        assertNull(findText(player, "直播已结束"));
        live.finish();

        Activity missing = open("/live/live_detail", article("l404"));
        waitFor(() -> "该文章已下线".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast, a second of looper time lets the delayed finish run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(missing.isFinishing());
    }

    @Test
    public void hostFeedVideoPlaysFullScreenAndCloses() throws Exception {
        Activity room = open("/live/live_detail", article("l6"));
        RecyclerView host = pageList(room.findViewById(R.id.viewPager), 0);
        waitFor(() -> host.getAdapter().getItemCount() == 4);
        layout(host);
        // The third host entry carries a video; tapping its image starts VideoActivity with the
        // clip URL.
        host.getChildAt(2).findViewById(R.id.image).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://media.example/l6-site.mp4", intent.getStringExtra(VideoActivity.URL));

        Activity video = start(intent);
        assertEquals("图文直播：全市重点工程进度通报", ((TextView) video.findViewById(R.id.title)).getText().toString());
        // A non-empty full-screen frame shows the player was moved into it; the close button
        // finishes the screen.
        assertTrue("the player is put in the full-screen frame", ((ViewGroup) video.findViewById(R.id.fl_video)).getChildCount() > 0);
        video.findViewById(R.id.iv_close).performClick();
        assertTrue(video.isFinishing());
        room.finish();
    }

    @Test
    public void fullScreenVideoPlaysOnAfterAPauseWithoutStop() throws Exception {
        Activity room = open("/live/live_detail", article("l6"));
        RecyclerView host = pageList(room.findViewById(R.id.viewPager), 0);
        waitFor(() -> host.getAdapter().getItemCount() == 4);
        layout(host);
        host.getChildAt(2).findViewById(R.id.image).performClick();
        Activity video = start(shadowOf(room).getNextStartedActivity());
        HashMap<String, Object> player = new HashMap<>();
        player.put("url", "https://media.example/l6-site.mp4");
        // Playback is looked up by URL through the router; polling waits until the clip is
        // playing.
        waitFor(() -> Boolean.TRUE.equals(RouterDataManager.doVideoMethod(video, "isMultiPlaying", player)));

        // a dialog or the split screen pauses the screen without stopping it: playback goes on after
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(video);
        // A pause alone stops playback, and a resume without a stop in between starts it again
        // after the looper runs.
        assertFalse((Boolean) RouterDataManager.doVideoMethod(video, "isMultiPlaying", player));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(video);
        ShadowLooper.idleMainLooper();
        assertTrue((Boolean) RouterDataManager.doVideoMethod(video, "isMultiPlaying", player));
        video.finish();
        room.finish();
    }

    private static Bundle article(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", id);
        // sysCode live is what the room route is opened with in every test here.
        bundle.putString("sysCode", "live");
        return bundle;
    }

    private static RecyclerView pageList(ViewPager pager, int page) throws Exception {
        // The pager must have an adapter and more children than the page index before its pages
        // are searched.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > page);
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerView);
            // The chat page is the one whose adapter class name contains ChatRoomFragment; page 1
            // asks for it and any other page number gets the first list that is not chat.
            boolean chat = list.getAdapter().getClass().getName().contains("ChatRoomFragment");
            if (chat == (page == 1)) {
                return list;
            }
        }
        // Reached when no child of the pager matches the requested page.
        throw new AssertionError("no page " + page);
    }
}
