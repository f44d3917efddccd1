/*
 * Robolectric tests of user-centre flows, plus static helpers that other test classes import. Each
 * test reaches a screen through open (router, then start) or start, acts on its views, then uses
 * waitFor to pump the main looper until network results arrive. Results are checked through
 * toasts, UserManager, the router's user methods and the server's stored records read through
 * SERVER. signIn runs the phone and SMS calls directly through await and saves the result, so
 * tests that only need a signed-in user skip the screens. lastStarted empties Robolectric's
 * started-activity queues, so each open acts on the newest start.
 */
package com.ixvatro.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.commonview.widget.vcview.VerificationCodeView;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.ui.activity.BindPhoneActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.msglib.manager.MessageOperateManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre's jobs from the routes the app opens, against the stand-in server: phone sign-in,
 * third-party sign-in with phone binding, profile, collections, live bookings, account cancel, and
 * the token rule (-2 refreshes once; a second -2 signs out). The static helpers serve the mine tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * A class rule, so server state carries across tests in this class; phones 13800000001 and
     * 13800000002 each appear in two tests and resolve to the users u101 and u102.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void phoneSignInRefusesBadInputThenSignsInAndResumesCaller() throws Exception {
        Bundle caller = new Bundle();
        caller.putString("path", "/usercenter/collection");
        Activity login = open("/usercenter/login", caller);
        // With no phone typed, the click is refused locally with a toast and no code request is
        // sent.
        login.findViewById(R.id.login_get_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        login.findViewById(R.id.login_get_code).performClick();
        // The code screen is started for a result only after the code request succeeds, so the
        // test polls the queue with peek, which leaves the start in place.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        // getNext removes the start from the queue, so later checks do not see it again.
        ShadowActivity.IntentForResult toCode = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("13800000001", toCode.intent.getStringExtra("phoneNum"));

        // Starting from the sign-in screen's own intent gives the code screen the phoneNum extra
        // it needs.
        Activity code = start(toCode.intent);
        String sent = smsCode("13800000001");
        // The wrong code is chosen so it can never equal the sent one: if the server sent "000000"
        // the test types "111111", otherwise it types "000000".
        typeCode(code, sent.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave no session stored.
        assertFalse(UserManager.isLogined(code));

        typeCode(code, sent);
        waitFor(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.isLogined(code));
        assertEquals("读者小王", RouterDataManager.doUserMethod(code, "getNickName", null));
        assertEquals("u101", RouterDataManager.doUserMethod(code, "getOpenId", null));
        // Comparing with the token stored on the server for u101 shows the app keeps exactly the
        // token it was issued.
        assertEquals(user("u101").get("access_token").getAsString(), RouterDataManager.doUserMethod(code, "getAccessToken", null));

        // the sign-in screen closes with the caller's extras, so the caller goes on to its path
        shadowOf(login).receiveResult(toCode.intent, Activity.RESULT_OK, shadowOf(code).getResultIntent());
        // Feeding the code screen's result back closes the sign-in screen.
        assertTrue(login.isFinishing());
        // The "path" extra from the caller's bundle comes back in the result intent, which lets
        // the caller go on to the collection screen.
        assertEquals("/usercenter/collection", shadowOf(login).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void thirdPartySignInWithoutPhoneBindsOne() throws Exception {
        Activity login = open("/usercenter/login", null);
        // The QQ account has no phone yet, so the app starts the bind screen for a result instead
        // of signing in.
        login.findViewById(R.id.login_qq).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toBind = shadowOf(login).getNextStartedActivityForResult();
        assertFalse("not signed in before the phone is bound", UserManager.isLogined(login));

        Activity bind = start(toBind.intent);
        ((EditText) bind.findViewById(R.id.phone)).setText("13900000021");
        bind.findViewById(R.id.send_code).performClick();
        // smsCode reads the last code the server recorded for this phone, so the test waits for
        // the sent toast before reading it; reading earlier could find no code or an older one.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.code)).setText(smsCode("13900000021"));
        // The submit button's id is used as it stands.
        bind.findViewById(R.id.commeit).performClick();
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(UserManager.isLogined(bind));
        assertEquals("QQ用户", UserManager.getNickName(bind));
        JsonObject user = SERVER.server().store().byField("users", "openid", UserManager.getOpenId(bind));
        assertEquals("13900000021", user.get("bindPhone").getAsString());
        // The bound user record keeps the third-party account in "thirds", and the first entry's
        // type is "6" after the QQ path.
        assertEquals("6", user.getAsJsonArray("thirds").get(0).getAsJsonObject().get("type").getAsString());
    }

    /** The bind screen spaces the number 3-4-4 as it is typed; a space typed at the end is dropped. */
    @Test
    public void bindPhoneFormatsTheNumberAndDropsATypedSpace() throws Exception {
        Activity bind = start(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        EditText phone = bind.findViewById(R.id.phone);
        phone.setText("1381");
        assertEquals("138 1", phone.getText().toString());
        // A space typed after "138 1" is dropped, so the text stays "138 1"; appending seven
        // digits then gives "138 1234 5678", with a second space after the seventh digit.
        phone.getText().append(" ");
        assertEquals("138 1", phone.getText().toString());
        phone.getText().append("2345678");
        assertEquals("138 1234 5678", phone.getText().toString());
    }

    @Test
    public void editProfileChangesAvatarAndNicknameWithinItsRules() throws Exception {
        signIn("13900000031");
        Application app = RuntimeEnvironment.getApplication();
        // Granting storage permissions lets the avatar pick proceed without stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity edit = open("/usercenter/editinfo", null);
        assertEquals("13900000031", ((TextView) edit.findViewById(R.id.phone_number)).getText().toString());

        File picked = new File(app.getCacheDir(), "face.png");
        // A small file on disk gives the upload a real file to send.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Queues this file as the picked image, so the click on the avatar row completes without
        // any picker UI.
        PictureSelector.setNextSelection(Collections.singletonList(
                new LocalMedia(picked.getPath(), 0, PictureConfig.TYPE_IMAGE, "image/png")));
        edit.findViewById(R.id.userlay).performClick();
        String openid = UserManager.getOpenId(edit);
        // The upload and the profile update run in the background, so the test polls the server
        // record until its avatar is set.
        waitFor(() -> !user(openid).get("avatar").getAsString().isEmpty());
        String avatar = user(openid).get("avatar").getAsString();
        // The stored avatar address ends with the picked file's name.
        assertTrue(avatar, avatar.endsWith("/face.png"));
        // The app's local copy of the avatar is updated separately from the server, so it needs
        // its own wait.
        waitFor(() -> avatar.equals(UserManager.getAvatar(edit)));

        edit.findViewById(R.id.certifiy_lay).performClick();
        // The real-name row starts a screen in another module; only the class name it targets is
        // checked, and that screen is never built.
        assertEquals("com.ralrobex.message.ui.real_id.ChangeRealIdActivity", lastStarted().getComponent().getClassName());
        edit.findViewById(R.id.namelay).performClick();
        Activity nick = start(lastStarted());
        EditText name = nick.findViewById(R.id.name);
        // For a new user the default nickname ends with the phone's last four digits, here 0031.
        assertEquals("用户0031", name.getText().toString());
        // Seventeen characters exceed the 16-character limit, so the screen refuses the name
        // locally with a toast and stays open.
        name.setText("一二三四五六七八九十一二三四五六七");
        nick.findViewById(R.id.commit).performClick();
        assertEquals("昵称最多16个字", ShadowToast.getTextOfLatestToast());
        // This name passes the length check but the server refuses its content, so the screen must
        // still be open afterwards.
        name.setText("赌博达人");
        nick.findViewById(R.id.commit).performClick();
        waitFor(() -> "内容不合规，请修改后提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nick.isFinishing());
        // Sixteen characters with a space at each end, eighteen in all, are accepted and stored
        // without the spaces, so the limit applies to the trimmed name.
        name.setText(" 一二三四五六七八九十一二三四五六 ");
        nick.findViewById(R.id.commit).performClick();
        waitFor(nick::isFinishing);
        assertEquals("一二三四五六七八九十一二三四五六", user(openid).get("nickName").getAsString());
        assertEquals("一二三四五六七八九十一二三四五六", UserManager.getNickName(edit));
    }

    @Test
    public void collectionShowsServerFavoursAddsAndDeletesSelected() throws Exception {
        signIn("13800000002");
        Application app = RuntimeEnvironment.getApplication();
        // collect two articles the way the article pages do, through the user provider
        for (String id : new String[]{"a9001", "a9002"}) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("articleId", id);
            params.put("listTitle", "文章" + id);
            params.put("type", "news");
            params.put("sysCode", "news");
            params.put("date", "1717200000000");
            AtomicReference<Object> done = new AtomicReference<>();
            params.put("callBack", callBack(done));
            RouterDataManager.doUserMethod(app, "addCollection", params);
            waitFor(() -> done.get() != null);
            // Success delivers true to onSuccess; a failure would store a "failed:" string, and
            // this assertion would then print it.
            assertEquals(true, done.get());
        }
        // Waits until the app itself also reports the last article as collected, not only the
        // server.
        waitFor(() -> Boolean.TRUE.equals(RouterDataManager.doUserMethod(app, "isCollected", articleParams("a9002"))));
        // The server holds exactly two favours for u102 after the two adds.
        assertEquals(2, user("u102").getAsJsonArray("favors").size());

        // and two message-board threads, as the thread pages do
        for (int tid : new int[]{1001, 1002}) {
            AtomicReference<Object> done = new AtomicReference<>();
            // The true argument asks for an add, and onSuccess reports true back; onFail stores a
            // marker string so the assertion fails at once instead of waiting out the timeout.
            MessageOperateManager.collect(app, true, tid, new MessageOperateManager.OperateCallback() {
                @Override
                public void onSuccess(boolean add) {
                    done.set(add);
                }

                @Override
                public void onFail() {
                    done.set("failed");
                }
            });
            waitFor(() -> done.get() != null);
            assertEquals(true, done.get());
        }

        Activity screen = open("/usercenter/collection", null);
        // tab "留言" first, from the message board
        waitFor(() -> text(screen).contains("幼儿园收费标准何时公开") && text(screen).contains("建议增加夜间公交线路"));
        // Page 1 of the pager is the article tab; page 0 is the message tab that shows first.
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.act_collection_view_pager);
        pager.setCurrentItem(1);
        waitFor(() -> text(screen).contains("文章a9001") && text(screen).contains("文章a9002"));
        // The edit button is found by its text; edit mode is what lets a row click toggle that
        // row's checkbox.
        findText(screen.getWindow().getDecorView(), "编辑").performClick();
        // The pager holds both tabs' lists, and depth-first order puts the message tab's list
        // first, so index 1 is the article list.
        RecyclerView list = (RecyclerView) find(pager, RecyclerView.class, 1);
        // Without a measure and layout pass the RecyclerView creates no child rows, and getChildAt
        // would find nothing.
        layout(list);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (text(list.getChildAt(i)).contains("文章a9002")) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        // In edit mode a row click toggles its checkbox instead of opening the article.
        row.performClick();
        assertTrue(((CheckBox) find(row, CheckBox.class, 0)).isChecked());
        screen.findViewById(R.id.deletetv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly the selected favour is removed on the server, leaving only a9001.
        assertEquals(1, user("u102").getAsJsonArray("favors").size());
        assertEquals("a9001", user("u102").getAsJsonArray("favors").get(0).getAsJsonObject().get("articleId").getAsString());
        // The list is refreshed after the server delete, so the row disappears later than the
        // toast.
        waitFor(() -> !text(screen).contains("文章a9002"));
        assertTrue(text(screen).contains("文章a9001"));
    }

    @Test
    public void liveBookingsListBookAndCancel() throws Exception {
        signIn("13800000001");
        Activity from = open("/usercenter/order", null);
        waitFor(() -> text(from).contains("政务访谈：社区养老服务怎么办"));
        // book a second live the way the live pages do
        HashMap<String, Object> params = articleParams("r502");
        params.put("messageId", "802");
        AtomicReference<Object> done = new AtomicReference<>();
        params.put("callBack", callBack(done));
        // Books the live the same way the live pages do, through the router's user provider with a
        // callback.
        RouterDataManager.doUserMethod(from, "addLiveOrder", params);
        waitFor(() -> done.get() != null);
        assertEquals(true, done.get());
        // Waits until the app reports r502 as booked before reopening the screen.
        waitFor(() -> Boolean.TRUE.equals(RouterDataManager.doUserMethod(from, "isLiveOrdered", articleParams("r502"))));

        // Opening the screen again makes it load a list that includes the new booking.
        Activity screen = open("/usercenter/order", null);
        waitFor(() -> text(screen).contains("直播：老旧小区加装电梯答疑") && text(screen).contains("政务访谈"));
        RecyclerView list = screen.findViewById(R.id.live_order_list);
        layout(list);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (text(list.getChildAt(i)).contains("政务访谈")) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        // A long press asks to cancel the booking; the positive button confirms it.
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已取消预约".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !text(screen).contains("政务访谈"));
        assertTrue(text(screen).contains("直播：老旧小区加装电梯答疑"));
        // Of u101's two bookings on the server, only one remains after the cancel.
        assertEquals(1, SERVER.server().store().find("live_bookings", o -> "u101".equals(o.get("openId").getAsString())).size());
    }

    @Test
    public void cancelAccountSignsOffAndGoesToMain() throws Exception {
        signIn("13900000041");
        String openid = UserManager.getOpenId(RuntimeEnvironment.getApplication());
        Activity screen = open("/usercenter/providercancel_account", null);
        // A content length over 20 shows that the cancel notice text was actually filled in.
        assertTrue(((TextView) screen.findViewById(R.id.user_cancel_account_content)).getText().length() > 20);
        screen.findViewById(R.id.user_cancel_account_confirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "注销账号成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.isLogined(screen));
        // Cancelling deletes the user record on the server, so the lookup by openid returns null.
        assertEquals(null, SERVER.server().store().byField("users", "openid", openid));
        // After signing off, the app starts the main screen.
        Intent next = lastStarted();
        assertEquals("com.ixvatro.main.mvp.ui.activity.MainActivity", next.getComponent().getClassName());
    }

    /** Code -2 refreshes the token once and the call goes through; when the refresh is refused too, the user is signed out. */
    @Test
    public void expiredTokenRefreshesThenSignsOutOnSecondExpiry() throws Exception {
        signIn("13800000002");
        Application app = RuntimeEnvironment.getApplication();
        String first = UserManager.getAccessToken(app);
        // This server call marks the current token expired, so the next request gets -2 and the
        // refresh still succeeds.
        http("/stub/user/expire_token?access_token=" + first);
        AtomicReference<Object> avatar = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("callBack", callBack(avatar));
        RouterDataManager.doUserMethod(app, "getRoleTypeBySync", params);
        waitFor(() -> avatar.get() != null);
        // The callback receives the role type from the retried call, which shows the request went
        // through after the refresh.
        assertEquals(1, avatar.get());
        String second = UserManager.getAccessToken(app);
        // The refreshed token must be non-empty and differ from the expired one.
        assertFalse(second.isEmpty() || second.equals(first));
        assertTrue(UserManager.isLogined(app));

        // With refresh=1 the server also refuses the refresh, which drives the second -2 path.
        http("/stub/user/expire_token?refresh=1&access_token=" + second);
        AtomicReference<Object> again = new AtomicReference<>();
        params.put("callBack", callBack(again));
        RouterDataManager.doUserMethod(app, "getRoleTypeBySync", params);
        waitFor(() -> again.get() != null);
        // An empty string can only come through onSuccess, because onFailed would store a
        // "failed:" prefix; the sign-out path therefore reports success with an empty value.
        assertEquals("", again.get());
        assertFalse(UserManager.isLogined(app));
        // Signing out clears the stored token to an empty string, not null.
        assertEquals("", UserManager.getAccessToken(app));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers (also used by the mine tests) ----

    /** Signs in with phone and SMS code through the app's own calls and stores the user as the sign-in screen does. */
    public static void signIn(String phone) throws Exception {
        // Requests a code of type "3" first so the server holds a code that smsCode can read;
        // await turns any error into an assertion failure.
        await(UserManager.getPhoneVerifyCodeObservable("3", phone));
        LoginResult result = await(UserManager.getphoneLoginObservable(phone, smsCode(phone)));
        // The test treats a negative result code as a failed sign-in and shows the server message.
        assertTrue(result.getMsg(), result.getCode() >= 0);
        UserManager.saveLoginInfo(RuntimeEnvironment.getApplication(), result.getData(), null);
        // Runs the main-thread work queued while saving, so callers see the signed-in state right
        // away.
        ShadowLooper.idleMainLooper();
    }

    /** Opens a route as the app does and starts the Activity it leads to. */
    public static <T extends Activity> T open(String path, Bundle extras) throws Exception {
        // RouterHelper.open only records the start under Robolectric; start is what builds the
        // Activity.
        RouterHelper.open(RuntimeEnvironment.getApplication(), path, extras);
        return start(lastStarted());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // lastStarted returns null when nothing was started; this turns that into a clear failure.
        assertNotNull("no screen was opened", intent);
        // as after the app's start with the privacy notice accepted: the image loader (Fresco) is up
        Application app = RuntimeEnvironment.getApplication();
        // Gives the image loader's init a real directory to look in for native libraries.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        ArmsUtils.obtainAppComponentFromContext(app).imageLoader().init(app);
        // The class comes from the intent's component, so the intent must be explicit; an implicit
        // intent would fail here with a null component.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the Activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The last Activity started since the previous call (Robolectric gives the most recent first). */
    public static Intent lastStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes one start, then the loop below throws away every other entry.
        Intent last = shadowOf(app).getNextStartedActivity();
        // The loop body is empty because the condition does the draining; with the short-circuit
        // the for-result queue is drained only once the plain queue is empty, and the loop ends
        // when both are empty.
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(app).getNextStartedActivityForResult() != null) {
            // older starts, and the same starts as kept for the for-result queue
        }
        return last;
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls for up to 10 seconds; each pass runs the queued main-thread tasks so results
        // posted from background threads arrive, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The latest toast often carries the app's error text, so it is put in the failure
        // message.
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> observable) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        // Values and errors both go into one slot; an observable that completes without emitting
        // leaves it empty, and waitFor then times out.
        observable.subscribe(got::set, got::set);
        waitFor(() -> got.get() != null);
        // An error is rethrown as an AssertionError, so a failed call fails the test where it was
        // awaited.
        if (got.get() instanceof Throwable) {
            throw new AssertionError(got.get());
        }
        return (T) got.get();
    }

    public static RouterDataCallBack callBack(AtomicReference<Object> into) {
        // The "failed:" prefix keeps failures apart from success values such as an empty string.
        return new RouterDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                into.set(result);
            }

            @Override
            public void onFailed(String message) {
                into.set("failed:" + message);
            }
        };
    }

    public static String http(String path) throws Exception {
        // The base address comes from the peoplezh.server system property; if it is unset the
        // address starts with "null", and URL rejects it.
        try (InputStream in = new URL(System.getProperty("peoplezh.server") + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** The code the stand-in server "texted" to the phone. */
    public static String smsCode(String phone) throws Exception {
        // Expects a body of the form {"data":{"code":...}}; any other shape throws.
        return new JsonParser().parse(http("/stub/sms/last?phone=" + phone)).getAsJsonObject()
                .getAsJsonObject("data").get("code").getAsString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The visible text of a view tree. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden text
        // never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is followed by " | ", so a contains check matches text within
            // one view or across views joined by the separator.
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static View findText(View view, String text) {
        // Needs an exact match of the whole text; the first match in depth-first order wins, and
        // null means none was found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The index-th view of a type in a tree, depth first. */
    public static View find(View root, Class<?> type, int index) {
        java.util.List<View> all = new java.util.ArrayList<>();
        gather(root, type, all);
        // Returns null when the tree has no more than index matches.
        return all.size() > index ? all.get(index) : null;
    }

    private static void gather(View view, Class<?> type, java.util.List<View> into) {
        // The root itself can match, and children are searched even below a match, so nested
        // matches are counted in pre-order.
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                gather(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    public static void layout(View view) {
        // A fixed 1080 by 4000 size is tall enough for the rows these tests look for to be laid
        // out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static void typeCode(Activity activity, String code) {
        VerificationCodeView view = activity.findViewById(R.id.verification_code_view);
        ((EditText) find(view, EditText.class, 0)).setText(code);
    }

    private static HashMap<String, Object> articleParams(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", id);
        return params;
    }

    private static JsonObject user(String openid) {
        // Returns null when no user has that openid, as after an account is cancelled.
        return SERVER.server().store().byField("users", "openid", openid);
    }
}
