/*
 * Robolectric end-to-end tests of the comment module against ServerRule's seeded server. Screens
 * are opened through router paths and driven by clicks. Each result is checked both in rendered
 * text and in the server's comment.comments store. Shared work (signIn, open, start, layout, text,
 * waitFor) comes from UserCenterTest. The helpers here find list rows, read stored comments, and
 * build the extras and maps that screens and the router provider expect. All tests share one
 * server, so writes made by one test remain in the store for the tests after it.
 */
package com.ixvatro.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvatro.comment.mvp.ui.activity.CommentEditActivity;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.usercenter.manager.UserManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import static com.ixvatro.usercenter.UserCenterTest.callBack;
import static com.ixvatro.usercenter.UserCenterTest.find;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.http;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.layout;
import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static com.ixvatro.usercenter.UserCenterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments against the stand-in server (seed: article a3001 has c2 and c1, c1 has the replies c3
 * and c4; a3002 has c5 with reply c6): list, detail and like, the editor and its rules, my
 * comments, and the provider other modules call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class CommentTest {

    /**
     * One server for the whole class, started before the first test and shared by all.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void listDetailAndLikeKeptLocally() throws Exception {
        // openList lays the window out, so rows are bound before text is read.
        Activity list = openList("a3001");
        waitFor(() -> text(list).contains("项目落地见效"));
        String shown = text(list);
        // The count of 4 covers the two top-level comments and the two replies under c1.
        assertTrue(shown, shown.contains("全部评论（4）"));
        // Rows must keep the order the server returns, which puts c2's text above c1's.
        assertTrue(shown, shown.indexOf("希望家门口的路") < shown.indexOf("项目落地见效"));
        // Replies appear in the list under their comment, not only on the detail page.
        assertTrue(shown, shown.contains("赞同，关注后续进展。"));

        // like c2 (2 likes): the server counts it, the like is kept in LitePal and shown as liked
        View c2 = row(list, "希望家门口的路也能早日修好。");
        c2.findViewById(R.id.praise_layout).performClick();
        // Waited for because the like round-trips to the server; the row's count goes from 2 to 3.
        waitFor(() -> "3".equals(((TextView) c2.findViewById(R.id.praiseNum)).getText().toString()));
        // Asked through the router provider, as other modules would; the answer lists the liked
        // ids of that article.
        waitFor(() -> "[c2]".equals(RouterDataManager.doCommentMethod(list, "getPhraiseId", params("articleId", "a3001"))));
        assertEquals(3, comment("c2").get("likes").getAsInt());
        // A freshly opened list must show c2 as liked from the local record, and disabling the
        // control prevents a second like.
        Activity again = openList("a3001");
        waitFor(() -> text(again).contains("希望家门口的路"));
        View liked = row(again, "希望家门口的路也能早日修好。");
        assertTrue(liked.findViewById(R.id.praise).isSelected());
        assertFalse(liked.findViewById(R.id.praise_layout).isEnabled());

        // a comment opens its detail with the thread's replies
        row(list, "项目落地见效，期待更多民生工程。").performClick();
        // The row click only records the started intent; start builds the detail activity from it.
        Activity detail = start(lastStarted());
        // Layout runs inside the wait so replies loaded later get bound to views before text is
        // read.
        waitFor(() -> { layout(detail.getWindow().getDecorView()); return text(detail).contains("同问，什么时候开工？"); });
        assertTrue(text(detail).contains("赞同，关注后续进展。"));
    }

    @Test
    public void writtenCommentAndReplyAreListed() throws Exception {
        // Signs in first, so the write is attributed to a user; the store shows u101 below.
        signIn("13800000001");
        Activity list = openList("a3003");
        list.findViewById(R.id.commentBottomBar).findViewById(R.id.commentlay).performClick();
        // The editor is started for a result, which the list uses to show the new comment.
        Intent toEditor = shadowOf(list).getNextStartedActivityForResult().intent;
        CommentEditActivity editor = start(toEditor);
        submit(editor, "第一条评论，支持！");
        waitFor(editor::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not route results on its own, so the editor's result is delivered to
        // the list by hand.
        shadowOf(list).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        layout(list.getWindow().getDecorView());
        assertTrue(text(list).contains("第一条评论，支持！"));
        // Finds the stored comment by article, since its id is assigned by the server.
        JsonObject written = SERVER.server().store().first("comment.comments", o -> "a3003".equals(o.get("articleId").getAsString()));
        assertEquals("u101", written.get("userOpenId").getAsString());

        // a reply from the comment's detail page hangs under it
        Bundle extras = new Bundle();
        // The detail page is opened on the comment just written, using the server-assigned id.
        extras.putString("commentId", written.get("id").getAsString());
        extras.putString("articleId", "a3003");
        extras.putString("sysCode", "news");
        Activity detail = open("/comment/detail", extras);
        waitFor(() -> text(detail).contains("第一条评论，支持！"));
        detail.findViewById(R.id.commentBottomBar).findViewById(R.id.commentlay).performClick();
        CommentEditActivity reply = start(lastStarted());
        // The reply editor's hint names the author of the comment being answered.
        assertEquals("回复：读者小王", ((EditText) reply.findViewById(R.id.edit)).getHint().toString());
        submit(reply, "补充一句");
        waitFor(reply::isFinishing);
        JsonObject replied = SERVER.server().store().first("comment.comments", o -> "补充一句".equals(o.get("content").getAsString()));
        // A reply is linked to its thread through rootId, the id of the top-level comment.
        assertEquals(written.get("id").getAsString(), replied.get("rootId").getAsString());
    }

    @Test
    public void editorRulesLengthSignInRejectionAndTokenRetry() throws Exception {
        CommentEditActivity editor = openEditor();
        // Whitespace-only text counts as empty and is refused locally.
        submit(editor, "   ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        submit(editor, "未登录时写的评论");
        // Signed out, saving opens the login screen instead of sending; replaceAll strips
        // everything up to the last dot, leaving the bare class name.
        assertEquals("LoginActivity", lastStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertFalse(editor.isFinishing());

        signIn("13800000001");
        // at most 300 characters
        StringBuilder longText = new StringBuilder();
        // 301 characters are typed; the field must keep 300 and the counter must read 300/300.
        for (int i = 0; i < 301; i++) {
            longText.append('字');
        }
        EditText edit = editor.findViewById(R.id.edit);
        edit.setText(longText);
        assertEquals(300, edit.getText().length());
        assertEquals("300/300", ((TextView) editor.findViewById(R.id.tv_remain)).getText().toString());

        // -1034: the server refuses the words; the editor stays open
        submit(editor, "这里有违禁词");
        // The refusal comes from the server, so its toast is waited for.
        waitFor(() -> "内容不合规，请修改后提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());

        // -2: the expired token is refreshed and the comment sent again
        String token = UserManager.getAccessToken(RuntimeEnvironment.getApplication());
        // A stub endpoint expires the current token on the server, so the next submit meets the
        // expired-token code.
        http("/stub/user/expire_token?access_token=" + token);
        submit(editor, "过期后重试的评论");
        waitFor(editor::isFinishing);
        // A changed token shows a refresh happened, and the stored comment shows the submit was
        // resent after it.
        assertFalse(token.equals(UserManager.getAccessToken(RuntimeEnvironment.getApplication())));
        assertNotNull(SERVER.server().store().first("comment.comments", o -> "过期后重试的评论".equals(o.get("content").getAsString())));
    }

    @Test
    public void myCommentsEditModeDeletesChosen() throws Exception {
        signIn("13800000002");
        // This user's screen lists replies to them on the first tab.
        Activity mine = open("/comment/my_comment", null);
        // replies to me first, then my own comments on the right
        waitFor(() -> text(mine).contains("赞同，关注后续进展。"));
        // The right tab switches to the user's own comments.
        mine.findViewById(R.id.right).performClick();
        waitFor(() -> text(mine).contains("感谢关注，我们会持续发布收购信息。"));
        TextView edit = (TextView) findText(mine.findViewById(R.id.edit_container), "编辑");
        edit.performClick();
        // In edit mode a row tap selects the row instead of opening it.
        row(mine, "感谢关注，我们会持续发布收购信息。").performClick();
        mine.findViewById(R.id.deletetv).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation counts the selection, here one comment.
        assertTrue(text(confirm.getWindow().getDecorView()).contains("确定删除1条评论吗？"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The chosen row was c6; c1 surviving shows that only the selection was deleted.
        assertEquals(null, comment("c6"));
        assertNotNull(comment("c1"));
        layout(mine.getWindow().getDecorView());
        assertFalse(text(mine).contains("感谢关注"));
        // After deleting, the screen leaves edit mode and the button label reverts.
        assertEquals("编辑", edit.getText().toString());
    }

    @Test
    public void myCommentsRowTapAfterEditModeSelectsNothing() throws Exception {
        signIn("13800000002");
        Activity mine = open("/comment/my_comment", null);
        mine.findViewById(R.id.right).performClick();
        waitFor(() -> text(mine).contains("项目落地见效，期待更多民生工程。"));
        TextView edit = (TextView) findText(mine.findViewById(R.id.edit_container), "编辑");
        edit.performClick();
        // Called only to lay the list out and assert the row exists, without tapping it.
        row(mine, "全省重点项目集中开工 总投资超千亿");
        // The second click leaves edit mode.
        edit.performClick();
        row(mine, "全省重点项目集中开工 总投资超千亿").performClick();
        // The delete label must stay unchanged, so a tap outside edit mode selected nothing.
        assertEquals("删除", ((TextView) mine.findViewById(R.id.deletetv)).getText().toString());
    }

    @Test
    public void providerOpensPagesPreviewsLikesAndShowsDialog() throws Exception {
        // Any open activity serves as the host context for provider calls; a list on a3002 is
        // used.
        Activity host = open("/comment/list", article("a3002"));
        HashMap<String, Object> page = params("articleId", "a3001");
        page.put("sysCode", "news");
        page.put("categoryId", "c100");
        // doCommentPage opens the comment list page for the given article.
        RouterDataManager.doCommentMethod(host, "doCommentPage", page);
        assertEquals("CommentListActivity", lastStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The signed-out "comment" call opens login rather than the editor.
        RouterDataManager.doCommentMethod(host, "comment", page);
        assertEquals("LoginActivity", lastStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        FrameLayout container = new FrameLayout(host);
        HashMap<String, Object> preview = params("articleId", "a3002");
        preview.put("sysCode", "news");
        preview.put("container", container);
        // The preview renders the article's comments into the caller's container, which is laid
        // out inside the wait.
        RouterDataManager.doCommentMethod(host, "addDetailComment", preview);
        waitFor(() -> { layout(container); return text(container).contains("收购价格稳定，农民放心。"); });

        // The comment is passed as JSON text; the like must raise the server's count for c5 by one
        // and record c5 as liked locally.
        RouterDataManager.doCommentMethod(host, "phraise", params("data", "{\"articleId\":\"a3002\",\"id\":\"c5\",\"likes\":3}"));
        waitFor(() -> "[c5]".equals(RouterDataManager.doCommentMethod(host, "getPhraiseId", params("articleId", "a3002"))));
        assertEquals(4, comment("c5").get("likes").getAsInt());

        // the article's comments in a dialog: new count and the article's like go back to the
        // caller; the host closes it on leaving
        AtomicReference<Object> got = new AtomicReference<>();
        // The counts here are what the caller currently shows; the dialog reports changes back
        // through the callback.
        page.put("comments", 0);
        page.put("likes", 3);
        page.put("callBack", callBack(got));
        RouterDataManager.doCommentMethod(host, "showCommentDialog", page);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> text(dialog.getWindow().getDecorView()).contains("4条评论"));
        assertTrue(text(dialog.getWindow().getDecorView()).contains("希望家门口的路也能早日修好。"));
        // The server's count of 4 replaces the 0 the caller passed in.
        assertEquals("{comments=4}", String.valueOf(got.get()));
        dialog.findViewById(R.id.comment_dialog_like).performClick();
        // Liking the article in the dialog reports the caller's 3 plus one.
        waitFor(() -> "{likes=4}".equals(String.valueOf(got.get())));
        RouterDataManager.doCommentMethod(host, "showCommentDialogDestroy", null);
        // The destroy call is how a host closes the dialog when it leaves.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void replyWithAngleBracketsIsListedAsWritten() throws Exception {
        signIn("13800000001");
        Bundle extras = new Bundle();
        extras.putString("commentId", "c5");
        extras.putString("articleId", "a3002");
        extras.putString("sysCode", "news");
        Activity detail = open("/comment/detail", extras);
        waitFor(() -> text(detail).contains("收购价格稳定，农民放心。"));
        detail.findViewById(R.id.commentBottomBar).findViewById(R.id.commentlay).performClick();
        CommentEditActivity reply = start(lastStarted());
        // The text contains angle brackets, which must survive the round trip.
        submit(reply, "价格<高>于去年，支持！");
        waitFor(reply::isFinishing);
        Activity list = openList("a3002");
        waitFor(() -> text(list).contains("收购价格稳定，农民放心。"));
        String shown = text(list);
        // The list must show the brackets literally, neither stripped nor escaped.
        assertTrue(shown, shown.contains("价格<高>于去年，支持！"));
    }

    private static Activity openList(String articleId) throws Exception {
        Activity list = open("/comment/list", article(articleId));
        // Laying out the window binds the list's rows before callers read its text.
        layout(list.getWindow().getDecorView());
        return list;
    }

    private static CommentEditActivity openEditor() throws Exception {
        // Opens the editor on article a3004.
        return open("/comment/edit", article("a3004"));
    }

    private static void submit(CommentEditActivity editor, String content) {
        ((EditText) editor.findViewById(R.id.edit)).setText(content);
        // Clicking save is how every test submits; the text is set just before.
        editor.findViewById(R.id.save).performClick();
    }

    /** The list row (RecyclerView child) that shows this text; lays the screen out first. */
    private static View row(Activity activity, String content) {
        // Idling first lets posted adapter updates land before rows are searched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        layout(activity.getWindow().getDecorView());
        // i walks the screen's RecyclerViews in turn; when none is left, find returns null and
        // assertNotNull fails with the missing text as its message, ending the otherwise unbounded
        // loop.
        for (int i = 0; ; i++) {
            RecyclerView rv = (RecyclerView) find(activity.getWindow().getDecorView(), RecyclerView.class, i);
            assertNotNull(content, rv);
            for (int j = 0; j < rv.getChildCount(); j++) {
                if (findText(rv.getChildAt(j), content) != null) {
                    return rv.getChildAt(j);
                }
            }
        }
    }

    private static JsonObject comment(String id) {
        // Returns null once the comment is gone, which the delete test relies on.
        return SERVER.server().store().byField("comment.comments", "id", id);
    }

    private static Bundle article(String articleId) {
        // Carries the three extras the comment screens read: article, system code and category.
        Bundle b = new Bundle();
        b.putString("articleId", articleId);
        b.putString("sysCode", "news");
        b.putString("categoryId", "c100");
        return b;
    }

    private static HashMap<String, Object> params(String key, Object value) {
        // A mutable HashMap, so callers can add more keys after this first one.
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
