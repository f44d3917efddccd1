/*
 * Robolectric tests that open the message module's screens by router path against a server held by
 * a class rule, and check what those screens show and start. Some tests add threads to the
 * server's store and remove them in a finally block. Most results arrive asynchronously, so checks
 * go through waitFor, which runs the main looper's clock until a condition holds. loadFilterLists
 * must run before any screen whose drop-down filters read the cached leader, domain and type
 * lists. The static helpers at the end turn the view tree into data for the asserts: rows and
 * subjects read the first message list, pick taps a filter entry, and row climbs from a label to
 * its clickable ancestor.
 */
package com.ralrobex.message;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.message.ui.case_base.CaseNativeBridge;
import com.ralrobex.message.ui.message_board.MessageBoardLocalFragment;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.base.RecyclerFragment;
import com.ralrobex.msglib.bean.data.MsgAttachment;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.bean.result.MsgResult;
import com.ralrobex.msglib.manager.MsgCacheManager;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ralrobex.msglib.utils.OpenContentHelper;
import com.ralrobex.msglib.view.drop_down_menu.DropDownMenu;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static com.ixvatro.usercenter.UserCenterTest.find;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.layout;
import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message board against the stand-in server (seed message.json): the board tab with its
 * filters and paging, the detail with its favourite, search, hot threads, the leaderboard, the
 * guide and case-library pages, the attachment gallery and the video tab; MsgResultUtils' codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class MessageBoardTest {

    /**
     * Being a static class rule, the server and its store exist once for the whole class. Changes
     * to the store therefore carry over from test to test unless a test removes them.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void boardFiltersPagesAndOpensRows() throws Exception {
        // This is the same store every test reads, so whatever is added here has to be removed
        // again in the finally block.
        Store store = SERVER.server().store();
        // twenty more threads to 交通运输部 (道路建设, 求助), older than the seed ones: 26 shown in all
        for (int i = 0; i < 20; i++) {
            JsonObject t = new JsonObject();
            // The finally block removes every thread whose tid is 3000 or more, so the added tids
            // start there.
            t.addProperty("tid", 3000 + i);
            t.addProperty("fid", 102);
            t.addProperty("subject", "道路养护" + i);
            t.addProperty("content", "养护");
            t.addProperty("domainId", 2);
            t.addProperty("subDomainId", 21);
            t.addProperty("typeId", 4);
            // Each added thread has a smaller dateline than the one before it. 道路养护0 is therefore
            // the newest of them and 道路养护19 the oldest, which puts it last on the second page.
            t.addProperty("dateline", 1700000000 - i);
            t.addProperty("stateInfo", "已办理");
            store.add("msg_threads", t);
        }
        // Without try/finally, a failed assert would leave the 20 extra threads in place and
        // change the row counts that later tests expect from the shared store.
        try {
            // The board's drop-down lists are filled from the cache, so it has to be loaded before
            // pick can find any label.
            loadFilterLists();
            AppCompatActivity host = host("/message/message_board");
            View root = host.getWindow().getDecorView();
            // Only the first page of 20 of the 26 threads is loaded, and it is headed by a seed
            // thread.
            waitFor(() -> rows(root).size() == 20);
            assertEquals("天河区公交站台缺少遮阳棚", rows(root).get(0).getSubject());

            // paging by lastItem: the next page holds the remaining six, then nothing more
            RecyclerFragment board = listFragment(host.getSupportFragmentManager().getFragments().get(0));
            board.loadMoreDataFromNet();
            // The second page adds the remaining 6 threads, giving 20 + 6 = 26. The oldest added
            // thread, 道路养护19, lands at index 25.
            waitFor(() -> rows(root).size() == 26);
            assertEquals("道路养护19", rows(root).get(25).getSubject());
            // A third page request returns nothing. The footer then shows the end-of-list text and
            // the count stays at 26.
            board.loadMoreDataFromNet();
            waitFor(() -> board.getAdapter().getFooterLayout() != null && text(board.getAdapter().getFooterLayout()).contains("已显示全部内容"));
            assertEquals(26, rows(root).size());

            // leader, then domain and sub-domain, then type; each pick narrows or widens the list
            pick(root, 0, "交通运输部");
            // Picking the leader reloads from the first page, so 20 rows come back and each of
            // them has fid 102.
            waitFor(() -> rows(root).size() == 20 && rows(root).stream().allMatch(r -> r.getFid() == 102));
            pick(root, 1, "交通");
            pick(root, 2, "公共交通");
            waitFor(() -> subjects(root).equals(Arrays.asList("建议增加夜间公交线路")));
            pick(root, 3, "咨询");
            // The type pick 咨询 matches none of the remaining threads. Picking 全部 next undoes only
            // the type filter.
            waitFor(() -> rows(root).isEmpty());
            pick(root, 3, "全部");
            waitFor(() -> subjects(root).equals(Arrays.asList("建议增加夜间公交线路")));
            // Clearing the leader with 不限 keeps the domain and sub-domain picks, so two threads
            // match.
            pick(root, 0, "不限");
            waitFor(() -> subjects(root).equals(Arrays.asList("天河区公交站台缺少遮阳棚", "建议增加夜间公交线路")));

            // a row opens its detail; the search icon opens search
            layout(root);
            clickRow(root, "建议增加夜间公交线路");
            // The detail is started with the row's tid as an extra; here that is 1002.
            Intent detail = lastStarted();
            assertEquals("com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryActivity", detail.getComponent().getClassName());
            assertEquals(1002, detail.getIntExtra("tid", 0));
            host.findViewById(R.id.msg_board_top_search_iv).performClick();
            assertEquals("com.ralrobex.message.ui.message_search.MessageSearchActivity", lastStarted().getComponent().getClassName());
        } finally {
            // The predicate matches exactly the ids seeded above, 3000 to 3019.
            store.remove("msg_threads", t -> t.get("tid").getAsInt() >= 3000);
        }
    }

    @Test
    public void anotherDomainDropsTheOldSubDomain() throws Exception {
        loadFilterLists();
        AppCompatActivity host = host("/message/message_board");
        View root = host.getWindow().getDecorView();
        waitFor(() -> !rows(root).isEmpty());
        // 领域 is the tab's label. row climbs from that text view to the view holding the click
        // listener.
        row(root, "领域").performClick();
        pick(root, 1, "交通");
        pick(root, 2, "公共交通");
        waitFor(() -> subjects(root).equals(Arrays.asList("天河区公交站台缺少遮阳棚", "建议增加夜间公交线路")));

        // another domain, and the menu closed without a sub-domain: that domain alone (a tab
        // takes no second tap within two seconds)
        Thread.sleep(2100);
        // After the picks, the tab's label has changed to domain/sub-domain joined by a slash.
        row(root, "交通/公共交通").performClick();
        // Closing the menu right after the domain pick applies the domain on its own.
        pick(root, 1, "教育");
        ((DropDownMenu) find(root, DropDownMenu.class, 0)).closeMenu();
        waitFor(() -> subjects(root).contains("幼儿园收费标准何时公开"));
        assertFalse(subjects(root).contains("建议增加夜间公交线路"));
    }

    @Test
    public void detailShowsRepliesAndKeepsAFavourite() throws Exception {
        Activity signedOut = openDetail(1001);
        waitFor(() -> text(signedOut).contains("教育部 回复"));
        assertTrue(text(signedOut).contains("您好，收费标准已要求各园在显著位置公示。"));
        moreMenu(signedOut, "收藏");
        // Favouriting requires a user, so the tap starts the login screen.
        assertTrue(lastStarted().getComponent().getClassName().endsWith("LoginActivity"));

        signIn("13900000071");
        // Favourite records are stored under the user's openId, so the lookups below need it.
        String openId = (String) RouterDataManager.doUserMethod(RuntimeEnvironment.getApplication(), "getOpenId", null);
        Activity detail = openDetail(1001);
        waitFor(() -> text(detail).contains("教育部 回复"));
        moreMenu(detail, "收藏");
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(SERVER.server().store().first("msg_favs", f -> openId.equals(f.get("openId").getAsString()) && f.get("tid").getAsInt() == 1001));
        moreMenu(detail, "收藏");
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the second tap, no record of any tid is left for this openId.
        assertNull(SERVER.server().store().first("msg_favs", f -> openId.equals(f.get("openId").getAsString())));
    }

    @Test
    public void searchFindsMatchesAndShowsTheEmptyView() throws Exception {
        loadFilterLists();
        Activity search = open("/message/search", null);
        View root = search.getWindow().getDecorView();
        waitFor(() -> findText(root, "幼儿园") != null);
        EditText box = search.findViewById(R.id.msglib_view_search_et);
        box.setText("公交");
        // Sending the search action to the editor is how the keyboard's search key starts a query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> subjects(root).equals(Arrays.asList("天河区公交站台缺少遮阳棚", "建议增加夜间公交线路")));
        // The leader filter narrows the two 公交 results down to one.
        pick(root, 0, "交通运输部");
        waitFor(() -> subjects(root).equals(Arrays.asList("建议增加夜间公交线路")));

        box.setText("没有这个词");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(root).isEmpty());
        layout(root);
        PDEmptyView empty = (PDEmptyView) find(root, PDEmptyView.class, 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The drawable is identified by the resource it was created from.
        assertEquals(R.drawable.ic_no_search, shadowOf(((ImageView) empty.findViewById(R.id.empty_img)).getDrawable()).getCreatedFromResId());
        // the empty view offers the hot keys: one of them searches again
        findText(empty, "公交").performClick();
        // The leader pick from earlier still applies, so the hot-key search returns one thread
        // instead of the two an unfiltered 公交 search gave.
        waitFor(() -> subjects(root).equals(Arrays.asList("建议增加夜间公交线路")));
        assertEquals("公交", box.getText().toString());
        // typed keywords are kept in the history
        box.setText("");
        // Once the box is emptied, the history takes the list's place, and layout creates its row
        // views.
        layout(root);
        assertNotNull(findText(root, "没有这个词"));
    }

    @Test
    public void hotThreadsAndSelectedAnswers() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        extras.putString("title", "热门留言");
        Activity hot = open("/message/expand_second", extras);
        waitFor(() -> rows(hot.getWindow().getDecorView()).size() == 6);
        assertEquals(Arrays.asList("地铁站施工噪音扰民", "幼儿园收费标准何时公开", "小区旁道路坑洼不平"),
                subjects(hot.getWindow().getDecorView()).subList(0, 3));

        Activity tabs = open("/message/expand_tab_second", null);
        ViewPager pager = tabs.findViewById(R.id.expand_second_tab_viewpager);
        waitFor(() -> shows(tabs, "地铁站施工噪音扰民"));
        // The text checks that follow cover only what the pager shows after it moves to its second
        // page.
        pager.setCurrentItem(1);
        waitFor(() -> shows(tabs, "已责令施工单位调整作业时间。"));
        assertTrue(text(tabs).contains("您好，收费标准已要求各园在显著位置公示。"));
        assertFalse(text(tabs).contains("已安排施工队修补，预计本月完工。"));
    }

    @Test
    public void leaderboardRanksForumsInThreeWays() throws Exception {
        Activity rank = open("/message/rank_act", null);
        waitFor(() -> shows(rank, "教育部"));
        // Passing the screen text as the message makes a failed check print everything the screen
        // shows.
        assertTrue(text(rank), text(rank).contains("1 | 教育部 | 2 | 2 | 石家庄市 | 1 |"));
        rank.findViewById(R.id.msg_fg_rank_tri_tab_three_tv).performClick();
        waitFor(() -> shows(rank, "100%"));
        assertTrue(text(rank), text(rank).contains("1 | 教育部 | 100% |"));
        assertTrue(text(rank), text(rank).contains("交通运输部 | 0% |"));
    }

    @Test
    public void guidePageLoadsTheGuide() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("notice_id", 5001);
        Activity guide = open("/message/detail_guide_act", extras);
        WebView web = guide.findViewById(R.id.msg_fg_guide_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://leaders.ralrobex.com.cn/GB/178291/218130/396788/index.html", url);
        View loading = guide.findViewById(R.id.msg_fg_guide_empty_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The shadow WebView does not load pages, so the test calls the client's finish callback
        // itself to end the loading state.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void caseLibraryCarriesTheTokenAndSignsInFromThePage() throws Exception {
        Activity page = open("/message/case_base", null);
        WebView web = (WebView) find(page.getWindow().getDecorView(), WebView.class, 0);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://cases.example/h5/pages/case-base/home/index?noHeaderNav=1"));
        ((CaseNativeBridge) shadowOf(web).getJavascriptInterface("jsobj")).login("https://cases.example/h5/pages/case/1");
        ShadowLooper.idleMainLooper();
        Intent login = lastStarted();
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));

        signIn("13900000072");
        String token = (String) RouterDataManager.doUserMethod(RuntimeEnvironment.getApplication(), "getAccessToken", null);
        // The test feeds the login screen's result back with the case URL. The page then loads
        // that URL with the token appended.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("caseurl", "https://cases.example/h5/pages/case/1"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://cases.example/h5/pages/case/1") && url.contains("appToken=" + token));

        // the page's file input gets the picked file
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "case.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Both storage permissions are granted before the file chooser opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PictureSelector.setNextSelection(Collections.singletonList(new LocalMedia(photo.getPath(), 0, PictureConfig.TYPE_IMAGE, "image/png")));
        List<Uri> picked = new ArrayList<>();
        // The callback collects the chosen URIs. Delivery is asynchronous, which is why the test
        // waits for the list to fill.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked.addAll(Arrays.asList(uris)), null);
        waitFor(() -> !picked.isEmpty());
        assertEquals(photo.getPath(), picked.get(0).getPath());
    }

    @Test
    public void caseLibraryAsksBeforeAPageGetsTheLocation() throws Exception {
        Activity page = open("/message/case_base", null);
        WebView web = (WebView) find(page.getWindow().getDecorView(), WebView.class, 0);
        List<String> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://other.example",
                (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
        assertTrue(answers.toString(), answers.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("https://other.example true false"), answers);
    }

    @Test
    public void galleryPagesImagesAndVideos() throws Exception {
        ArrayList<MsgAttachment> media = new ArrayList<>();
        MsgAttachment image = new MsgAttachment();
        image.setOriginalType(1);
        image.setOrgFileUrl("https://files.example/road.jpg");
        media.add(image);
        MsgAttachment video = new MsgAttachment();
        video.setOriginalType(2);
        video.setVideoUrl("https://files.example/noise.mp4");
        media.add(video);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("media_list", media);
        extras.putInt("cur_index", 0);
        Activity gallery = open("/message/single_image", extras);
        TextView indicator = gallery.findViewById(R.id.tv_pager_indicator);
        assertEquals("1/2", indicator.getText().toString());
        ViewPager pager = gallery.findViewById(R.id.gallery_viewpager);
        pager.setCurrentItem(1);
        // The indicator updates after a page change, so the test waits for it rather than reading
        // it right away.
        waitFor(() -> "2/2".contentEquals(indicator.getText()));
        assertEquals(View.GONE, gallery.findViewById(R.id.download_img).getVisibility());
        View container = gallery.findViewById(R.id.msg_item_tik_tok_container);
        assertEquals("https://files.example/noise.mp4", container.getTag());
        pager.setCurrentItem(0);
        waitFor(() -> gallery.findViewById(R.id.download_img).getVisibility() == View.VISIBLE);
    }

    @Test
    public void galleryOffersSaveOnTheImageItOpensOn() throws Exception {
        ArrayList<MsgAttachment> media = new ArrayList<>();
        MsgAttachment image = new MsgAttachment();
        image.setOriginalType(1);
        image.setOrgFileUrl("https://files.example/road.jpg");
        media.add(image);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("media_list", media);
        extras.putInt("cur_index", 0);
        Activity gallery = open("/message/single_image", extras);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.download_img).getVisibility());
    }

    @Test
    public void videoTabListsNationwideAndPicksACity() throws Exception {
        AppCompatActivity host = host("/message/video");
        View root = host.getWindow().getDecorView();
        waitFor(() -> subjects(root).equals(Arrays.asList("天河区公交站台缺少遮阳棚", "地铁站施工噪音扰民")));
        TextView local = host.findViewById(R.id.msg_video_top_local);
        local.performClick();
        local.performClick();
        // Each level replaces the popup, so popup() is read again after every wait. Each popup
        // needs layout before its rows can be found.
        View list = popup();
        layout(list);
        clickRow(list, "广东省");
        waitFor(() -> findText(popup(), "广州市") != null);
        View cities = popup();
        layout(cities);
        clickRow(cities, "广州市");
        waitFor(() -> findText(popup(), "天河区") != null);
        View districts = popup();
        layout(districts);
        clickRow(districts, "天河区");
        // The tab shows the city name even though the pick went down to the district.
        waitFor(() -> "广州市".contentEquals(local.getText()));
        ViewPager pager = host.findViewById(R.id.msg_video_viewpager);
        assertEquals(1, pager.getCurrentItem());
        // subjects looks only at the second page's own view tree, so the nationwide list on page
        // one does not count.
        waitFor(() -> subjects(pager.getChildAt(1)).equals(Arrays.asList("天河区公交站台缺少遮阳棚")));
    }

    @Test
    public void videoRowOpensThePagerThatPlaysAndOpensTheDetail() throws Exception {
        Store store = SERVER.server().store();
        // two video messages newer than the seed ones: rows 新增视频0, 新增视频1, then the seed videos
        for (int i = 0; i < 2; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("tid", 3100 + i);
            t.addProperty("fid", 102);
            t.addProperty("subject", "新增视频" + i);
            // These datelines are larger than the seed videos', so the added threads lead the
            // list: 新增视频0 first, then 新增视频1.
            t.addProperty("dateline", 1800000000 - i);
            t.addProperty("stateInfo", "办理中");
            t.addProperty("videoUrl", "https://files.example/v" + i + ".mp4");
            store.add("msg_threads", t);
        }
        try {
            AppCompatActivity host = host("/message/video");
            View root = host.getWindow().getDecorView();
            // The 2 added videos plus the 2 seed videos make 4 rows.
            waitFor(() -> rows(root).size() == 4);
            layout(root);
            clickRow(root, "新增视频1");
            // The tap only records an intent, so the pager activity is started from it by hand.
            Activity pager = start(lastStarted());
            waitFor(() -> "https://files.example/v1.mp4".equals(GSYVideoManager.instance().getCurrentUrl()));
            TextView title = pager.findViewById(R.id.msg_item_tik_tok_title_tv);
            assertEquals("新增视频1", title.getText().toString());

            RecyclerView list = pager.findViewById(R.id.msg_act_video_tiktok_rv);
            // One viewport height moves the list to the next item. After 新增视频1 that is the seed
            // bus-stop video, which is thread 1008.
            list.smoothScrollBy(0, list.getHeight());
            waitFor(() -> "https://files.example/busstop.mp4".equals(GSYVideoManager.instance().getCurrentUrl()));
            assertEquals("天河区公交站台缺少遮阳棚", title.getText().toString());
            pager.findViewById(R.id.msg_item_tik_tok_go_detail_tv).performClick();
            Intent detail = lastStarted();
            assertEquals("com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryActivity", detail.getComponent().getClassName());
            assertEquals(1008, detail.getIntExtra("tid", 0));
        } finally {
            store.remove("msg_threads", t -> t.get("tid").getAsInt() >= 3100);
        }
    }

    @Test
    public void resultCodes() {
        assertTrue(MsgResultUtils.isResultOK(msgResult("0")));
        assertFalse(MsgResultUtils.isResultOK(msgResult("00")));
        assertFalse(MsgResultUtils.isResultOK(msgResult("USR0002")));
        assertFalse(MsgResultUtils.isResultOK(msgResult(null)));
        assertFalse(MsgResultUtils.isResultOK((BaseMsgResult) null));
        assertTrue(MsgResultUtils.isTokenError(msgResult("USR0001")));
        assertTrue(MsgResultUtils.isTokenError(msgResult("USR0002")));
        assertFalse(MsgResultUtils.isTokenError(msgResult("USR0005")));
        BaseResult upload = new BaseResult();
        BaseResult.Result r = new BaseResult.Result();
        upload.setResult(r);
        r.setCode(0);
        assertTrue(MsgResultUtils.isResultOK(upload));
        r.setCode(-2);
        assertFalse(MsgResultUtils.isResultOK(upload));
    }

    @Test
    public void localBoardReloadsOnATypePick() throws Exception {
        loadFilterLists();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the wait
        // begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MessageBoardLocalFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        waitFor(() -> rows(root).size() > 1);
        pick(root, 2, "求助");
        waitFor(() -> subjects(root).equals(Arrays.asList("小区旁道路坑洼不平")));
    }

    @Test
    public void anExpiredTokenOnAnUploadIsATokenError() {
        // the upload's answer to an expired token: a numeric code, -2
        BaseResult upload = new Gson().fromJson("{\"code\":-2,\"result\":{\"code\":-2}}", BaseResult.class);
        assertTrue(MsgResultUtils.isTokenError(upload));
    }

    @Test
    public void commentOpensTheEditorForTheArticle() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OpenContentHelper.comment(activity, "a1", "c1", null, null, null, null, "article", "ZH");
        Intent edit = lastStarted();
        assertNotNull(edit);
        assertEquals("com.ixvatro.comment.mvp.ui.activity.CommentEditActivity", edit.getComponent().getClassName());
        assertEquals("a1", edit.getStringExtra("articleId"));
    }

    // ---- helpers ----

    /** Waits for a condition while the main looper's clock runs (the screens post delayed work). */
    static void waitFor(BooleanSupplier condition) throws Exception {
        // The 10-second deadline is measured in real time, not looper time, so a condition that
        // never holds fails after about 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The latest toast usually carries a failed request's message, so it goes into the
                // error.
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static BaseMsgResult msgResult(String code) {
        // The code goes inside a MsgResult wrapped by BaseMsgResult, and a null code is allowed,
        // as the null-code check needs.
        BaseMsgResult result = new BaseMsgResult();
        result.setResult(new MsgResult(code));
        return result;
    }

    /** As the splash screen does: leaders, domains and types are fetched into the cache. */
    static void loadFilterLists() throws Exception {
        // The load is started through the router, and the wait holds until child forums of 1, the
        // field list and the sort list are all cached.
        RouterDataManager.doMsgMethod(RuntimeEnvironment.getApplication(), "loadMessageAssetData", null);
        waitFor(() -> MsgCacheManager.getChildForums(1) != null && MsgCacheManager.getFieldList() != null
                && MsgCacheManager.getSortList() != null);
    }

    /** A fragment route shown as the app's main screen shows it. */
    static AppCompatActivity host(String path) throws Exception {
        // setup() takes the activity through to resumed. RouterHelper.open on a fragment path
        // returns the fragment, and commitNow attaches it before returning, so callers can search
        // its views right away.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = (Fragment) RouterHelper.open(activity, path);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    static View popup() {
        // This is the content of the most recently shown popup window, so a popup opened later
        // replaces it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static Activity openDetail(int tid) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("tid", tid);
        // The detail screen takes the thread id and its toolbar title as extras.
        extras.putString("title", "留言详情");
        return open("/message/detail_ordinary_act", extras);
    }

    /** Opens the detail's more menu and taps an entry. */
    static void moreMenu(Activity detail, String entry) throws Exception {
        View toolbar = detail.findViewById(R.id.toolbar);
        // The more icon is the first ImageView inside the toolbar's last child.
        ImageView more = (ImageView) find(((ViewGroup) toolbar).getChildAt(((ViewGroup) toolbar).getChildCount() - 1), ImageView.class, 0);
        more.performClick();
        // The menu opens as a dialog, and layout creates its entry views.
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(menu);
        // The label's parent receives the click, because it is the entry row.
        View item = findText(menu, entry);
        ((View) item.getParent()).performClick();
    }

    /** The list fragment among the fragments under f. */
    static RecyclerFragment listFragment(Fragment f) {
        // The search is depth-first through child fragment managers and returns the first
        // RecyclerFragment found, or null if there is none.
        if (f instanceof RecyclerFragment) {
            return (RecyclerFragment) f;
        }
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            RecyclerFragment found = listFragment(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The threads the first message list under root holds. */
    @SuppressWarnings("unchecked")
    static List<MsgMessageListContent> rows(View root) {
        List<View> lists = new ArrayList<>();
        // RecyclerViews are visited in find's index order until it returns null. The first one
        // whose adapter is a BaseSingleListAdapter supplies the rows, copied into a new list, and
        // an empty list comes back when none qualifies.
        for (int i = 0; find(root, RecyclerView.class, i) != null; i++) {
            RecyclerView list = (RecyclerView) find(root, RecyclerView.class, i);
            if (list.getAdapter() instanceof BaseSingleListAdapter) {
                return new ArrayList<>(((BaseSingleListAdapter<MsgMessageListContent, ?>) list.getAdapter()).getData());
            }
        }
        return new ArrayList<>();
    }

    static List<String> subjects(View root) {
        // This keeps the order of the rows, so equality checks against it also check the list's
        // order.
        List<String> out = new ArrayList<>();
        for (MsgMessageListContent row : rows(root)) {
            out.add(row.getSubject());
        }
        return out;
    }

    /** Taps a row of a drop-down filter list (0 leader, 1 domain, 2 sub-domain, 3 type). */
    static void pick(View root, int list, String label) {
        // The list index counts ListViews under root in find's order. Each row view is built fresh
        // through getView and then clicked through performItemClick. An AssertionError names the
        // label when no row shows it.
        ListView view = (ListView) find(root, ListView.class, list);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (findText(row, label) != null) {
                view.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label + " in filter " + list);
    }

    /** Taps the row showing the text. */
    static void clickRow(View root, String label) {
        row(root, label).performClick();
    }

    /** The clickable row holding a text view that shows the label (icons may pad it with spaces). */
    static View row(View root, String label) {
        View view = findLabel(root, label);
        // The climb goes up parents until one has a click listener, so the label must sit inside a
        // clickable view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View findLabel(View root, String label) {
        // The text is trimmed and must equal the label exactly. A label that only appears inside a
        // longer text does not match.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findLabel(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the activity shows the text once laid out on a tall screen. */
    static boolean shows(Activity activity, String label) {
        // Layout comes first so that lazily created views, such as list rows, are included in the
        // text.
        layout(activity.getWindow().getDecorView());
        return text(activity).contains(label);
    }
}
