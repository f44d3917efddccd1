/*
 * Drives the app's start flow end to end under Robolectric against a local HTTP server held in a
 * class rule. Each test builds SplashActivity or MainActivity, then lets the main looper run
 * through idle or waitFor so server answers can arrive. It then follows the most recently started
 * Intent to the next screen with the shared start and lastStarted helpers. Several tests change
 * the server's Store, such as versions, greyModes, navImages and patches, and the versions change
 * is undone in a finally block. The helpers tabs, tap and assertShown read MainActivity's private
 * tab layout and check which of its four tagged fragments is visible.
 */
package com.ixvatro.main;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.commonsdk.utils.GreyModeUtils;
import com.ixvatro.commonsdk.utils.SystemManager;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.widget.tablayout.CommonTabLayout;
import com.ixvatro.main.bean.PushData;
import com.ixvatro.main.bean.SplashAdData;
import com.ixvatro.main.mvp.ui.activity.MainActivity;
import com.ixvatro.main.mvp.ui.activity.SplashActivity;
import com.ixvatro.main.push.HandlePushMsgActivity;
import com.ixvatro.main.push.PushIntentService;
import com.ixvatro.main.utils.HotFixHelper;
import com.ixvatro.main.utils.NavImageManager;
import com.ixvatro.patch_core.Callback;
import com.ixvatro.patch_core.HotFixExecutor;
import com.ixvatro.patch_core.SecurityVerifyPatch;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.PCApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.meituan.robust.Patch;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import stubserver.Store;

import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static com.ixvatro.usercenter.UserCenterTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start after the privacy dialog, against the stand-in server: the basic mode on a
 * refusal, the splash ad cached for the next start, which screen follows the splash, the main
 * screen's five tabs and badge, double back, the delayed update check and push; grey mode, the
 * navigation image, night mode, JMLink deep links and the hot patch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class MainTest {

    /**
     * Applied once around the whole class rather than per test; tests reach its records through
     * SERVER.server().store().
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Resets the static Constant.BASE_APP flag after every test, so a value set during one start
     * does not carry into the next test in the same JVM.
     */
    @After
    public void fullApp() {
        Constant.BASE_APP = false;
    }

    /**
     * Overrides the class-wide AcceptedApplication with PCApplication, so the splash screen shows
     * the privacy dialog whose "no" button is tapped below.
     */
    @Test
    @Config(application = PCApplication.class)
    public void refusingPrivacyGivesBasicModeWithTwoTabs() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // Runs the posted work of the refusal so the follow-up notice dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(notice.getWindow().getDecorView()).contains("基础功能"));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advances 25 looper steps of 100 ms, past the splash delay, so the next screen's Intent
        // has been recorded.
        idle(2500);
        // first install: the guide, whose skip opens the main screen
        Activity guide = start(lastStarted());
        guide.findViewById(R.id.jump).performClick();
        MainActivity main = start(lastStarted());
        CommonTabLayout tabs = tabs(main);
        // Basic mode keeps only two tabs and hides the centre button.
        assertEquals(2, tabs.getTabCount());
        assertTrue(text(tabs).contains("首页 | 留言板"));
        assertEquals(View.GONE, main.findViewById(R.id.bottom_center).getVisibility());
        tap(tabs, 1);
        assertShown(main, MainActivity.TAG_MESSAGE);
        // With true as the default, this passes whether the key is absent or stored true; it fails
        // only if the refusal stored false.
        assertTrue(PreferenceNoClearUtils.getBoolPreference("showPrivacy", true, main));
    }

    @Test
    public void splashAdIsCachedThenShownWithCountdownAndClickReported() throws Exception {
        // Without this the splash screen would go to the guide instead of the main screen.
        installedWithGuideSeen();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On the first start no ad has been cached yet, so the counter stays hidden and the splash
        // moves straight on to the main screen.
        idle(2500);
        assertEquals(View.GONE, first.findViewById(R.id.ad_counter).getVisibility());
        assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());

        // The second start finds the ad fetched during the first one; a single 100 ms step is
        // enough because nothing has to be downloaded first.
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(100);
        TextView counter = next.findViewById(R.id.ad_counter);
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertEquals("3s 跳过", counter.getText().toString());
        ViewGroup container = next.findViewById(R.id.splashContainer);
        // The ad view is the container's last child; clicking it reports the click to the server's
        // splashAdClicks records and starts the main screen with the ad as a parcel.
        container.getChildAt(container.getChildCount() - 1).performClick();
        // Polls because the click is reported over the network, not synchronously.
        waitFor(() -> !SERVER.server().store().all("splashAdClicks").isEmpty());
        assertEquals("9001", SERVER.server().store().all("splashAdClicks").get(0).get("id").getAsString());
        Intent toMain = lastStarted();
        SplashAdData ad = toMain.getParcelableExtra("data");
        assertEquals("2", ad.getLinkType());
        // link type 2 opens the browser from the main screen
        start(toMain);
        assertEquals("https://www.example/zanhuang/spring", lastStarted().getDataString());
    }

    @Test
    public void screenAfterSplashFollowsInstallGuideVersionAndPush() throws Exception {
        // With nothing marked as installed, the splash screen leads to the guide.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(3500);
        // The regex strips everything up to the last dot, e.g.
        // ".mvp.ui.activity.GuidePageActivity" becomes "GuidePageActivity".
        assertEquals("GuidePageActivity", lastStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // A stored guide version of 0 still leads to the guide, while 1 (set by
        // installedWithGuideSeen) leads to the main screen.
        PreferenceNoClearUtils.saveIntPreference("guide_page_version", 0, RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(3500);
        assertEquals("GuidePageActivity", lastStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        installedWithGuideSeen();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(3500);
        assertEquals("MainActivity", lastStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // Extras id, title and syscode mark this start as coming from a push notification.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("id", "a1").putExtra("title", "标题").putExtra("syscode", "live");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // Read with no idle first: the splash forwards to HandlePushMsgActivity during setup and
        // finishes itself without waiting for its timer.
        Intent handle = lastStarted();
        assertEquals(HandlePushMsgActivity.class.getName(), handle.getComponent().getClassName());
        assertEquals("live", ((PushData) handle.getParcelableExtra("push_data")).getSyscode());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenSwitchesFiveTabsAndShowsUnreadBadge() throws Exception {
        // Signs in the account whose unread notifications give the badge checked below.
        signIn("13800000001");
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        CommonTabLayout tabs = tabs(main);
        // Five slots but four labels in the text: slot 2 is the centre button, which starts a
        // screen instead of showing a fragment.
        assertEquals(5, tabs.getTabCount());
        assertTrue(text(tabs), text(tabs).contains("首页 | 互动 | 留言板 | 我的"));
        assertShown(main, MainActivity.TAG_HOME);
        // Slot 1 shows the live fragment and slot 3 the message fragment; tap idles the looper so
        // the fragment transaction has run before assertShown.
        tap(tabs, 1);
        assertShown(main, MainActivity.TAG_LIVE);
        tap(tabs, 3);
        assertShown(main, MainActivity.TAG_MESSAGE);
        // the centre button starts leaving a message and keeps the tab shown
        tap(tabs, 2);
        assertTrue(lastStarted().getComponent().getClassName().contains("WantMessageStepOne"));
        assertShown(main, MainActivity.TAG_MESSAGE);
        // u101 has unread notifications: the badge on mine until that tab is opened
        waitFor(() -> tabs.getThumbView(4).getVisibility() == View.VISIBLE);
        ((View) tabs.getThumbView(4).getParent()).performClick();
        assertEquals(View.GONE, tabs.getThumbView(4).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, MainActivity.TAG_MINE);
    }

    @Test
    public void doubleBackExitsAndUpdateCheckRunsAfterStart() throws Exception {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Lets the delayed start work run: push initialisation and the update check.
        idle(2500);
        // push is turned on; the update check is silent while this build (1.2.7) is the newest
        assertNotNull(PushManager.getInstance().getClientid(main));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // No time passes between the two back presses, so the second one falls inside the exit
        // window and finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // Adds a release with versionCode 128 so the check at the next start finds a newer version
        // and shows its dialog.
        JsonObject newer = new JsonObject();
        newer.addProperty("versionCode", 128);
        newer.addProperty("versionName", "1.2.8");
        newer.addProperty("type", "1");
        newer.addProperty("description", "赞皇之家 1.2.8");
        SERVER.server().store().add("versions", newer);
        try {
            start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            idle(2500);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 | 赞皇之家 1.2.8"));
        } finally {
            // Removes the added release even when an assertion fails, so later tests on the same
            // server still see 1.2.7 as the newest build.
            SERVER.server().store().remove("versions", v -> v.get("versionCode").getAsInt() == 128);
        }
    }

    @Test
    public void pushPayloadBecomesNotificationThatOpensTheInteractiveTab() throws Exception {
        PCApplication app = (PCApplication) RuntimeEnvironment.getApplication();
        // The payload is handed straight to the push SDK, which starts a service carrying it.
        PushManager.getInstance().initialize(app);
        JsonObject payload = new JsonObject();
        payload.addProperty("id", "l2001");
        payload.addProperty("title", "防汛工作新闻发布会");
        payload.addProperty("desc", "正在直播");
        payload.addProperty("syscode", "interactive");
        assertTrue(PushManager.getInstance().receivePayload(app, "task1", "msg1", payload.toString().getBytes("UTF-8")));
        // Skips started service Intents that lack the "payload" extra, e.g. ones started during
        // initialisation; delivered ends null if none has it.
        Intent delivered = shadowOf(app).getNextStartedService();
        while (delivered != null && !delivered.hasExtra("payload")) {
            delivered = shadowOf(app).getNextStartedService();
        }
        // Runs PushIntentService's handler directly on the delivered Intent; it must post exactly
        // one notification.
        Robolectric.buildIntentService(PushIntentService.class, delivered).handleIntent();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's PendingIntent wraps the Intent that opens HandlePushMsgActivity.
        Intent tapped = shadowOf(posted.get(0).contentIntent).getSavedIntent();

        // The handler forwards to the main screen, and syscode "interactive" selects the live tab
        // once the looper has run.
        HandlePushMsgActivity handler = start(tapped);
        MainActivity main = start(lastStarted());
        idle(1000);
        assertShown(main, MainActivity.TAG_LIVE);
        assertTrue(handler.isFinishing());

        // other syscodes: a live opens its room, an article its detail, anything else the main screen
        assertEquals("LiveRoomActivity", pushOpens("live", "l2001"));
        assertEquals("NewsDetailActivity", pushOpens("article", "a3001"));
        assertEquals("MainActivity", pushOpens("other", "l2001"));
    }

    @Test
    public void articleIntentOnTheMainScreenOpensItsDetail() throws Exception {
        // MainActivity started with syscode "article" and an articleId starts the article's detail
        // screen.
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("syscode", "article").putExtra("articleId", "a3001"));
        // Polls until the last started Intent targets NewsDetailActivity; a null result just means
        // keep waiting.
        waitFor(() -> {
            Intent opened = lastStarted();
            return opened != null && opened.getComponent().getClassName().endsWith("NewsDetailActivity");
        });
    }

    @Test
    public void greyModeAndNavigationImageFromTheServerApplyAtStart() throws Exception {
        // These store changes are not undone, so greyModes stay switched on for the rest of this
        // server's tests.
        Store store = SERVER.server().store();
        // the list is read from its end, so of home (2) and global (1) grey the first entry wins
        store.first("greyModes", o -> o.get("type").getAsInt() == 2).addProperty("status", 1);
        JsonObject nav = new JsonObject();
        nav.addProperty("imgUrl", "https://img.example/loading/bottom_2.png");
        // Adds a navigation image record whose imgUrl must come back through NavImageManager.
        store.add("navImages", nav);
        installedWithGuideSeen();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash window's background is a LayerDrawable; its bottom_icon layer is checked to
        // still be present below.
        LayerDrawable background = (LayerDrawable) splash.getWindow().getDecorView().getBackground();
        // Fresco's pipeline does not finish under Robolectric: the image's address arrives, and
        // the layout's own bottom layer stays until a bitmap does
        waitFor(() -> NavImageManager.getInstance().getNavImageResult() != null && GreyModeUtils.isHomeMode());
        assertEquals(nav.get("imgUrl").getAsString(), NavImageManager.getInstance().getNavImageResult().getData().getLoadingImgsBottom().getImgUrl());
        assertNotNull(background.findDrawableByLayerId(R.id.bottom_icon));
        // Grey mode shows as a hardware layer on the decor view; without grey the layer type is
        // NONE.
        assertEquals(View.LAYER_TYPE_HARDWARE, splash.getWindow().getDecorView().getLayerType());
        // home grey: only while the home tab shows
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Home grey applies on the home tab; switching to slot 3 (the message tab) removes the
        // layer.
        assertEquals(View.LAYER_TYPE_HARDWARE, main.getWindow().getDecorView().getLayerType());
        tap(tabs(main), 3);
        assertEquals(View.LAYER_TYPE_NONE, main.getWindow().getDecorView().getLayerType());

        // Turning on the global entry (type 1) makes the next splash start enter global mode.
        store.first("greyModes", o -> o.get("type").getAsInt() == 1).addProperty("status", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(GreyModeUtils::isGlobalMode);
    }

    @Test
    public void nightModeFromMineTabDimsTheMainScreen() throws Exception {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // Night mode adds one overlay child to the decor view, so the count before is the baseline
        // for both checks.
        int children = decor.getChildCount();
        tap(tabs(main), 4);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_MINE);
        CompoundButton night = mine.getView().findViewById(R.id.nightopen);
        night.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children + 1, decor.getChildCount());
        // kept for the next start
        MainActivity next = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(children + 1, ((ViewGroup) next.getWindow().getDecorView()).getChildCount());
        // Only the first activity's decor is checked after switching off.
        night.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void jmLinkDeepLinkOpensArticleOrMainScreen() throws Exception {
        installedWithGuideSeen();
        // A link naming sysCode "article" with an articleId opens the detail screen.
        assertEquals("NewsDetailActivity", deepLinkOpens("articleId=a3001&sysCode=article&type=common"));
        // a value missing: the main screen; "interactive": the main screen on that tab
        assertEquals("MainActivity", deepLinkOpens("articleId=a3001&type=common"));
        // type=interactive reaches the main screen as the "type" extra, which selects the live tab
        // once the looper has run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, deepLink("type=interactive")).setup().get();
        waitFor(splash::isFinishing);
        Intent toMain = lastStarted();
        assertEquals("interactive", toMain.getStringExtra("type"));
        MainActivity main = start(toMain);
        idle(1000);
        assertShown(main, MainActivity.TAG_LIVE);
    }

    /**
     * Builds an ACTION_VIEW Intent for the app's custom scheme, with the query appended after
     * "link?".
     */
    private static Intent deepLink(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("zhjiguang://link?" + query));
    }

    /**
     * Waits for the splash screen to finish, then names the screen it started last.
     */
    private static String deepLinkOpens(String query) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, deepLink(query)).setup().get();
        waitFor(splash::isFinishing);
        return lastStarted().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void hotPatchInfoIsDecryptedCheckedAndItsFileVerified() throws Exception {
        // the app's own fetch at its start is answered (no patch) before one is served
        idle(1000);
        Application app = RuntimeEnvironment.getApplication();
        // Arbitrary bytes served as upload p1 in Base64; the patch url points at that upload on
        // the same server.
        byte[] jar = "patch classes".getBytes("UTF-8");
        JsonObject file = new JsonObject();
        file.addProperty("id", "p1");
        file.addProperty("content", Base64.getEncoder().encodeToString(jar));
        SERVER.server().store().add("detail.uploads", file);
        JsonObject patch = new JsonObject();
        patch.addProperty("name", "1.1");
        patch.addProperty("url", SERVER.server().url() + "/upload/p1/patch.jar");
        // The md5 is taken from a file holding the same bytes, so the downloaded patch's md5
        // matches.
        patch.addProperty("md5", SecurityVerifyPatch.getFileMD5(write(new File(app.getCacheDir(), "expected"), jar)));
        // An empty appHash passes the build check, while "another-build" fails below.
        patch.addProperty("appHash", "");
        // targetClientId is a comma-separated list; this device's UUID is its second entry.
        patch.addProperty("targetClientId", "other-device," + DeviceParameter.getUUID(app));

        // this device is named, the hash and url are right and 1.1 is newer: downloaded and
        // verified, then the Robust stand-in reports it not applied
        File safe = new File(app.getCacheDir(), "robust/patch_temp.jar");
        assertEquals("not applied", fetchPatch(encrypt(patch.toString())));
        assertArrayEquals(jar, Files.readAllBytes(safe.toPath()));
        safe.delete();
        // rejected before any download
        patch.addProperty("targetClientId", "other-device");
        assertEquals("failed", fetchPatch(encrypt(patch.toString())));
        patch.remove("targetClientId");
        patch.addProperty("appHash", "another-build");
        assertEquals("failed", fetchPatch(encrypt(patch.toString())));
        patch.addProperty("appHash", "");
        assertEquals("failed", fetchPatch(Base64.getEncoder().encodeToString(patch.toString().getBytes("UTF-8"))));
        assertEquals("failed", fetchPatch("remove"));
        // Still absent after the deletion above, so none of the rejected cases downloaded the
        // file.
        assertFalse(safe.exists());
        // a fetched patch only above the installed patch's version; the installed patch itself
        // passes when the app starts it again
        Patch installed = new Gson().fromJson(patch, Patch.class);
        HotFixExecutor.saveInstalledPatch(installed, app);
        // The fetched info names the same version as the installed patch, so it is not accepted.
        assertFalse(HotFixExecutor.checkPatch(app, installed, encrypt(patch.toString())));
        assertTrue(HotFixExecutor.checkPatch(app, installed, null));
        installed.setName("1.2");
        assertTrue(HotFixExecutor.checkPatch(app, installed, null));
    }

    /**
     * Adds a served patch item, runs one fetch and maps the callback onto a word: onSuccess gives
     * "applied", onFailed with null "failed", and onFailed with an error "not applied".
     */
    private static String fetchPatch(String item) throws Exception {
        JsonObject served = new JsonObject();
        served.addProperty("item", item);
        SERVER.server().store().add("patches", served);
        AtomicReference<String> outcome = new AtomicReference<>();
        HotFixHelper.fetch(RuntimeEnvironment.getApplication(), new Callback() {
            @Override
            public void onSuccess(String message) {
                // compareAndSet keeps only the first outcome, so a later callback cannot overwrite
                // it.
                outcome.compareAndSet(null, "applied");
            }

            @Override
            public void onFailed(Throwable t) {
                outcome.compareAndSet(null, t == null ? "failed" : "not applied");
            }
        });
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    /** The patch info as the server keeps it: DES/ECB/PKCS5 with the app's key, in Base64. */
    private static String encrypt(String info) throws Exception {
        // DESKeySpec uses only the first 8 bytes of the key material it is given.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("hospxhpfjnv".getBytes("UTF-8"))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(info.getBytes("UTF-8")));
    }

    /**
     * Returns the file so it can be passed inline to getFileMD5.
     */
    private static File write(File file, byte[] content) throws Exception {
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * Starts HandlePushMsgActivity with a PushData carrying the given syscode and id, then names
     * the first screen it starts; gtActionId is set to -1 for every call.
     */
    private static String pushOpens(String syscode, String id) throws Exception {
        PushData data = new PushData();
        data.setId(id);
        data.setTitle("t");
        data.setSyscode(syscode);
        data.setGtActionId(-1);
        start(new Intent(RuntimeEnvironment.getApplication(), HandlePushMsgActivity.class).putExtra("push_data", data));
        AtomicReference<Intent> opened = new AtomicReference<>();
        waitFor(() -> {
            opened.set(lastStarted());
            return opened.get() != null;
        });
        return opened.get().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Marks the app installed and the guide as seen at version 1, which makes the splash screen
     * lead to the main screen.
     */
    private static void installedWithGuideSeen() {
        SystemManager.setInstalled(RuntimeEnvironment.getApplication());
        PreferenceNoClearUtils.saveIntPreference("guide_page_version", 1, RuntimeEnvironment.getApplication());
    }

    /**
     * Reads MainActivity's private mTabLayout field by reflection; renaming that field makes every
     * caller throw NoSuchFieldException.
     */
    private static CommonTabLayout tabs(MainActivity main) throws Exception {
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField("mTabLayout");
        f.setAccessible(true);
        return (CommonTabLayout) f.get(main);
    }

    /**
     * Clicks the tab view that holds the badge view at that position, then runs the looper so the
     * fragment switch completes.
     */
    private static void tap(CommonTabLayout tabs, int position) {
        ((View) tabs.getThumbView(position).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For each of the four tags, the fragment must be present and not hidden exactly when it is
     * the expected tag; the tag is the failure message.
     */
    private static void assertShown(MainActivity main, String tag) {
        for (String t : new String[]{MainActivity.TAG_HOME, MainActivity.TAG_LIVE, MainActivity.TAG_MESSAGE, MainActivity.TAG_MINE}) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(t);
            assertEquals(t, t.equals(tag), f != null && !f.isHidden());
        }
    }

    /** Lets ms pass on the main looper, giving the server's answers time to arrive. */
    static void idle(long ms) throws InterruptedException {
        // Each step moves looper time 100 ms and then sleeps 30 ms of real time so server threads
        // can post their answers. ms is rounded up to a multiple of 100: idle(0) does nothing, and
        // idle(2500) is 25 steps of about 750 ms of real time.
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }
}
