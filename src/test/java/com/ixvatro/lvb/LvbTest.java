/*
 * Drives the live-streaming feature end to end under Robolectric. Each test signs a phone number
 * in, logs in to the live IM through the router, opens the anchor or viewer screen that the router
 * or the news dispatcher starts, then acts on one side and waits for the other side or the server
 * store to change. otherClient switches the one shared IM login to another user for a single
 * action and then back, which lets the anchor, a second viewer or the admin console act in the
 * same process. say sends custom group commands, and room and interviewUser read server data for
 * the assertions. Every screen opened through openNext is kept in screens so closeScreens can tear
 * it down after each test.
 */
package com.ixvatro.lvb;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.qcloud.tuicore.bean.CommonJson;
import com.tencent.qcloud.tuicore.bean.CustomMessage;
import com.tencent.qcloud.tuikit.tuibarrage.core.TUIBarrageProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.ixvatro.usercenter.UserCenterTest.callBack;
import static com.ixvatro.usercenter.UserCenterTest.find;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.layout;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static com.ixvatro.usercenter.UserCenterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Interactive live streaming from the lvb provider (/lvb/provider) against the stand-in server, with
 * the stand-in IM and streams of this process playing every side: the anchor pushes, viewers watch,
 * and the room commands one side sends change what the other shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class LvbTest {

    /**
     * Started once for the whole class, so room and interview-user records are shared by every
     * test; tests read and seed them through its store.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Controllers of the screens opened through openNext, in the order they were opened, so
     * cleanup can destroy them newest first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startProviders() {
        // Android creates the manifest's providers as the process starts, Robolectric only on first use
        Robolectric.setupContentProvider(TUIBarrageProvider.class);
    }

    /**
     * Walks the controllers backwards so the most recently opened screen is destroyed before the
     * one that started it.
     */
    @After
    public void closeScreens() {
        // the IM, stream and signalling stand-ins outlive a test: leave no screen behind
        for (int i = screens.size() - 1; i >= 0; i--) {
            // Screens already destroyed, for example by closeFinished, are skipped; driving their
            // lifecycle again would fail.
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).get().finish();
                screens.get(i).pause().stop().destroy();
            }
        }
        // Runs callbacks the destroyed screens posted so they do not leak into the next test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anchorPushesViewersWatchAndCommandsReachTheOtherSide() throws Exception {
        // Starting to push is expected to put the room's push URL on air and move the server's
        // liveStatus to 2.
        Activity anchor = anchorStartsPushing("13800000002", "l1");
        assertTrue(V2TXLivePusherImpl.isOnAir("rtmp://push.example/live/gl1"));
        assertEquals("2", room("l1").get("liveStatus").getAsString());
        assertEquals(View.GONE, anchor.findViewById(R.id.anchor_preview_view).getVisibility());

        Activity viewer = viewerOpens("13800000001", "l1");
        assertEquals("com.ixvatro.lvb.ui.live.LiveAudienceActivity", viewer.getClass().getName());
        // Robolectric does not deliver window focus on its own, so the test calls the focus
        // callback itself before waiting for the welcome text.
        viewer.onWindowFocusChanged(true);
        waitFor(() -> findText(viewer.getWindow().getDecorView(), "欢迎来到防汛工作新闻发布会直播间") != null);

        // the count starts at the server's hits (this visit included) plus the viewer's own entry;
        // a second viewer comes in: the count and the avatars grow, the online list has both others
        TextView count = viewer.findViewById(R.id.iv_audience_amount);
        // Worked example: if the server's hits is 10 once the viewer has opened the room, the
        // label must read 11人观看, and 12人观看 after u103 joins.
        int before = room("l1").get("hits").getAsInt() + 1;
        waitFor(() -> count.getText().toString().equals(before + "人观看"));
        // u103 joins the group under its own IM login; the viewer's screen must see the join and
        // add one to the count.
        otherClient("u103", () -> V2TIMManager.getInstance().joinGroup("gl1", "", null));
        waitFor(() -> count.getText().toString().equals((before + 1) + "人观看"));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_audience_2).getVisibility());
        // The online list is expected to show two viewers and to name the anchor.
        viewer.findViewById(R.id.ll_audience_live_audience_list).performClick();
        Dialog online = ShadowDialog.getLatestDialog();
        waitFor(() -> text(online.getWindow().getDecorView()).contains("在线观众（2）"));
        assertTrue(text(online.getWindow().getDecorView()).contains("市政务服务中心"));
        online.dismiss();

        // a heart from the viewer: counted on the viewer's side, floats up on the anchor's
        TextView like = label(viewer, "点赞 ");
        // A room without a likes field counts as zero, so the label starts at 点赞 0.
        int likes = room("l1").has("likes") ? room("l1").get("likes").getAsInt() : 0;
        assertEquals("点赞 " + likes, like.getText().toString());
        List<View> hearts = new ArrayList<>();
        ((ViewGroup) anchor.findViewById(R.id.heart_view)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The like is counted on the viewer's label and must also reach the anchor's screen as one
        // floating heart.
        like.performClick();
        waitFor(() -> like.getText().toString().equals("点赞 " + (likes + 1)));
        assertEquals(1, hearts.size());

        // the anchor ends: statistics on the anchor's side, the viewer's stream stops
        anchor.findViewById(R.id.anchor_function_view).findViewById(R.id.iv_close).performClick();
        // A layout pass runs on each poll before the anchor's decor view is searched for the
        // statistics label.
        waitFor(() -> {
            layout(anchor.getWindow().getDecorView());
            return findText(anchor.getWindow().getDecorView(), "观众人数") != null;
        });
        // Ending the live is expected to set liveStatus to 3 and take the push URL off air.
        assertEquals("3", room("l1").get("liveStatus").getAsString());
        assertFalse(V2TXLivePusherImpl.isOnAir("rtmp://push.example/live/gl1"));
        // The viewer learns of the end through a leave view and a toast rather than by closing.
        waitFor(() -> viewer.findViewById(R.id.iv_anchor_leave) != null);
        assertEquals("主播已离开直播间", ShadowToast.getTextOfLatestToast());
        anchor.findViewById(R.id.goback).performClick();
        assertTrue(anchor.isFinishing());
    }

    @Test
    public void interviewAnchorCallsAViewerWhoAcceptsLinksAndIsDropped() throws Exception {
        Activity anchor = anchorStartsPushing("13800000002", "l2");
        assertEquals("com.ixvatro.lvb.ui.interview.ShowLiveAnchorActivity", anchor.getClass().getName());
        Activity viewer = viewerOpens("13800000001", "l2");
        assertEquals("com.ixvatro.lvb.ui.interview.ShowLiveAudienceActivity", viewer.getClass().getName());
        viewer.onWindowFocusChanged(true);
        // A viewer entering an interview room is first shown the line-up notice.
        waitFor(() -> dialog("正在排麦，请等待主播连线") != null);

        // the anchor's unlinked list: the one online user can be called
        anchor.findViewById(R.id.link_manager_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.interview_audience_listview);
        // Two unlinked users are expected; only the online one has its link button enabled.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A layout pass is needed first: rowWith only sees rows the RecyclerView has laid out.
        layout(list);
        View row = rowWith(list, "读者小王");
        assertTrue(text(row).contains("【在线】"));
        assertFalse(rowWith(list, "微信读者").findViewById(R.id.interview_link).isEnabled());
        row.findViewById(R.id.interview_link).performClick();
        waitFor(() -> dialog("正在等待读者小王接受连麦…") != null);

        // the viewer refuses: the anchor is told and may call again
        waitFor(() -> dialog("主播邀请你连麦") != null);
        // The incoming call must replace the line-up notice rather than stack on top of it.
        assertNull("the line-up notice gives way to the call", dialog("正在排麦，请等待主播连线"));
        dialog("主播邀请你连麦").findViewById(R.id.btn_negative).performClick();
        waitFor(() -> "对方拒绝了连麦".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialog("正在等待读者小王接受连麦…"));
        // A refused call sets the user's server state back to 0, which lets the anchor call again.
        assertEquals(0, interviewUser("u101").get("state").getAsInt());
        anchor.findViewById(R.id.link_manager_layout).performClick();
        // The same list reference from the first sheet is reused, so reopening the link manager is
        // expected to show that sheet again; the new layout pass rebinds its rows.
        layout(list);
        rowWith(list, "读者小王").findViewById(R.id.interview_link).performClick();

        // the viewer accepts: the anchor tells the room, the viewer pushes, the anchor plays it
        waitFor(() -> dialog("主播邀请你连麦") != null);
        dialog("主播邀请你连麦").findViewById(R.id.btn_positive).performClick();
        // Accepting makes the viewer push to a URL built from the group id and its own open id.
        waitFor(() -> V2TXLivePusherImpl.isOnAir("trtc://cloud.tencent.com/push/gl2_u101"));
        View stopLink = anchor.findViewById(R.id.stop_link);
        waitFor(() -> stopLink.getVisibility() == View.VISIBLE
                && find(anchor.findViewById(R.id.anchor_pusher_view), RecyclerView.class, 0).getVisibility() == View.VISIBLE);
        // After linking, the user's state is 4 and the room's first stream belongs to u101.
        assertEquals(4, interviewUser("u101").get("state").getAsInt());
        assertEquals("u101", room("l2").getAsJsonArray("streams").get(0).getAsJsonObject().get("userOpenId").getAsString());
        anchor.findViewById(R.id.link_manager_layout).performClick();
        // The second tab lists linked users, where u101 is expected as the only row.
        sheet.findViewById(R.id.interview_tab2).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertNotNull(rowWith(list, "读者小王").findViewById(R.id.mylinked_icon));
        sheet.dismiss();

        // the anchor ends the link: the viewer stops pushing and leaves, the server drops the stream
        stopLink.performClick();
        // Ending the link makes the viewer's screen finish, its push go off air, and the server's
        // stream list empty.
        waitFor(viewer::isFinishing);
        assertFalse(V2TXLivePusherImpl.isOnAir("trtc://cloud.tencent.com/push/gl2_u101"));
        assertEquals(View.GONE, stopLink.getVisibility());
        waitFor(() -> room("l2").getAsJsonArray("streams").size() == 0);
    }

    @Test
    public void interviewAnchorCancelsACallBeforeItIsAnswered() throws Exception {
        // Seeds a room and one online user with state 0, so the link list holds exactly that user.
        addRoom("l8", "3");
        JsonObject guest = new JsonObject();
        guest.addProperty("interactiveId", "l8");
        guest.addProperty("userOpenId", "u101");
        guest.addProperty("userNickname", "读者小王");
        guest.addProperty("messageId", "t881");
        guest.addProperty("state", 0);
        guest.addProperty("online", true);
        SERVER.server().store().add("live.interviewUsers", guest);
        Activity anchor = anchorStartsPushing("13800000002", "l8");
        anchor.findViewById(R.id.link_manager_layout).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.interview_audience_listview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        rowWith(list, "读者小王").findViewById(R.id.interview_link).performClick();
        waitFor(() -> dialog("正在等待读者小王接受连麦…") != null);

        // the anchor takes the call back: the waiting notice goes away
        dialog("正在等待读者小王接受连麦…").findViewById(R.id.btn_negative).performClick();
        // Idling the looper runs the cancel's posted work before checking that the waiting notice
        // is gone.
        ShadowLooper.idleMainLooper();
        assertNull(dialog("正在等待读者小王接受连麦…"));
    }

    /** Resume and platform switch on entry; room commands: mute all and the console's switch on the anchor's side, likes and counts on the viewer's, admin link calls in an interview. */
    @Test
    public void roomCommandRules() throws Exception {
        // a live already on air is resumed, not started again
        Activity anchor = openCamera("13800000001", "l3");
        // Opening the camera for a room that is already live asks whether to resume instead of
        // starting again.
        waitFor(() -> dialog("直播尚未结束，是否恢复直播？") != null);
        dialog("直播尚未结束，是否恢复直播？").findViewById(R.id.btn_positive).performClick();
        waitFor(() -> V2TXLivePusherImpl.isOnAir("rtmp://push.example/live/gl3"));
        TextView mute = anchor.findViewById(R.id.all_unbarrage_txt);
        // Clicking mute-all changes the label to 打开禁言; the admin's command 17 with false is
        // expected to set it back to 全部禁言.
        anchor.findViewById(R.id.all_unbarrage_layout).performClick();
        assertEquals("打开禁言", mute.getText().toString());
        otherClient("admin", () -> say("gl3", "17", "false"));
        waitFor(() -> "全部禁言".equals(mute.getText().toString()));
        // Command 28 from u102 must not end the anchor's session, even after the three seconds the
        // admin's command waits.
        otherClient("u102", () -> say("gl3", "28", ""));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse("only the console's switch ends the anchor's session", anchor.isFinishing());

        Activity viewer = viewerOpens("13800000003", "l3");
        TextView like = label(viewer, "点赞 ");
        TextView count = viewer.findViewById(R.id.iv_audience_amount);
        int seen = room("l3").get("hits").getAsInt() + 1;
        waitFor(() -> count.getText().toString().equals(seen + "人观看"));
        // The like label is 点赞 followed by a space, three characters, so substring(3) leaves just
        // the number.
        int likes = Integer.parseInt(like.getText().toString().substring(3));
        // Worked example: command 7 with 12 adds 12 likes, command 7 with a non-number is ignored,
        // and command 8 with 5 adds 5 to the count, so the labels become likes+12 and seen+5.
        otherClient("admin", () -> {
            say("gl3", "7", "12");
            say("gl3", "7", "many");
            say("gl3", "8", "5");
        });
        waitFor(() -> count.getText().toString().equals((seen + 5) + "人观看"));
        assertEquals("点赞 " + (likes + 12), like.getText().toString());

        otherClient("admin", () -> say("gl3", "28", ""));
        // The ' | ' separators are stripped from the collected dialog text so it compares as one
        // sentence.
        waitFor(() -> "当前直播已切换到PC端，将在3秒后退出直播间".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).replace(" | ", "")));
        // Advancing the clock by three seconds lets the delayed exit run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(anchor.isFinishing());
        // The finished anchor screen has to be destroyed before the same room is opened again.
        closeFinished();

        // while the console pushes, the phone asks before taking the live back, then pushes from android
        webConsolePushes("gl3", "u101");
        openCamera("13800000001", "l3");
        waitFor(() -> dialog("已在PC端直播，是否更换直播方式") != null);
        assertFalse(V2TXLivePusherImpl.isOnAir("rtmp://push.example/live/gl3"));
        dialog("已在PC端直播，是否更换直播方式").findViewById(R.id.btn_positive).performClick();
        waitFor(() -> V2TXLivePusherImpl.isOnAir("rtmp://push.example/live/gl3"));
        // After the switch, the server records the live platform as android.
        assertEquals("android", room("l3").get("livePlatform").getAsString());

        // interview: a link call from the console is obeyed, the same call from anyone else is not
        anchorStartsPushing("13800000002", "l2");
        // Command 16 sent by u103 must be ignored; the same payload from admin must open the
        // waiting dialog.
        otherClient("u103", () -> say("gl2", "16", "{\"userId\":\"u103\",\"userNickname\":\"微信读者\",\"messageId\":\"t802\"}"));
        ShadowLooper.idleMainLooper();
        assertNull(dialog("正在等待微信读者接受连麦…"));
        otherClient("admin", () -> say("gl2", "16", "{\"userId\":\"u103\",\"userNickname\":\"微信读者\",\"messageId\":\"t802\"}"));
        waitFor(() -> dialog("正在等待微信读者接受连麦…") != null);
    }

    @Test
    public void barrageBetweenAnchorAndViewerUntilMuteAll() throws Exception {
        addRoom("l9", "2");
        Activity anchor = anchorStartsPushing("13800000002", "l9");
        // Captured while the anchor is logged in, so the anchor's later actions can be replayed
        // under that identity after the viewer signs in.
        String host = V2TIMManager.getInstance().getLoginUser();
        Activity viewer = viewerOpens("13800000001", "l9");
        View anchorShow = anchor.findViewById(R.id.rl_barrage_show);
        View viewerSend = find(viewer.findViewById(R.id.showaudience_player_view), EditText.class, 0);

        // the viewer's message reaches the anchor's display, the anchor's reaches the viewer's
        barrage(viewer.getWindow().getDecorView(), "几点开始答问？");
        waitFor(() -> text(anchorShow).contains("读者小王：几点开始答问？"));
        // The anchor's send runs under the anchor's IM login, because viewerOpens left the viewer
        // logged in.
        otherClient(host, () -> barrage(anchor.findViewById(R.id.rl_barrage), "马上开始"));
        waitFor(() -> text(viewer.getWindow().getDecorView()).contains("市政务服务中心：马上开始"));

        // after mute-all the viewer's send does nothing
        otherClient(host, () -> anchor.findViewById(R.id.all_unbarrage_layout).performClick());
        // Mute-all is expected to disable the viewer's input, and a send attempt then reaches
        // nothing on the anchor's side.
        waitFor(() -> !viewerSend.isEnabled());
        barrage(viewer.getWindow().getDecorView(), "还能说话吗");
        ShadowLooper.idleMainLooper();
        assertFalse(text(anchorShow).contains("还能说话吗"));
    }

    @Test
    public void aViewerLeavingLowersTheCount() throws Exception {
        addRoom("l10", "2");
        anchorStartsPushing("13800000002", "l10");
        Activity viewer = viewerOpens("13800000001", "l10");
        TextView count = viewer.findViewById(R.id.iv_audience_amount);
        int seen = room("l10").get("hits").getAsInt() + 1;
        waitFor(() -> count.getText().toString().equals(seen + "人观看"));
        // Joining under u103 raises the count by one, and quitting lowers it back to the starting
        // value.
        otherClient("u103", () -> V2TIMManager.getInstance().joinGroup("gl10", "", null));
        waitFor(() -> count.getText().toString().equals((seen + 1) + "人观看"));
        otherClient("u103", () -> V2TIMManager.getInstance().quitGroup("gl10", null));
        waitFor(() -> count.getText().toString().equals(seen + "人观看"));
    }

    // ---- helpers ----

    /** Types a barrage into the send view under root and sends it. */
    private static void barrage(View root, String message) {
        ((EditText) find(root, EditText.class, 0)).setText(message);
        // Looks up the send button by its label inside the same root, so root must contain both
        // the input and the button.
        findText(root, "发送").performClick();
    }

    /** Signs in, logs in to the live IM through the provider and starts pushing as the anchor. */
    private Activity anchorStartsPushing(String phone, String articleId) throws Exception {
        // Opening the camera alone leaves the anchor on the preview, which is what
        // roomCommandRules needs for the resume and switch dialogs.
        Activity anchor = openCamera(phone, articleId);
        findText(anchor.findViewById(R.id.anchor_pusher_view), "开始直播").performClick();
        // The function bar becoming visible marks that pushing has started.
        waitFor(() -> anchor.findViewById(R.id.anchor_function_view).getVisibility() == View.VISIBLE);
        return anchor;
    }

    /**
     * Signs in, logs in to the live IM and asks the lvb provider through the router to open the
     * anchor's camera for the given article, then builds the screen that call started.
     */
    private Activity openCamera(String phone, String articleId) throws Exception {
        signIn(phone);
        lvbLogin();
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("anchorName", "市政务服务中心");
        RouterDataManager.doLvbMethod(RuntimeEnvironment.getApplication(), "goLvbCamera", params);
        return openNext();
    }

    /**
     * Unlike closeScreens, this destroys only screens that have already called finish, and leaves
     * open screens running.
     */
    private void closeFinished() {
        for (ActivityController<?> screen : screens) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The web console starts pushing the live (its own startPush call). */
    private static void webConsolePushes(String roomId, String openId) throws Exception {
        // Posts a form with the room, the open id and platform=web to the server's startPush
        // endpoint, whose base address comes from the peoplezh.server system property; any
        // response other than 200 fails the test.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("peoplezh.server") + "/api/v2/interactive/startPush").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        post.getOutputStream().write(("roomId=" + roomId + "&openId=" + openId + "&platform=web").getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());
        post.getInputStream().close();
    }

    /** Signs in and opens the live from a list, as the news module does for type "interactive". */
    private Activity viewerOpens(String phone, String articleId) throws Exception {
        signIn(phone);
        lvbLogin();
        DispatchContentHelper.openDetail(RuntimeEnvironment.getApplication(), articleId, "interactive", "live", "", "", "市政务服务中心", null);
        Activity viewer = openNext();
        // The like label is used as the sign that the viewer's screen has finished loading.
        waitFor(() -> label(viewer, "点赞 ") != null);
        return viewer;
    }

    /**
     * Runs the lvb provider's login through the router, waits for its callback to store a result,
     * and requires that result to be the empty string.
     */
    private static void lvbLogin() throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("callBack", callBack(done));
        RouterDataManager.doLvbMethod(RuntimeEnvironment.getApplication(), "login", params);
        waitFor(() -> done.get() != null);
        assertEquals("", done.get());
    }

    /**
     * Waits for the app to start an activity, then builds that class with the started intent and
     * takes it through setup so it is resumed and visible.
     */
    private Activity openNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = lastStarted();
        // The image loader is set up before the activity is built.
        ArmsUtils.obtainAppComponentFromContext(app).imageLoader().init(app);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Kept so closeScreens and closeFinished can later destroy this screen.
        screens.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Another device (another viewer, or the web console as "admin") does something in the room. */
    private static void otherClient(String userId, Runnable action) {
        // Logs in as userId, runs the action, then logs back in as the previous user; later steps
        // depend on that login being restored.
        String self = V2TIMManager.getInstance().getLoginUser();
        V2TIMManager.getInstance().login(userId, "", null);
        action.run();
        V2TIMManager.getInstance().login(self, "", null);
        // Delivers the messages and events the action posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Wraps cmd and msg in a CustomCmdMsg envelope, stamps the send time in milliseconds, and
     * sends the Gson JSON as a custom group message under the current IM login.
     */
    private static void say(String groupId, String cmd, String msg) {
        CommonJson<CustomMessage> json = new CommonJson<>();
        json.cmd = "CustomCmdMsg";
        json.data = new CustomMessage();
        json.data.cmd = cmd;
        json.data.msg = msg;
        json.data.msgSendTime = String.valueOf(System.currentTimeMillis());
        V2TIMManager.getInstance().sendGroupCustomMessage(new Gson().toJson(json).getBytes(), groupId, 1, null);
    }

    /**
     * Returns the first TextView whose text starts with prefix, scanning by index until find
     * returns null.
     */
    private static TextView label(Activity activity, String prefix) {
        for (int i = 0; ; i++) {
            View v = find(activity.getWindow().getDecorView(), TextView.class, i);
            if (v == null) {
                return null;
            }
            if (((TextView) v).getText().toString().startsWith(prefix)) {
                return (TextView) v;
            }
        }
    }

    /** The showing dialog with this message, or null. */
    private static Dialog dialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that have been dismissed are skipped, so a notice that was closed counts as
            // absent.
            TextView view = dialog.isShowing() ? dialog.findViewById(R.id.tv_message) : null;
            // Only an exact match on the message text counts; a prefix is not enough.
            if (view != null && message.contentEquals(view.getText())) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Only rows currently attached to the list are searched, so callers lay the list out first; if
     * none matches, the error carries the list's whole text.
     */
    private static View rowWith(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + name + ": " + text(list));
    }

    /** Adds a live room of the given type on the server, with u102 as its anchor. */
    private static void addRoom(String id, String liveType) {
        JsonObject live = new JsonObject();
        live.addProperty("id", id);
        live.addProperty("liveType", liveType);
        live.addProperty("anchorOpenId", "u102");
        SERVER.server().store().add("live.rooms", live);
    }

    /**
     * Reads a room from the server store by its id, for assertions on liveStatus, hits, likes,
     * streams and livePlatform.
     */
    private static JsonObject room(String id) {
        return SERVER.server().store().byField("live.rooms", "id", id);
    }

    /**
     * Reads a user's interview record by open id, whose state the link tests check.
     */
    private static JsonObject interviewUser(String openId) {
        return SERVER.server().store().byField("live.interviewUsers", "userOpenId", openId);
    }
}
