/*
 * Drives the message board's user screens under Robolectric against the server held by ServerRule.
 * Each test signs in through shared helpers, opens a screen by its route and waits with waitFor
 * until the asynchronous load shows. It then clicks views directly and checks three things: the
 * intents the app started, the toasts it showed and the JSON the server stored. The last test
 * calls the ID number check directly, with no screen.
 */
package com.ralrobex.message;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonbusiness.utils.UserCheckUtils;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.message.ui.mine.OrdinaryMessageFragment;
import com.ralrobex.msglib.view.WaterMarkBg;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

import static com.ixvatro.usercenter.UserCenterTest.find;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.layout;
import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static com.ralrobex.message.MessageBoardTest.clickRow;
import static com.ralrobex.message.MessageBoardTest.openDetail;
import static com.ralrobex.message.MessageBoardTest.popup;
import static com.ralrobex.message.MessageBoardTest.row;
import static com.ralrobex.message.MessageBoardTest.shows;
import static com.ralrobex.message.MessageBoardTest.subjects;
import static com.ralrobex.message.MessageBoardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The board's user side against the stand-in server, signed in as the seed user u101 (读者小王,
 * 13800000001): my messages in their three tabs, notifications and their read state, evaluating a
 * reply, real-name information; the ID number check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class MessageUserTest {

    /**
     * A class rule is set up once for the whole class, so the server and its store outlive each
     * test. Anything a test adds stays for later tests unless that test removes it.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void myMessagesSortsThreadsIntoTabsByState() throws Exception {
        // Kept so the threads added below can be removed at the end of the test.
        Store store = SERVER.server().store();
        // Two more threads of u101 with the same dateline: one awaiting review and one refused.
        // The expected lists below put the first in tab 0 and the second in tab 2, each after a
        // seeded thread.
        thread(2001, "待审核的留言", "待审核", 1717000000);
        thread(2002, "未通过的留言", "未通过", 1717000000);
        signIn("13800000001");
        Activity mine = open("/message/message", null);
        // Polls until all three tabs have loaded. Subjects are compared in display order, so this
        // also pins the default sort.
        waitFor(() -> subjects(tab(mine, 0)).equals(Arrays.asList("工厂夜间排放异味", "待审核的留言"))
                && subjects(tab(mine, 1)).equals(Arrays.asList("小区旁道路坑洼不平"))
                && subjects(tab(mine, 2)).equals(Arrays.asList("感谢社区医院的帮助", "未通过的留言")));
        // The list rows carry the watermark background too, not only the detail screen.
        assertTrue(tab(mine, 0).findViewById(R.id.msglib_repeat_iv).getBackground() instanceof WaterMarkBg);

        // the sort popup reloads every tab oldest first
        mine.findViewById(R.id.mymsg_time_desc).performClick();
        // Item 0 of the sort popup is the oldest-first choice, as the label asserted below
        // confirms. getView builds a row view only because performItemClick needs one.
        ListView order = (ListView) popup();
        order.performItemClick(order.getAdapter().getView(0, null, order), 0, 0);
        // Only tab 0 is checked. Its two rows swap, so in this order the added thread counts as
        // the older one.
        waitFor(() -> subjects(tab(mine, 0)).equals(Arrays.asList("待审核的留言", "工厂夜间排放异味")));
        assertEquals("按时间正序", ((TextView) mine.findViewById(R.id.mymsg_time_desc_txt)).getText().toString());

        // a pending row stays closed; a shown one opens its detail with the watermark
        layout(tab(mine, 0));
        clickRow(tab(mine, 0), "工厂夜间排放异味");
        // Tapping a pending row starts no activity, so nothing has been recorded yet.
        assertNull(lastStarted());
        layout(tab(mine, 1));
        clickRow(tab(mine, 1), "小区旁道路坑洼不平");
        Intent intent = lastStarted();
        // The shown thread opens its detail with its id in the tid extra.
        assertEquals(1003, intent.getIntExtra("tid", 0));
        // Robolectric only records started intents, so the detail is launched by hand from the
        // recorded one.
        Activity detail = start(intent);
        waitFor(() -> shows(detail, "石家庄市交通运输局 回复"));
        View mark = detail.findViewById(R.id.msglib_fg_repeat_iv);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(mark.getBackground() instanceof WaterMarkBg);
        // Removes both added threads (ids 2001 and 2002, both at least 2000) from the shared
        // store. It runs only if every assertion above passed.
        store.remove("msg_threads", t -> t.get("tid").getAsInt() >= 2000);
    }

    @Test
    public void notificationsOpenTheirTargetAndStayRead() throws Exception {
        signIn("13800000001");
        Activity screen = open("/mine/infomation", null);
        View root = screen.getWindow().getDecorView();
        // Waits until the notification list has loaded from the server.
        waitFor(() -> text(root).contains("您的留言已收到回复。"));
        layout(root);
        // Only the signed-in user's notifications are listed.
        assertFalse(text(root).contains("其他用户的消息"));
        View notice = row(root, "留言板使用指南已更新，请查看。");
        View reply = row(root, "您的留言已收到回复。");
        // A visible count badge marks the notice as unread before it is opened.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.msglib_info_count).getVisibility());
        notice.performClick();
        Intent guide = lastStarted();
        assertEquals("com.ralrobex.message.ui.message_guide.MessageGuideActivity", guide.getComponent().getClassName());
        // A notice opens the guide activity with the notice's id.
        assertEquals(5001, guide.getIntExtra("notice_id", 0));
        reply.performClick();
        Intent detail = lastStarted();
        assertEquals(1003, detail.getIntExtra("tid", 0));
        // A reply notification opens the thread's detail. It passes tid and a fromMine value of 4.
        assertEquals(4, detail.getIntExtra("fromMine", 0));

        // read state is kept: opened again, neither row has its badge
        Activity again = open("/mine/infomation", null);
        View root2 = again.getWindow().getDecorView();
        waitFor(() -> text(root2).contains("您的留言已收到回复。"));
        layout(root2);
        assertEquals(View.GONE, row(root2, "留言板使用指南已更新，请查看。").findViewById(R.id.msglib_info_count).getVisibility());
        assertEquals(View.GONE, row(root2, "您的留言已收到回复。").findViewById(R.id.msglib_info_count).getVisibility());
    }

    @Test
    public void evaluatesAReplyFromTheDetail() throws Exception {
        signIn("13800000001");
        Bundle extras = new Bundle();
        extras.putInt("tid", 1007);
        Activity others = open("/message/detail_ordinary_act", extras);
        // Thread 1007 has a reply as well, but the test expects no evaluate button on it.
        waitFor(() -> shows(others, "教育部 回复"));
        assertNull(evaluateButton(others));

        Activity detail = openDetail(1003);
        waitFor(() -> shows(detail, "石家庄市交通运输局 回复"));
        // If the button were missing, evaluateButton would give null and this click would fail the
        // test.
        evaluateButton(detail).performClick();
        Intent evaluate = lastStarted();
        Activity screen = start(evaluate);
        // The evaluate screen quotes the reply being judged.
        assertTrue(text(screen).contains("已安排施工队修补，预计本月完工。"));

        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "reply.png");
        // Only the PNG signature's first four bytes are written, enough for a file the picker can
        // hand over; it is not a full image.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Storage permissions are granted up front so the picker opens without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PictureSelector.setNextSelection(Collections.singletonList(new LocalMedia(photo.getPath(), 0, PictureConfig.TYPE_IMAGE, "image/png")));
        RecyclerView media = screen.findViewById(R.id.ord_fg_evaluate_select_pic);
        // Child 0 exists only after layout; its fiv view is the tile that starts the picker.
        layout(media);
        media.getChildAt(0).findViewById(R.id.fiv).performClick();
        // Picking one photo grows the grid from one item to two.
        waitFor(() -> media.getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.ord_fg_evaluate_satisfied_no).performClick();
        ((EditText) screen.findViewById(R.id.ord_fg_evaluate_content)).setText("修补后又出现了新的坑");
        screen.findViewById(R.id.ord_fg_evaluate_submit).performClick();
        // The submission is asynchronous; the screen finishes only after the server has answered.
        waitFor(screen::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the detail screen that the reply was evaluated.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Reads the first reply of thread 1003 straight from the store to see what the submission
        // saved.
        JsonObject reply = SERVER.server().store().first("msg_threads", t -> t.get("tid").getAsInt() == 1003)
                .getAsJsonArray("replies").get(0).getAsJsonObject();
        // An evaluated reply can no longer be given feedback.
        assertFalse(reply.get("canFeedback").getAsBoolean());
        assertEquals("修补后又出现了新的坑", reply.get("fdContent").getAsString());
        assertTrue(reply.get("uploadFiles").getAsString().contains("reply.png"));
        // back on the detail the reply can no longer be evaluated
        shadowOf(detail).receiveResult(evaluate, Activity.RESULT_OK, null);
        waitFor(() -> evaluateButton(detail) == null);
    }

    @Test
    public void realNameIsCheckedThenSaved() throws Exception {
        // A different account from the seed user, whose record the test expects to have no realId
        // yet.
        signIn("13900000081");
        // The openId is the key used to find this account's record in the store.
        String openId = (String) RouterDataManager.doUserMethod(RuntimeEnvironment.getApplication(), "getOpenId", null);
        Bundle extras = new Bundle();
        // pre_real_name pre-fills the name field, which the next assertion checks.
        extras.putString("pre_real_name", "张三");
        Activity screen = open("/message/changerealid", extras);
        EditText name = screen.findViewById(R.id.muc_change_real_name_et);
        EditText id = screen.findViewById(R.id.muc_change_real_id_et);
        assertEquals("张三", name.getText().toString());
        id.setText("123");
        screen.findViewById(R.id.muc_change_real_save_tv).performClick();
        // "123" is refused on the device with this toast, and nothing is sent.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // The record is read once and checked again after the save, so the test relies on the
        // store updating this same object in place.
        JsonObject user = SERVER.server().store().byField("users", "openid", openId);
        assertFalse(user.has("realId"));

        id.setText("11010519491231002X");
        screen.findViewById(R.id.muc_change_real_save_tv).performClick();
        waitFor(screen::isFinishing);
        assertEquals("用户身份认证成功", ShadowToast.getTextOfLatestToast());
        // The saved record gets both the ID number and the name.
        assertEquals("11010519491231002X", user.get("realId").getAsString());
        assertEquals("张三", user.get("realName").getAsString());
        // The name is also kept in local preferences under realName.
        assertEquals("张三", PreferenceUtils.getStringPreference("realName", "", screen));
    }

    @Test
    public void idNumberCheck() {
        // Case does not matter for the final X.
        assertTrue(UserCheckUtils.checkRealId("11010519491231002X"));
        assertTrue(UserCheckUtils.checkRealId("11010519491231002x"));
        // The 15-digit form is accepted too.
        assertTrue(UserCheckUtils.checkRealId("110105491231002"));
        // The same first 17 digits with a final 1 fail, so the last character is checked against
        // the others, not merely against the allowed character set.
        assertFalse(UserCheckUtils.checkRealId("110105194912310021"));
        assertFalse(UserCheckUtils.checkRealId("11010519491231002Y"));
        // Too short, and empty, are both rejected.
        assertFalse(UserCheckUtils.checkRealId("123"));
        assertFalse(UserCheckUtils.checkRealId(""));
    }

    // ---- helpers ----

    /** A thread of the seed user u101 in the given state. */
    private static void thread(int tid, String subject, String state, int dateline) {
        // A minimal thread with fid 101, domain 1, subdomain 11 and type 1. The content simply
        // repeats the subject.
        JsonObject t = new JsonObject();
        t.addProperty("tid", tid);
        t.addProperty("fid", 101);
        t.addProperty("subject", subject);
        t.addProperty("content", subject);
        t.addProperty("domainId", 1);
        t.addProperty("subDomainId", 11);
        t.addProperty("typeId", 1);
        t.addProperty("openId", "u101");
        t.addProperty("dateline", dateline);
        t.addProperty("stateInfo", state);
        // Added straight to the store, without going through the app.
        SERVER.server().store().add("msg_threads", t);
    }

    /** The view of my-messages tab 0 (待处理), 1 (已展示) or 2 (未展示). */
    private static View tab(Activity mine, int type) {
        // Each tab is matched by its fragment's type argument, not by where it sits in the
        // fragment list.
        List<Fragment> fragments = ((FragmentActivity) mine).getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof OrdinaryMessageFragment && f.getArguments().getInt("type") == type) {
                // This is null until the fragment has created its view.
                return f.getView();
            }
        }
        // Fails the test when no tab with that type is attached.
        throw new AssertionError("no tab " + type);
    }

    /** The "评价" button a reply row of the detail shows, or null. */
    private static View evaluateButton(Activity detail) {
        View root = detail.getWindow().getDecorView();
        // Layout first, so find walks the reply rows that are currently shown.
        layout(root);
        // Walks every TextView by index until find gives null, and returns the first visible one
        // with the evaluate id.
        for (int i = 0; find(root, TextView.class, i) != null; i++) {
            View view = find(root, TextView.class, i);
            if (view.getId() == R.id.msglib_item_detail_normal_evaluate && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }

}
