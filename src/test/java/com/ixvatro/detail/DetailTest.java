/*
 * Drives the detail screens through the app's own routes under Robolectric and checks views,
 * started intents and the ServerRule's JSON store. Each test calls open, which routes a path with
 * a Bundle of extras, builds the Activity the router started, records its controller in opened and
 * settles the main looper. Tests then poll with waitFor until server-backed views change, and
 * compare against the store through article and media. Time moves only in settle and waitFor,
 * which idle the main looper with its clock so delayed posts run. closeScreens takes down, after
 * each test, whatever close did not already remove from opened.
 */
package com.ixvatro.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvatro.commonview.widget.ChangeFontSizeDialog;
import com.ixvatro.detail.mvp.ui.activity.GalleryActivity;
import com.ixvatro.detail.mvp.ui.activity.newdetail.NativeBridge;
import com.ixvatro.mine.bean.ReadData;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static com.ixvatro.usercenter.UserCenterTest.callBack;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.layout;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail module from the routes the app opens, against the stand-in server: the article page
 * by sysCode with its bridge, bottom bar and more menu, the gallery, the in-app browser, the
 * short-video pager and the detail provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class DetailTest {

    /**
     * As a class rule, one server and its store live across every test in the class, so a change
     * one test makes to an article (likes, hits) is still there in the next; some tests read the
     * current count before acting instead of assuming a starting value.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Holds every controller build created, in creation order. JUnit makes a new instance for each
     * test method, so the list starts empty per test; close removes an entry before destroying it
     * so closeScreens does not destroy it again.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // the LitePal and EventBus stand-ins outlive a test: screens are taken down properly
        for (ActivityController<?> c : opened) {
            // Catching per controller means one screen whose lifecycle call throws does not stop
            // the controllers after it from being taken down.
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    @Test
    public void articlePageShowsServerCountsPraisesOnceAndSavesHistory() throws Exception {
        // Removing any local history row first makes the later lookup prove that this visit wrote
        // it, not a row left by an earlier test.
        DataSupport.deleteAll(ReadData.class, "articleId = ?", "a3001");
        Activity page = open("/detail/common", extras("articleId", "a3001", "sysCode", "news", "type", "common"));
        TextView likes = page.findViewById(R.id.phraiseNum);
        // The like count arrives with the asynchronous detail response, so the loop polls until
        // the label reads the server's 12.
        waitFor(() -> "12".contentEquals(likes.getText()));
        ShadowWebView web = shadowOf(web(page.findViewById(R.id.webView)));
        // Only the prefix is checked, so anything appended after the page path does not matter;
        // the URL itself is the failure message.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("https://app-api.example/h5/article/a3001.html"));
        // The bottom bar's comment label must equal the store's comment count, turned into a
        // string by the + "" concatenation.
        assertEquals(article("a3001").get("comments").getAsInt() + "", ((TextView) page.findViewById(R.id.commentnum)).getText().toString());
        ReadData read = DataSupport.where("articleId = ?", "a3001").findFirst(ReadData.class);
        assertEquals(article("a3001").get("listTitle").getAsString(), read.getTitle());

        // The first praise goes to the server, and both the label and the stored likes move from
        // 12 to 13.
        page.findViewById(R.id.phraise).performClick();
        waitFor(() -> "13".contentEquals(likes.getText()));
        assertEquals(13, article("a3001").get("likes").getAsInt());
        page.findViewById(R.id.phraise).performClick();
        // settle rather than waitFor, because nothing is expected to change; the count must stay
        // at 13 after a fixed second of looper time.
        settle();
        assertEquals("a second praise is ignored", 13, article("a3001").get("likes").getAsInt());

        page.findViewById(R.id.comment).performClick();
        // The comment button starts the comment list for the same article id.
        Intent comments = lastStarted();
        assertTrue(comments.getComponent().getClassName().endsWith("CommentListActivity"));
        assertEquals("a3001", comments.getStringExtra("articleId"));

        // the page's script calls the jsobj bridge
        NativeBridge bridge = (NativeBridge) web.getJavascriptInterface(NativeBridge.NAME);
        // renderFinish with an empty payload makes the page hand its praise data back to the
        // script through a javascript: URL loaded into the web view.
        bridge.renderFinish("");
        settle();
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:window.appapi.loadPhraiseData("));
        // The payload names two pictures and position 1; the gallery receives the URL list
        // unchanged as media_list.
        bridge.checkBigPic("{\"position\":1,\"urls\":[\"https://img.example/b1.jpg\",\"https://img.example/b2.jpg\"]}");
        settle();
        Intent pictures = lastStarted();
        assertEquals(GalleryActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(Arrays.asList("https://img.example/b1.jpg", "https://img.example/b2.jpg"), pictures.getStringArrayListExtra("media_list"));

        // the more menu: font size opens its dialog; collecting signed out asks to sign in
        ViewGroup toolbar = page.findViewById(R.id.toolbar);
        ((ViewGroup) toolbar.getChildAt(toolbar.getChildCount() - 1)).getChildAt(0).performClick();
        // The more menu is the first child of the toolbar's last child; its dialog is searched by
        // label and the matching row is clicked.
        clickText(ShadowDialog.getLatestDialog(), "字体大小");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeFontSizeDialog);
        ((ViewGroup) toolbar.getChildAt(toolbar.getChildCount() - 1)).getChildAt(0).performClick();
        clickText(ShadowDialog.getLatestDialog(), "收藏");
        // Collecting while signed out leads to the sign-in screen instead of saving.
        assertTrue(lastStarted().getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void commentSignedOutOpensOneEditorAfterSignInAndReachesThePage() throws Exception {
        Activity page = open("/detail/common", extras("articleId", "a3002", "sysCode", "news"));
        ShadowWebView web = shadowOf(web(page.findViewById(R.id.webView)));
        // Waiting for the article page load ensures the detail response has arrived before the
        // bottom bar is tapped.
        waitFor(() -> web.getLastLoadedUrl() != null && web.getLastLoadedUrl().contains("a3002.html"));
        page.findViewById(R.id.commentlay).performClick();
        // Signed out, the comment bar starts sign-in for result with request code 1000.
        ShadowActivity.IntentForResult toLogin = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1000, toLogin.requestCode);
        lastStarted();
        signIn("13800000001");
        // the sign-in screen returns its intent, the caller's extras in it
        shadowOf(page).receiveResult(toLogin.intent, Activity.RESULT_OK, toLogin.intent);
        // Returning RESULT_OK from sign-in makes the page start the editor for result, request
        // code 2000.
        ShadowActivity.IntentForResult toEditor = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(2000, toEditor.requestCode);
        // Exactly one further started intent is expected and then none, so a second editor start
        // would fail here.
        assertNotNull(shadowOf(page).getNextStartedActivity());
        assertNull("one editor only", shadowOf(page).getNextStartedActivity());

        // The editor is built from the page's own intent; saving finishes it, and its result
        // intent is handed back to the page as the real return would.
        Activity editor = build(toEditor.intent).get();
        ((EditText) editor.findViewById(R.id.edit)).setText("写得好，点赞！");
        editor.findViewById(R.id.save).performClick();
        waitFor(editor::isFinishing);
        shadowOf(page).receiveResult(toEditor.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        String appended = web.getLastLoadedUrl();
        // The new comment reaches the page's script through appendComment, with the typed text
        // inside the call.
        assertTrue(appended, appended.startsWith("javascript:window.appapi.appendComment(") && appended.contains("写得好，点赞！"));
    }

    @Test
    public void sysCodePicksTheDetailCallOfflineClosesAndFailureShowsErrorView() throws Exception {
        // paper: the paper detail, no bottom bar
        Activity paper = open("/detail/common", extras("articleId", "pp1", "sysCode", "paper"));
        // sysCode paper loads the paper detail; the bottom bar is hidden for it.
        ShadowWebView paperWeb = shadowOf(web(paper.findViewById(R.id.webView)));
        waitFor(() -> paperWeb.getLastLoadedUrl() != null && paperWeb.getLastLoadedUrl().contains("pp1.html"));
        assertEquals(View.GONE, paper.findViewById(R.id.detailBottombar).getVisibility());
        // The paper screen is taken down before the next one opens, so its bottom bar leaves the
        // event bus first.
        close(paper);

        // ask: the question detail; its praise goes to the question's support call
        Activity ask = open("/detail/common", extras("articleId", "q1", "sysCode", "ask"));
        // For sysCode ask the count comes from the question, starting at 2, and a praise is stored
        // as the question's zanNum rather than as article likes.
        TextView likes = ask.findViewById(R.id.phraiseNum);
        waitFor(() -> "2".contentEquals(likes.getText()));
        ask.findViewById(R.id.phraise).performClick();
        waitFor(() -> "3".contentEquals(likes.getText()));
        assertEquals(3, SERVER.server().store().byField("detail.asks", "id", "q1").get("zanNum").getAsInt());

        // an article the server no longer has (code -1): told, and the page closes
        Activity gone = open("/detail/common", extras("articleId", "nope", "sysCode", "news"));
        // The id nope gets code -1 from the server; the screen finishes itself and shows the
        // offline toast.
        waitFor(gone::isFinishing);
        assertEquals("该文章已下线", ShadowToast.getTextOfLatestToast());

        // the server fails: the error view shows, and a tap on it asks again
        AtomicInteger asked = new AtomicInteger();
        // This route replaces the server's handler for down1: each request is counted and then
        // fails by throwing.
        SERVER.server().route("GET", "/api/v2/articles/detail/down1", r -> {
            asked.incrementAndGet();
            throw new IllegalStateException("服务维护中");
        });
        Activity failed = open("/detail/common", extras("articleId", "down1", "sysCode", "news"));
        View empty = failed.findViewById(R.id.detailEmpty);
        // Both conditions are needed: exactly one request was made and the error view's image is
        // visible.
        waitFor(() -> asked.get() == 1 && empty.findViewById(R.id.empty_img).getVisibility() == View.VISIBLE);
        // Unlike the code -1 case, a failed request leaves the screen open.
        assertFalse(failed.isFinishing());
        empty.performClick();
        // A tap on the error view repeats the request, so the counter reaches 2.
        waitFor(() -> asked.get() == 2);
    }

    @Test
    public void galleryShowsArticlePicturesAndGivenList() throws Exception {
        // Opened by article id, the gallery loads that article's pictures; the indicator 1/3 means
        // three pictures, shown with the first caption and the article title.
        Activity gallery = open("/detail/picture", extras("articleId", "a3043", "sysCode", "news"));
        waitFor(() -> text(gallery).contains("1/3"));
        assertTrue(text(gallery).contains("飞机在跑道上滑行准备起飞。"));
        assertTrue(text(gallery).contains("科技：国产大飞机完成新航线首飞"));
        ((ViewPager) gallery.findViewById(R.id.gallery_viewpager)).setCurrentItem(1);
        // Moving the pager to index 1 updates the indicator to 2/3 and shows the second picture's
        // caption.
        waitFor(() -> text(gallery).contains("2/3") && text(gallery).contains("机组人员向送行的人群挥手。"));

        Bundle given = new Bundle();
        given.putStringArrayList("media_list", new ArrayList<>(Arrays.asList("https://img.example/b1.jpg", "https://img.example/b2.jpg")));
        // With a list and cur_index 1 and no article id, the gallery starts on the second of two
        // pictures, so the indicator reads 2/2.
        given.putInt("cur_index", 1);
        Activity viewer = open("/detail/picture", given);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.page_indicator_bottom)).getText().toString());
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.gallery_viewpager)).getAdapter().getCount());
    }

    @Test
    public void browserShowsTheLinkAndUploadsAPickedVideo() throws Exception {
        // The link route takes the URL and title as extras; the title shows on the screen.
        Activity browser = open("/detail/link", extras("url", "https://app-api.example/h5/guide/index.html", "title", "办事指南"));
        assertTrue(text(browser).contains("办事指南"));
        // The app's web view is the first child of the frame and is unwrapped to the system view
        // to read what it loaded.
        android.webkit.WebView view = web(((ViewGroup) browser.findViewById(R.id.frame)).getChildAt(0));
        assertEquals("https://app-api.example/h5/guide/index.html", shadowOf(view).getLastLoadedUrl());

        // Storage permissions are granted before the pick, ahead of the upload path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File clip = new File(browser.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        // A 4096-byte file in the cache dir is queued as the next picker result, a single video.
        PictureSelector.setNextSelection(Collections.singletonList(new LocalMedia(clip.getPath(), 5000, PictureConfig.TYPE_VIDEO, "video/mp4")));
        // The upload count is taken before the call so the check below does not depend on uploads
        // made by earlier tests.
        int before = SERVER.server().store().all("detail.uploads").size();
        ((NativeBridge) shadowOf(view).getJavascriptInterface(NativeBridge.NAME)).getVideoUrl("");
        waitFor(() -> "视频上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // the video and its cover frame
        assertEquals(before + 2, SERVER.server().store().all("detail.uploads").size());
        // The uploaded video's server URL is passed to the page's script through setVideoUrl.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:window.appapi.setVideoUrl(\"https://app-api.example/upload/"));
    }

    @Test
    public void shortVideoPagerPlaysFromTheArticlePraisesOnceAndCountsHitsOnClose() throws Exception {
        Intent intent = route("/detail/tik_tok", extras("articleId", "a3044"));
        // The routed intent is built directly here instead of through open.
        ActivityController<Activity> controller = build(intent);
        Activity pager = controller.get();
        RecyclerView list = pager.findViewById(R.id.msg_act_video_tiktok_rv);
        // Polls until the store returns the article for a3044, since media reads it without a null
        // check.
        waitFor(() -> article("a3044") != null);
        // The expected first clip is the URL of the first resource of the article's first media
        // entry; the player must be on it.
        String anchorUrl = media("a3044");
        waitFor(() -> anchorUrl.equals(GSYVideoManager.instance().getCurrentUrl()));
        // The pager opens with four videos around the given article.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView title = pager.findViewById(R.id.msg_item_tik_tok_title_tv);
        assertEquals(article("a3044").get("title").getAsString(), title.getText().toString());

        // Likes are read from the store first, because the class-wide server may already hold
        // changes from other tests.
        int likes = article("a3044").get("likes").getAsInt();
        TextView praise = pager.findViewById(R.id.operate_praise);
        praise.performClick();
        // The label must show one more than the stored likes before the click.
        waitFor(() -> (likes + 1 + "").contentEquals(praise.getText()));
        assertEquals(likes + 1, article("a3044").get("likes").getAsInt());
        praise.performClick();
        settle();
        assertEquals("a second praise is ignored", likes + 1, article("a3044").get("likes").getAsInt());

        // pulling down asks for the videos before the first one (mode 1)
        ((SmartRefreshLayout) pager.findViewById(R.id.msg_act_video_tiktok_refreshLayout)).autoRefresh();
        // A refresh adds one earlier video, taking the list from four to five.
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        // Hits are read before closing; taking the screen down reports a view, so the stored count
        // must grow.
        int hits = article("a3044").get("hits").getAsInt();
        close(pager);
        waitFor(() -> article("a3044").get("hits").getAsInt() > hits);
    }

    @Test
    public void detailProviderOpensTheScreenByTypeAndKeepsPraiseState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", "a9001");
        // getDetail with only an article id decides the screen by the article's type; a9001 leads
        // to the gallery.
        RouterDataManager.doDetailMethod(app, "getDetail", params);
        AtomicReference<Intent> shown = new AtomicReference<>();
        // The lambda cannot assign a local, so the first non-null started intent is kept in the
        // reference and later rounds stop asking.
        waitFor(() -> {
            if (shown.get() == null) {
                shown.set(lastStarted());
            }
            return shown.get() != null;
        });
        Intent started = shown.get();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a9001", started.getStringExtra("articleId"));
        AtomicReference<Object> missing = new AtomicReference<>();
        params.put("articleId", "nope");
        // For an unknown id, the callBack passed in the map receives the failure value failed:.
        params.put("callBack", callBack(missing));
        RouterDataManager.doDetailMethod(app, "getDetail", params);
        waitFor(() -> missing.get() != null);
        assertEquals("failed:", missing.get());

        HashMap<String, Object> praise = new HashMap<>();
        praise.put("articleId", "a3002");
        praise.put("sysCode", "news");
        // Before any praise, a3002 counts as not praised.
        assertEquals(false, RouterDataManager.doDetailMethod(app, "isPraise", praise));
        // num is the current count the caller knows (5); one praise makes both the provider's
        // count and the stored likes 6.
        praise.put("num", 5);
        AtomicReference<Object> praised = new AtomicReference<>();
        praise.put("callBack", callBack(praised));
        RouterDataManager.doDetailMethod(app, "praise", praise);
        waitFor(() -> Boolean.TRUE.equals(RouterDataManager.doDetailMethod(app, "isPraise", praise)));
        assertEquals(6, RouterDataManager.doDetailMethod(app, "getPraiseNum", praise));
        assertEquals(6, article("a3002").get("likes").getAsInt());
        // queryAllPraisedId takes no parameters and lists every praised id, now including a3002.
        assertTrue(((List<?>) RouterDataManager.doDetailMethod(app, "queryAllPraisedId", null)).contains("a3002"));
    }

    @Test
    public void commentCountInTheBottomBarOpensTheCommentList() throws Exception {
        Activity page = open("/detail/common", extras("articleId", "a3002", "sysCode", "news"));
        ShadowWebView web = shadowOf(web(page.findViewById(R.id.webView)));
        // The article page must have loaded before the count in the bottom bar is tapped.
        waitFor(() -> web.getLastLoadedUrl() != null && web.getLastLoadedUrl().contains("a3002.html"));
        lastStarted();
        page.findViewById(R.id.commentnum).performClick();
        Intent comments = lastStarted();
        assertNotNull(comments);
        assertTrue(comments.getComponent().getClassName().endsWith("CommentListActivity"));
        // Tapping the count opens the same comment list as the comment button, for the article on
        // screen.
        assertEquals("a3002", comments.getStringExtra("articleId"));
    }

    @Test
    public void linkPageCallsBeforeItsArticleArrivedDoNotCrash() throws Exception {
        // The detail request for down2 always fails, so the page never receives its article.
        SERVER.server().route("GET", "/api/v2/articles/detail/down2", r -> {
            throw new IllegalStateException("服务维护中");
        });
        // type link with a url shows that page in the web view instead of the app's article page.
        Activity page = open("/detail/common", extras("articleId", "down2", "sysCode", "news", "type", "link",
                "url", "https://gov.example/notice/2.html"));
        NativeBridge bridge = (NativeBridge) shadowOf(web(page.findViewById(R.id.webView))).getJavascriptInterface(NativeBridge.NAME);
        // Bridge calls that need the article are made while it is still missing; the check is only
        // that the page stays open afterwards.
        bridge.sub("");
        bridge.goGovDetail("");
        bridge.comment("");
        settle();
        assertFalse(page.isFinishing());
    }

    @Test
    public void browserPageHidesAndShowsItsShareButton() throws Exception {
        Activity browser = open("/detail/link", extras("url", "https://app-api.example/h5/guide/index.html", "title", "办事指南"));
        android.webkit.WebView view = web(((ViewGroup) browser.findViewById(R.id.frame)).getChildAt(0));
        NativeBridge bridge = (NativeBridge) shadowOf(view).getJavascriptInterface(NativeBridge.NAME);
        ViewGroup toolbar = browser.findViewById(R.id.toolbar);
        // The share button is the first child of the toolbar's last child; it starts out visible.
        View share = ((ViewGroup) toolbar.getChildAt(toolbar.getChildCount() - 1)).getChildAt(0);
        assertEquals(View.VISIBLE, share.getVisibility());
        // share 1 hides the button and share 2 shows it again, each applied after the looper runs.
        bridge.share("{\"share\":\"1\"}");
        settle();
        assertEquals(View.GONE, share.getVisibility());
        bridge.share("{\"share\":\"2\"}");
        settle();
        assertEquals(View.VISIBLE, share.getVisibility());
    }

    @Test
    public void browserGivesTheBridgeOnlyToTheAppsOwnPages() throws Exception {
        // A page on another host gets no bridge object; the app's own H5 host does.
        Activity other = open("/detail/link", extras("url", "https://gov.example/guide/index.html"));
        assertNull(shadowOf(web(((ViewGroup) other.findViewById(R.id.frame)).getChildAt(0))).getJavascriptInterface(NativeBridge.NAME));
        Activity own = open("/detail/link", extras("url", "https://h5.news-portal.example/guide.html"));
        assertNotNull(shadowOf(web(((ViewGroup) own.findViewById(R.id.frame)).getChildAt(0))).getJavascriptInterface(NativeBridge.NAME));
    }

    @Test
    public void shortVideoPagerKeepsThePlayingVideoWhenEarlierOnesArrive() throws Exception {
        Activity pager = open("/detail/tik_tok", extras("articleId", "a3044"));
        RecyclerView list = pager.findViewById(R.id.msg_act_video_tiktok_rv);
        String anchorUrl = media("a3044");
        waitFor(() -> anchorUrl.equals(GSYVideoManager.instance().getCurrentUrl()));
        // The adapter position of the first visible row is recorded before earlier videos arrive.
        int shown = list.getChildAdapterPosition(list.getChildAt(0));
        ((SmartRefreshLayout) pager.findViewById(R.id.msg_act_video_tiktok_refreshLayout)).autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        settle();
        // After one video is inserted before it, the same row sits one position later and the
        // player is still on the anchor clip.
        assertEquals(shown + 1, list.getChildAdapterPosition(list.getChildAt(0)));
        assertEquals(anchorUrl, GSYVideoManager.instance().getCurrentUrl());
    }

    @Test
    public void shortVideoPagerReportsLoadedVideosAsInserted() throws Exception {
        Activity pager = open("/detail/tik_tok", extras("articleId", "a3036"));
        RecyclerView list = pager.findViewById(R.id.msg_act_video_tiktok_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        AtomicInteger inserted = new AtomicInteger();
        // The observer counts inserted rows only, so a full data-set change would leave the count
        // at 0.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.addAndGet(itemCount);
            }
        });
        ((SmartRefreshLayout) pager.findViewById(R.id.msg_act_video_tiktok_refreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Loading more adds one video, reported as exactly one inserted row.
        assertEquals(1, inserted.get());
    }

    // ---- helpers ----

    private static Bundle extras(String... pairs) {
        // Arguments are read as key, value pairs: extras("a", "1", "b", "2") gives two string
        // extras. An odd count makes pairs[i + 1] run past the array.
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    private static Intent route(String path, Bundle extras) {
        // The route is opened from the application context; the intent it started is returned, and
        // an assertion names the path if none was started.
        RouterHelper.open(RuntimeEnvironment.getApplication(), path, extras);
        Intent intent = lastStarted();
        assertNotNull("no screen was opened for " + path, intent);
        return intent;
    }

    /** Opens a route as the app does and starts the screen it leads to. */
    private Activity open(String path, Bundle extras) throws Exception {
        return build(route(path, extras)).get();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> build(Intent intent) throws Exception {
        // The screen class is loaded by the component name in the intent; the cast is unchecked
        // because the class is only known at run time.
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the screen through create, start and resume. The controller is recorded
        // before settling, so a failure while settling still leaves it for closeScreens.
        ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        return controller;
    }

    /** Takes a screen down as leaving it does (its bottom bar leaves the event bus). */
    private void close(Activity screen) {
        // A copy is iterated because matching entries are removed from opened during the loop.
        for (ActivityController<?> c : new ArrayList<>(opened)) {
            if (c.get() == screen) {
                opened.remove(c);
                c.pause().stop().destroy();
            }
        }
    }

    private static JsonObject article(String id) {
        // Looks up the article in detail.articles by articleId; callers use the result directly
        // and do not check for null.
        return SERVER.server().store().byField("detail.articles", "articleId", id);
    }

    private static String media(String id) {
        // Walks medias[0].resources[0].url of the stored article.
        return article(id).getAsJsonArray("medias").get(0).getAsJsonObject()
                .getAsJsonArray("resources").get(0).getAsJsonObject().get("url").getAsString();
    }

    /** The system web view inside the app's (X5 SDK) web view. */
    private static android.webkit.WebView web(View view) {
        // The app's web view wraps a system WebView; the shadows work only on the inner one.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
    }

    private static void clickText(Dialog dialog, String label) {
        // The decor view is laid out first so findText can reach the dialog's rows.
        View root = dialog.getWindow().getDecorView();
        layout(root);
        View view = findText(root, label);
        assertNotNull(label + " not in " + text(root), view);
        // Label text views often carry no listener, so the walk goes up from the match to the
        // nearest ancestor that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Runs the main looper, its clock included, for about a second. */
    private static void settle() {
        // Ten rounds of 100 ms idling advance the looper clock by one second. The 30 ms real
        // sleeps give work on other threads time to post its results.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main looper on (its clock included, for delayed work) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // The deadline is ten seconds of wall time. Each round advances the looper by 100 ms
        // before testing the condition, so delayed posts can satisfy it.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The latest toast is put in the failure message because screens report errors through
        // toasts.
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
