/*
 * Walks the message-writing flow under Robolectric against ServerRule's server, then checks the
 * thread the server stored. The flow runs from the main screen's centre tab through step one
 * (leader), step two (category and domain) and step three (title, body, name, photo, phone) to the
 * success screen. Most tests skip straight to step three: stepThree saves a draft through
 * WantMessageManager and then starts that activity. Every later activity is launched by hand from
 * the last recorded intent. Validation errors are read as toasts through submit, which clears
 * earlier toasts first.
 */
package com.ralrobex.wantmsg;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvatro.commonview.widget.tablayout.CommonTabLayout;
import com.ixvatro.main.mvp.ui.activity.MainActivity;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.wantmsg.bean.pojo.Message;
import com.ralrobex.wantmsg.manager.WantMessageManager;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

import static com.ixvatro.usercenter.UserCenterTest.find;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static com.ixvatro.usercenter.UserCenterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving a message against the stand-in server: from the main screen's centre button through the
 * leader, category/domain and writing steps to the success screen and "my messages"; step three's
 * rules; the changed phone's code; the daily limit.
 */
@RunWith(RobolectricTestRunner.class)
public class WantMsgTest {

    /**
     * Created once for the class, and these tests remove nothing they add. Each test therefore
     * signs in a different account and uses its own subject, so each can find its own records.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * BODY is 34 characters long. Its first 21 characters are one short of the 22-character
     * minimum tested below.
     */
    private static final String BODY = "小区门口的道路坑洼积水多年，雨天老人孩子出行很不方便，希望尽快修缮。";

    @Test
    public void leavesAMessageFromTheCentreButtonToMyMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = start(new Intent(app, MainActivity.class));
        // The centre tab is the parent of tab 2's thumb view; that parent is what takes the click.
        CommonTabLayout tabs = (CommonTabLayout) find(decor(main), CommonTabLayout.class, 0);
        View centre = (View) tabs.getThumbView(2).getParent();
        centre.performClick();
        // When signed out, the centre tab sends the user to the sign-in screen instead of the
        // flow.
        assertTrue("signed out: the sign-in screen", lastStarted().getComponent().getClassName().endsWith("LoginActivity"));

        signIn("13900000051");
        // The same tap now starts step one of the flow.
        centre.performClick();
        Activity one = start(lastStarted());
        // Waits until the leader list has loaded from the server.
        waitFor(() -> findText(decor(one), "生态环境部华北督察局") != null);
        findText(decor(one), "生态环境部华北督察局").performClick();
        one.findViewById(R.id.want_fg_step_one_ministry_next).performClick();

        Activity two = start(lastStarted());
        ((View) findText(decor(two), "教育").getParent()).performClick();
        // The domains of the chosen category load only after the click above.
        waitFor(() -> findText(decor(two), "学前教育") != null);
        findText(decor(two), "学前教育").performClick();
        two.findViewById(R.id.want_fg_step_two_next).performClick();

        Activity three = start(lastStarted());
        // Step three shows the leader chosen in step one.
        assertEquals("生态环境部华北督察局", value(three, R.id.want_fg_step_leader));
        fill(three, "幼儿园门口道路积水", BODY, "张三");
        File photo = new File(app.getCacheDir(), "road.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PictureSelector.setNextSelection(Collections.singletonList(new LocalMedia(photo.getPath(), 0, PictureConfig.TYPE_IMAGE, "image/png")));
        RecyclerView media = three.findViewById(R.id.want_fg_step_one_select_images_recycler);
        // The tile's id is taken from the msglib module's R class.
        media.getChildAt(0).findViewById(com.ralrobex.msglib.R.id.fiv).performClick();
        waitFor(() -> media.getAdapter().getItemCount() == 2);
        three.findViewById(R.id.want_fg_step_one_next_step_tv).performClick();
        // Step three finishes only after the server has stored the thread.
        waitFor(three::isFinishing);

        JsonObject thread = SERVER.server().store().byField("msg_threads", "subject", "幼儿园门口道路积水");
        assertEquals(RouterDataManager.doUserMethod(app, "getOpenId", null), thread.get("openId").getAsString());
        // The test expects the chosen leader to be stored as fid 1031 and the chosen domain as
        // subDomainId 11.
        assertEquals(1031, thread.get("fid").getAsInt());
        assertEquals(11, thread.get("subDomainId").getAsInt());
        // The attachment keeps the picked file's original name.
        assertEquals("road.png", thread.getAsJsonArray("attachmentList").get(0).getAsJsonObject().get("original").getAsString());

        // After step three finishes, the last recorded intent is the success screen's.
        Activity success = start(lastStarted());
        success.findViewById(R.id.want_act_success_go_message).performClick();
        Activity mine = start(lastStarted());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list refreshes 300 ms after it shows
        waitFor(() -> text(decor(mine)).contains("幼儿园门口道路积水"));
    }

    @Test
    public void stepThreeRefusesEachMistakeWithItsMessage() throws Exception {
        signIn("13900000052");
        // With no leader the draft has no fid, and submitting asks for a regional leader.
        Activity noLeader = stepThree(null, 1);
        fill(noLeader, "道路积水", BODY, "张三");
        assertEquals("请选择地区领导", submit(noLeader));

        Activity three = stepThree("教育部", 1);
        fill(three, "路", BODY, "张三");
        // A one-character title is refused; at least two characters are needed.
        assertEquals("至少两个字描述标题", submit(three));
        fill(three, "这是一个超过二十二个字的标题会被输入框截断到二十二个字", BODY, "张三");
        // Too long a title is not an error: the 26-character text is cut by the input field to 22.
        assertEquals(22, value(three, R.id.want_fg_step_one_title_et).length());
        fill(three, "道路积水", BODY.substring(0, 21), "张三");
        // A 21-character body is refused; the minimum is 22.
        assertEquals("请填写正文内容，字数不少于22个字", submit(three));
        fill(three, "道路积水", BODY, "Tom");
        // A Latin-letter name is refused as not a real name.
        assertEquals("请填写真实姓名", submit(three));
        fill(three, "道路积水", BODY, "张三");
        ((CheckBox) three.findViewById(R.id.want_fg_step_one_agree_protocol_cb)).setChecked(false);
        assertEquals("必须同意发布提问规则才可以进入下一步", submit(three));

        // a complaint (type 2) has a 200-character body and an extra field
        Activity complaint = stepThree("教育部", 2);
        // 0 is View.VISIBLE: for type 2 the extra field is shown.
        assertEquals(0, complaint.findViewById(R.id.want_fg_step_additional_content_layout).getVisibility());
        EditText body = complaint.findViewById(R.id.want_fg_step_one_content_et);
        // 30 copies of a 10-character text make 300 characters; the field keeps 200.
        body.setText(String.join("", Collections.nCopies(30, "十个字的投诉正文内容")));
        assertEquals(200, body.getText().length());
    }

    @Test
    public void aChangedPhoneNeedsTheCodeSentToIt() throws Exception {
        signIn("13900000053");
        Activity three = stepThree("教育部", 1);
        fill(three, "换号留言", BODY, "李四");
        three.findViewById(R.id.want_fg_step_anonymous_phone_change).performClick();
        ((EditText) three.findViewById(R.id.want_fg_step_anonymous_phone)).setText("13900000099");
        // A new number needs a code before the message can be sent.
        assertEquals("请输入验证码", submit(three));

        three.findViewById(R.id.want_fg_step_anonymous_verify_code_get).performClick();
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's sms_codes record for that number.
        String code = SERVER.server().store().byField("sms_codes", "phone", "13900000099").get("code").getAsString();
        ((EditText) three.findViewById(R.id.want_fg_step_anonymous_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        three.findViewById(R.id.want_fg_step_one_next_step_tv).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code stores no thread.
        assertTrue(SERVER.server().store().find("msg_threads", t -> "换号留言".equals(t.get("subject").getAsString())).isEmpty());

        ((EditText) three.findViewById(R.id.want_fg_step_anonymous_verify_code)).setText(code);
        three.findViewById(R.id.want_fg_step_one_next_step_tv).performClick();
        waitFor(three::isFinishing);
        JsonObject thread = SERVER.server().store().byField("msg_threads", "subject", "换号留言");
        // The thread stores the new number under hiddenInfo.
        assertEquals("13900000099", thread.getAsJsonObject("hiddenInfo").get("phone").getAsString());
    }

    @Test
    public void retypingTheBoundPhoneSendsIt() throws Exception {
        signIn("13900000055");
        Activity three = stepThree("教育部", 1);
        fill(three, "原号留言", BODY, "赵六");
        three.findViewById(R.id.want_fg_step_anonymous_phone_change).performClick();
        ((EditText) three.findViewById(R.id.want_fg_step_anonymous_phone)).setText("13900000055");
        // Retyping the bound number shows it masked, keeping the first three and last four digits.
        assertEquals("139****0055", value(three, R.id.want_fg_step_anonymous_phone));
        // No code is asked for, so the message is sent at once.
        three.findViewById(R.id.want_fg_step_one_next_step_tv).performClick();
        waitFor(three::isFinishing);
        JsonObject thread = SERVER.server().store().byField("msg_threads", "subject", "原号留言");
        // The server receives the full, unmasked number.
        assertEquals("13900000055", thread.getAsJsonObject("hiddenInfo").get("phone").getAsString());
    }

    @Test
    public void theDailyLimitStopsTheFlow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn("13900000054");
        Store store = SERVER.server().store();
        // Three threads of this user dated now fill the daily quota, which the test expects to be
        // three.
        for (int i = 0; i < 3; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("tid", 9000 + i);
            t.addProperty("fid", 101);
            t.addProperty("openId", (String) RouterDataManager.doUserMethod(app, "getOpenId", null));
            t.addProperty("subject", "今天的留言" + i);
            // The dateline is in seconds, like the seeded threads.
            t.addProperty("dateline", System.currentTimeMillis() / 1000);
            t.addProperty("stateInfo", "待处理");
            store.add("msg_threads", t);
        }
        // Starts the flow the way other modules reach it, through the router.
        RouterDataManager.doWantMsgMethod(app, null);
        Activity one = start(lastStarted());
        // The limit dialog appears only after the server has answered, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("今日留言次数已达上限，请明天再来", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog closes step one.
        assertTrue(one.isFinishing());

        // the server refuses a message sent anyway
        Activity three = stepThree("教育部", 1);
        fill(three, "第四条留言", BODY, "王五");
        three.findViewById(R.id.want_fg_step_one_next_step_tv).performClick();
        waitFor(() -> "今日留言次数已达上限，请明天再来".equals(ShadowToast.getTextOfLatestToast()));
        // The refused message is not stored.
        assertTrue(store.find("msg_threads", t -> "第四条留言".equals(t.get("subject").getAsString())).isEmpty());
    }

    /** Step three as step two opens it: the draft (leader, category) in WantMessageManager. */
    private static Activity stepThree(String leader, int typeId) throws Exception {
        Message draft = new Message();
        // Position and type are set on the draft as step two would leave them.
        draft.setPosition("0");
        // A null leader leaves fid and leader name unset, which step three reports as a missing
        // leader.
        if (leader != null) {
            draft.setFid(101);
            draft.setLeaderName(leader);
        }
        MsgSortContent sort = new MsgSortContent();
        sort.setTypeId(typeId);
        draft.setTypeId(typeId);
        draft.setSelectSort(sort);
        // The draft is saved before the activity starts, so the activity reads it when it is
        // created.
        WantMessageManager.saveCurrentMessage(RuntimeEnvironment.getApplication(), draft);
        return start(new Intent(RuntimeEnvironment.getApplication(), WantMessageStepThreeActivity.class));
    }

    /**
     * Sets title, body and name, and always re-checks the agreement box.
     */
    private static void fill(Activity three, String title, String body, String name) {
        ((EditText) three.findViewById(R.id.want_fg_step_one_title_et)).setText(title);
        ((EditText) three.findViewById(R.id.want_fg_step_one_content_et)).setText(body);
        ((EditText) three.findViewById(R.id.want_fg_step_anonymous_name)).setText(name);
        ((CheckBox) three.findViewById(R.id.want_fg_step_one_agree_protocol_cb)).setChecked(true);
    }

    /** Taps submit and gives the toast it answered with. */
    private static String submit(Activity three) {
        // Cleared so an older toast is not returned. A click that shows no toast gives null.
        ShadowToast.reset();
        three.findViewById(R.id.want_fg_step_one_next_step_tv).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String value(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
