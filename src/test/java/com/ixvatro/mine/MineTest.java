/*
 * Exercises the mine tab and the screens it opens by their router paths through open(path,
 * bundle), against a local HTTP server held in a class rule. It uses helpers shared from
 * UserCenterTest for signing in, waiting and reading view text. Results are checked in three ways:
 * the screen named by the last started Intent, values read back through
 * RouterDataManager.doMineMethod or doUserMethod, and the records in the server's store or the
 * LitePal database. The local helpers tap a row and name the next screen, wait for a newly shown
 * dialog, and save read-history rows.
 */
package com.ixvatro.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvatro.detail.mvp.ui.activity.newdetail.NativeBridge;
import com.ixvatro.commonsdk.utils.FileCache;
import com.ixvatro.commonsdk.utils.download.DownloadManager;
import com.ixvatro.mine.bean.InfomationData;
import com.ixvatro.mine.bean.InfomationItem;
import com.ixvatro.mine.bean.ReadData;
import com.ixvatro.mine.manager.InfomationStatusManager;
import com.ixvatro.mine.manager.UpdateService;
import com.ixvatro.mine.mvp.ui.MyInfomationFragment;
import com.ixvatro.mine.mvp.ui.adapter.MyInfomationAdapter;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.usercenter.manager.CollectionManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okio.Okio;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

import static com.ixvatro.usercenter.UserCenterTest.callBack;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.http;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.layout;
import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static com.ixvatro.usercenter.UserCenterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab and the screens it opens, from their routes, against the stand-in server: rows,
 * settings with the update types, font size and reading mode, feedback, tip-off, history's
 * seven-day window, notifications and life services.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Applied once around the whole class; tests read and change its records through
     * SERVER.server().store().
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void mineTabHeaderAndRowsFollowSignIn() throws Exception {
        // When signed out, the header shows the login prompt, and rows that need an account lead
        // to the login screen.
        Activity tab = open("/mine/mine_activity", null);
        assertTrue(text(tab).contains("点击登录"));
        assertEquals("LoginActivity", tap(tab, R.id.login_lay));
        assertEquals("SettingsActivity", tap(tab, R.id.set_lay));
        assertEquals("HistoryActivity", tap(tab, R.id.history_lay));
        assertEquals("FeedBackActivity", tap(tab, R.id.feed_lay));
        // My orders needs an account, unlike history and feedback, which open their own screens.
        assertEquals("LoginActivity", tap(tab, R.id.myorder_lay));

        signIn("13800000001");
        Activity signedIn = open("/mine/mine_activity", null);
        assertTrue(text(signedIn).contains("读者小王"));
        // u101 booked a live that has pushes: the unread dot shows
        waitFor(() -> signedIn.findViewById(R.id.myinfo_count).getVisibility() == View.VISIBLE);
        assertEquals("EditUserInfoActivity", tap(signedIn, R.id.login_lay));
        assertEquals("MyCollectionActivity", tap(signedIn, R.id.collect_lay));
        assertEquals("MyLiveOrderActivity", tap(signedIn, R.id.myorder_lay));
        assertEquals("MyInfomationActivity", tap(signedIn, R.id.myinfo_lay));
        assertEquals("MyCommentActivityV2", tap(signedIn, R.id.comment_lay));
        assertEquals("OrdinaryMessageActivity", tap(signedIn, R.id.mymessage_lay));
        ((CompoundButton) signedIn.findViewById(R.id.nightopen)).setChecked(true);
        assertEquals(true, RouterDataManager.doMineMethod(signedIn, "isNightMode", null));
    }

    @Test
    public void settingsClearCacheAboutAndSignOut() throws Exception {
        signIn("13800000002");
        Activity settings = open("/mine/setting", null);
        assertTrue(text(settings).contains("v1.2.7"));
        assertEquals("AboutActivity", tap(settings, R.id.about_lay));
        assertEquals("CancelAccountContentActivity", tap(settings, R.id.rl_cancellation));
        // Puts 2048 bytes in the cache directory so there is something to clear before the size
        // reads "0M".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        Files.write(cached.toPath(), new byte[2048]);
        settings.findViewById(R.id.clear_lay).performClick();
        waitFor(() -> "0M".equals(((TextView) settings.findViewById(R.id.cache_size)).getText().toString()));

        settings.findViewById(R.id.exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, RouterDataManager.doUserMethod(settings, "isLogined", null));
        assertTrue(settings.isFinishing());

        Activity about = open("/mine/about", null);
        assertTrue(text(about).contains("1.2.7"));
        // The privacy link starts a screen with the extra key "privacy".
        about.findViewById(R.id.privacy).performClick();
        assertEquals("privacy", lastStarted().getStringExtra("key"));
    }

    @Test
    public void webPageLogoutSignsOutAsTheSettingsScreenDoes() throws Exception {
        signIn("13800000002");
        Bundle link = new Bundle();
        link.putString("url", "https://app-api.example/h5/guide/index.html");
        Activity browser = open("/detail/link", link);
        // Takes the platform WebView inside the wrapper in frame's first child, because the
        // JavaScript interface is registered on it.
        View web = ((com.tencent.smtt.sdk.WebView) ((ViewGroup) browser.findViewById(R.id.frame)).getChildAt(0)).getView();
        ((NativeBridge) shadowOf((android.webkit.WebView) web).getJavascriptInterface(NativeBridge.NAME)).logout("");
        ShadowLooper.idleMainLooper();
        assertEquals(false, RouterDataManager.doUserMethod(browser, "isLogined", null));
    }

    /** The newest version above the app's decides: none, optional (type 1) or forced (type 2, only when checked automatically). */
    @Test
    public void updateCheckIsOptionalOrForcedAndInstallsTheDownload() throws Exception {
        Activity settings = open("/mine/setting", null);
        settings.findViewById(R.id.check_lay).performClick();
        waitFor(() -> "您的客户端版本已是最新版".equals(ShadowToast.getTextOfLatestToast()));

        // Has the server publish release 128, newer than the app, as the optional type.
        http("/stub/mine/publish_release?versionCode=128");
        settings.findViewById(R.id.check_lay).performClick();
        // An optional update can be cancelled and keeps its close button.
        Dialog optional = waitForDialog();
        assertTrue(text(optional.getWindow().getDecorView()).contains("发现新版本"));
        assertTrue(text(optional.getWindow().getDecorView()).contains("新增生活服务入口"));
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.mine_view_upgrade_close).getVisibility());
        optional.dismiss();

        // Release 130 is the forced type, but a check started by hand still lets the user put it
        // off.
        http("/stub/mine/publish_release?versionCode=130");
        settings.findViewById(R.id.check_lay).performClick();
        Dialog asked = waitForDialog();
        assertTrue("a forced version checked by hand can still be put off", shadowOf(asked).isCancelable());
        assertTrue(text(asked.getWindow().getDecorView()).contains("重要安全更新"));
        asked.dismiss();
        HashMap<String, Object> auto = new HashMap<>();
        auto.put("auto", true);
        // With auto=true the same release gives the forced form: not cancelable and no close
        // button.
        RouterDataManager.doMineMethod(settings, "checkUpdate", auto);
        Dialog forced = waitForDialog();
        assertTrue(text(forced.getWindow().getDecorView()).contains("您当前的版本需要升级"));
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.mine_view_upgrade_close).getVisibility());
        forced.findViewById(R.id.mine_view_upgrade_go).performClick();

        // Tapping the go button starts UpdateService with the download URL as an extra.
        Intent download = shadowOf(settings).getNextStartedService();
        assertEquals("https://download.example/peoplezh/peoplezh-1.3.0.apk", download.getStringExtra(UpdateService.EXTRA_DOWNLOAD_URL));
        // The service is built and its onStartCommand called directly, because Robolectric only
        // records started services and does not run them.
        UpdateService service = Robolectric.buildService(UpdateService.class, download).create().get();
        service.onStartCommand(download, 0, 1);
        Application app = RuntimeEnvironment.getApplication();
        // The service downloads the apk and then starts the installer Intent with the apk MIME
        // type.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("peoplezh-1.3.0.apk"));
    }

    /** The update's apk is whole when the download's callback records or installs it. */
    @Test
    public void downloadedApkIsWholeWhenItsCallbackRuns() throws Exception {
        AtomicReference<String> release = new AtomicReference<>();
        DownloadManager.getInstance().downloadFile("https://download.example/peoplezh/peoplezh-1.3.0.apk",
                FileCache.getApkPath(), "peoplezh-1.3.0.apk", null, path -> {
                    // Opens the apk as a zip and reads its META-INF/release.txt; any exception is
                    // stored as text so waitFor ends and the assertion shows the error.
                    try (ZipFile apk = new ZipFile(path)) {
                        release.set(Okio.buffer(Okio.source(apk.getInputStream(apk.getEntry("META-INF/release.txt")))).readUtf8());
                    } catch (Exception e) {
                        release.set(e.toString());
                    }
                });
        waitFor(() -> release.get() != null);
        assertEquals("versionCode=130\nversionName=1.3.0\n", release.get());
    }

    @Test
    public void fontSizeAndReadModeAreStoredAndReadBackByProvider() throws Exception {
        Activity font = open("/mine/font_size", null);
        SeekBar seek = font.findViewById(R.id.mine_news_details_more_font_seek);
        seek.setProgress(100);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand
        // as a finished drag would.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(5, RouterDataManager.doMineMethod(font, "getHtmlFontSize", null));
        seek.setProgress(30);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Progress snaps to steps of 25, e.g. 30 becomes 25; the values here fit size = progress /
        // 25 + 1, so 100 gives 5, 25 gives 2 and 75 gives 4.
        assertEquals(25, seek.getProgress());
        assertEquals(2, RouterDataManager.doMineMethod(font, "getHtmlFontSize", null));

        // the article pages change it through the provider's dialog
        HashMap<String, Object> params = new HashMap<>();
        AtomicReference<Object> chosen = new AtomicReference<>();
        // callBack(chosen) records the size the dialog reports.
        params.put("callBack", callBack(chosen));
        RouterDataManager.doMineMethod(font, "showFontSizeDialog", params);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SeekBar dialogSeek = dialog.findViewById(R.id.news_details_more_font_seek);
        // The dialog opens at the stored progress.
        assertEquals(25, dialogSeek.getProgress());
        dialogSeek.setProgress(75);
        shadowOf(dialogSeek).getOnSeekBarChangeListener().onStopTrackingTouch(dialogSeek);
        assertEquals(4, chosen.get());
        assertEquals(4, RouterDataManager.doMineMethod(font, "getHtmlFontSize", null));

        Activity mode = open("/mine/read_mode", null);
        ((CompoundButton) mode.findViewById(R.id.wifi)).setChecked(true);
        assertEquals(true, RouterDataManager.doMineMethod(mode, "isWifiLoadImageEnable", null));
        // noLay turns image mode off, and hasLay turns it back on.
        mode.findViewById(R.id.noLay).performClick();
        assertEquals(false, RouterDataManager.doMineMethod(mode, "getImageMode", null));
        mode.findViewById(R.id.hasLay).performClick();
        assertEquals(true, RouterDataManager.doMineMethod(mode, "getImageMode", null));
    }

    @Test
    public void feedbackRefusesEmptyAndKeepsSubmitted() throws Exception {
        Activity feedback = open("/mine/feed_back", null);
        int before = SERVER.server().store().all("mine.guestbooks").size();
        ((EditText) feedback.findViewById(R.id.feed_back_content)).setText("   ");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feed_back_content)).setText("  希望字号能再大一点  ");
        ((EditText) feedback.findViewById(R.id.contact_info)).setText("13800000001");
        feedback.findViewById(R.id.feedback_submit).performClick();
        Dialog result = waitForDialog();
        assertTrue(text(result.getWindow().getDecorView()).contains("提交成功"));
        List<JsonObject> kept = SERVER.server().store().all("mine.guestbooks");
        assertEquals(before + 1, kept.size());
        assertEquals("希望字号能再大一点", kept.get(kept.size() - 1).get("content").getAsString());
        assertEquals("13800000001", kept.get(kept.size() - 1).get("contact").getAsString());
        // Looper time of 2.6 s is enough for the screen to finish after the success dialog.
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void tipOffNeedsTwentyCharactersAndUploadsImagesFirst() throws Exception {
        // Storage permissions are granted so the image picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity tipOff = open("/mine/baoliao", null);
        ((EditText) tipOff.findViewById(R.id.ed_title)).setText("路灯坏了");
        ((EditText) tipOff.findViewById(R.id.ed_content)).setText("太短了");
        // Three characters of content fall short of the 20 required.
        tipOff.findViewById(R.id.btn_submit).performClick();
        assertEquals("爆料的内容至少20个字符", ShadowToast.getTextOfLatestToast());
        long refused = System.currentTimeMillis();

        RecyclerView images = tipOff.findViewById(R.id.list);
        for (String name : new String[]{"p1.png", "p2.png"}) {
            File file = new File(tipOff.getCacheDir(), name);
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            // Queues the media the picker returns next; the list's last child is the add-image
            // cell, and layout makes sure children exist before one is clicked.
            PictureSelector.setNextSelection(Collections.singletonList(
                    new LocalMedia(file.getPath(), 0, PictureConfig.TYPE_IMAGE, "image/png")));
            layout(images);
            images.getChildAt(images.getChildCount() - 1).performClick();
            ShadowLooper.idleMainLooper();
        }
        ((EditText) tipOff.findViewById(R.id.ed_content)).setText("北关街与民主路交叉口的路灯已经坏了一周，晚上出行很不方便。");
        ((EditText) tipOff.findViewById(R.id.ed_name)).setText("李女士");
        ((EditText) tipOff.findViewById(R.id.ed_contactInfo)).setText("13900000000");
        // the button takes one tap per two seconds (of the real clock)
        Thread.sleep(Math.max(0, refused + 2100 - System.currentTimeMillis()));
        tipOff.findViewById(R.id.btn_submit).performClick();
        waitFor(tipOff::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The images are uploaded before the tip-off is stored; its record lists both image URLs
        // in the order they were picked.
        List<JsonObject> kept = SERVER.server().store().find("mine.revelations", o -> "路灯坏了".equals(o.get("title").getAsString()));
        assertEquals(1, kept.size());
        assertEquals("李女士", kept.get(0).get("name").getAsString());
        assertEquals(2, kept.get(0).getAsJsonArray("images").size());
        assertTrue(kept.get(0).getAsJsonArray("images").get(1).getAsString().endsWith("/p2.png"));
    }

    /** Only the last seven days are shown (older reads are dropped); some or all can be deleted. */
    @Test
    public void historyShowsLastSevenDaysAndDeletes() throws Exception {
        // One day in milliseconds is 86,400,000; the reads are saved 1 s, 2 s, 6 days and 8 days
        // old.
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        read("a1", "今天读的第一篇", now - 1000);
        read("a2", "今天读的第二篇", now - 2000);
        read("a3", "六天前读的", now - 6 * day);
        read("a4", "八天前读的", now - 8 * day);
        Activity history = open("/mine/read_history", null);
        waitFor(() -> text(history).contains("六天前读的"));
        assertFalse(text(history).contains("八天前读的"));
        // The eight-day-old read is deleted from the database as well as hidden, leaving 3 rows.
        assertEquals(3, DataSupport.findAll(ReadData.class).size());

        RecyclerView list = history.findViewById(R.id.historyList);
        // "编辑" turns on selection mode; the row holding the second title is then selected by
        // clicking it.
        findText(history.getWindow().getDecorView(), "编辑").performClick();
        ShadowLooper.idleMainLooper();
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains("今天读的第二篇")) {
                list.getChildAt(i).performClick();
            }
        }
        // Deleting the selection removes only that row from the database.
        history.findViewById(R.id.deletetv).performClick();
        waitFor(() -> DataSupport.findAll(ReadData.class).size() == 2);
        waitFor(() -> !text(history).contains("今天读的第二篇"));
        assertTrue(text(history).contains("今天读的第一篇"));
        // Turns selection mode on again, then delete_all empties the table.
        findText(history.getWindow().getDecorView(), "编辑").performClick();
        history.findViewById(R.id.delete_all).performClick();
        waitFor(() -> DataSupport.findAll(ReadData.class).size() == 0);
    }

    @Test
    public void notificationsListLivePushesAndMarkTappedRead() throws Exception {
        signIn("13800000001");
        Activity notices = open("/mine/infomation", null);
        ((ViewPager) notices.findViewById(R.id.act_infomation_view_pager)).setCurrentItem(1);
        waitFor(() -> text(notices).contains("正在直播"));
        assertTrue(text(notices).contains("您预约的直播《政务访谈：社区养老服务怎么办》明天开播"));
        // r502 is a live this account did not book, so its notice is not listed.
        assertFalse("not booked: r502", text(notices).contains("加装电梯"));
        View dot = notices.findViewById(R.id.item_info_count);
        assertEquals(View.VISIBLE, dot.getVisibility());
        ((View) dot.getParent()).performClick();
        waitFor(() -> InfomationStatusManager.queryReadStatus("r501", "u101"));
        assertTrue(notices.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(notices).getResultCode());
    }

    /** A notice goes away on the next refresh once its booking is cancelled, even when none is left. */
    @Test
    public void notificationsRefreshDropsCancelledBookingsNotice() throws Exception {
        signIn("13900000061");
        // The booking is made through the user module's router method, which must answer true.
        assertEquals(true, liveOrder("addLiveOrder", "r503"));
        Activity notices = open("/mine/infomation", null);
        ((ViewPager) notices.findViewById(R.id.act_infomation_view_pager)).setCurrentItem(1);
        waitFor(() -> text(notices).contains("暑期中小学生安全提示"));

        assertEquals(true, liveOrder("deleteLiveOrder", "r503"));
        // Calls refreshDataFromNet on each MyInfomationFragment directly, as the screen would on
        // refresh.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) notices).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInfomationFragment) {
                ((MyInfomationFragment) f).refreshDataFromNet();
            }
        }
        // The notice must go even when no notice is left after the cancelled booking.
        waitFor(() -> !text(notices).contains("暑期中小学生安全提示"));
    }

    @Test
    public void collectionDropsAnOpenedArticleUncollectedMeanwhile() throws Exception {
        signIn("13800000001");
        android.support.v4.app.FragmentActivity screen = open("/usercenter/collection", null);
        ((ViewPager) screen.findViewById(R.id.act_collection_view_pager)).setCurrentItem(1);
        waitFor(() -> text(screen).contains("城市更新让老街区焕发新活力"));
        layout(screen.getWindow().getDecorView());
        View row = findText(screen.getWindow().getDecorView(), "城市更新让老街区焕发新活力");
        // Walks up from the title's view to the row that is the RecyclerView's direct child.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Sends a touch down and up to the row to open the article.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Removes the collection while the article is open.
        assertEquals(true, liveOrder("deleteCollection", "a2001"));
        waitFor(() -> !CollectionManager.getInstance().isCollect("a2001", ""));
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Calls onResume on every fragment directly, as a return from the article would, so
            // the list reloads without the removed article.
            f.onResume();
        }
        // Lays out again on each poll so the reloaded rows are bound before their text is read.
        waitFor(() -> { layout(screen.getWindow().getDecorView()); return !text(screen).contains("城市更新让老街区焕发新活力"); });
        assertTrue(text(screen).contains("夏季防汛工作部署会召开"));
    }

    /**
     * Calls a user-module router method with the given articleId and an empty messageId, then
     * waits for its callback and returns the value it passed, true on success in these tests.
     */
    private static Object liveOrder(String method, String id) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", id);
        params.put("messageId", "");
        AtomicReference<Object> done = new AtomicReference<>();
        params.put("callBack", callBack(done));
        RouterDataManager.doUserMethod(RuntimeEnvironment.getApplication(), method, params);
        waitFor(() -> done.get() != null);
        return done.get();
    }

    /** The live's title is shown bold in its notice, also when the notice begins with it. */
    @Test
    public void noticeBoldsTheTitleAtItsStart() throws Exception {
        InfomationItem live = new InfomationItem();
        // The title is 4 characters, so the bold span must cover 0 to 4 of the notice text.
        live.setTitle("政务访谈");
        InfomationData notice = new InfomationData();
        notice.setData(live);
        notice.setTitle("政务访谈明天开播");
        SpannableString shown = MyInfomationAdapter.convert(notice);
        boolean bold = false;
        for (StyleSpan span : shown.getSpans(0, shown.length(), StyleSpan.class)) {
            // Any one span that is bold and covers exactly 0 to 4 is enough.
            bold |= span.getStyle() == Typeface.BOLD && shown.getSpanStart(span) == 0 && shown.getSpanEnd(span) == 4;
        }
        assertTrue(bold);
    }

    @Test
    public void lifeServiceLoadsFirstOnlineService() throws Exception {
        Activity life = open("/mine/life_service", null);
        com.tencent.smtt.sdk.WebView web = life.findViewById(R.id.webview);
        // Polls because the page URL is set only after the service list arrives from the server.
        waitFor(() -> web.getUrl() != null);
        assertEquals("https://life.example/shebao/index.html", web.getUrl());
    }

    /** Taps a row of a screen and gives the simple name of the screen it opens. */
    private static String tap(Activity activity, int id) {
        // Moves the main looper's clock 1.1 s ahead before each click, so taps made back to back
        // are 1.1 s apart on that clock.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        activity.findViewById(id).performClick();
        Intent next = lastStarted();
        // Null when the click started nothing; otherwise the name after the last dot.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static Dialog waitForDialog() throws Exception {
        // Remembers the current dialog so only a newly shown one ends the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Saves one read-history row of type "news" at the given time through LitePal.
     */
    private static void read(String id, String title, long time) {
        ReadData data = new ReadData();
        data.setArticleId(id);
        data.setTitle(title);
        data.setType("news");
        data.setReadTime(time);
        data.save();
    }
}
