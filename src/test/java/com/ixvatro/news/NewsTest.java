/*
 * Drives the news module through Robolectric against the server that SERVER starts and seeds,
 * covering the home pager, channel fallback, lists, search history, city events, the interactive
 * tab and live notices. Each test reaches screens by route through RouterHelper, RouterDataManager
 * or the shared UserCenterTest helpers, then calls waitFor or settle so that network answers and
 * main-looper work can land before it asserts. The helpers lay each screen out on a tall window
 * and read its visible text, with entries separated by " | ". SERVER is a class rule, so every
 * test here shares one server store, and a test that changes the store must undo the change.
 */
package com.ixvatro.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.TopChannelData;
import com.ixvatro.news.manager.TopChannelManager;
import com.ixvatro.news.mvp.ui.activity.SearchClicklistener;
import com.ixvatro.news.mvp.ui.adapter.SearchAdapter;
import com.ixvatro.news.mvp.ui.fragment.HomeFragment;
import com.ixvatro.news.mvp.ui.fragment.NewsListFragment;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static com.ixvatro.usercenter.UserCenterTest.callBack;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.signIn;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static com.ixvatro.usercenter.UserCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The news module's home feed, channel lists, search, city, interactive tab and live notices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class NewsTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void homeFeedShowsServerChannelsEachOnItsPage() throws Exception {
        AppCompatActivity host = host();
        Fragment home = (Fragment) RouterHelper.open(host, "/news/home");
        show(host, home);
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        // More than four pages means the server's channels have replaced the four-channel bundled
        // list that the fallback test asserts.
        waitFor(() -> pager.getAdapter().getCount() > 4);
        // the page a channel gets: recommend, live, one with children, one with a web address, else a plain list
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each page is recorded as title:fragment class, so one string check covers both the
            // channel order and the page type chosen for each channel.
            tabs.add(adapter.getPageTitle(i) + ":" + adapter.getItem(i).getClass().getSimpleName());
        }
        assertEquals("[推荐:ReCommendFragment, 要闻:NewsListFragment, 直播:LiveFragment, 石家庄:NewsListFragment, "
                + "视界:ChannnelNewsFragment, 专题:ChannelWebViewFagment, 政声:NewsListFragment]", tabs.toString());
        // instantiateItem hands back the fragment the pager already holds at that position, so the
        // assertions read the live page rather than a new copy.
        Fragment recommend = (Fragment) adapter.instantiateItem(pager, 0);
        waitFor(() -> shown(recommend).contains("城市更新让老街区焕发新活力"));
        assertTrue(shown(recommend).contains("全省重点项目集中开工"));

        // 要闻: a page of 20, then the rest on loading more, then a new article on pulling to refresh
        pager.setCurrentItem(1);
        NewsListFragment list = (NewsListFragment) adapter.instantiateItem(pager, 1);
        // The newest 20 run from 要闻第25条 down to 要闻第6条 (25 − 20 + 1 = 6), so article 5 must not
        // show until more is loaded.
        waitFor(() -> shown(list).contains("要闻第6条"));
        assertFalse(shown(list).contains("要闻第5条"));
        list.simpleRecyclerView.getSmartRefreshLayout().autoLoadMore();
        waitFor(() -> shown(list).contains("要闻第3条"));
        // The new article goes straight into the shared store; only the refresh below fetches it
        // again.
        SERVER.server().store().add("news.articles", article("a3999", "c101", "新到的要闻"));
        list.simpleRecyclerView.autoRefresh();
        waitFor(() -> shown(list).contains("新到的要闻"));

        View cell = findText(list.getView(), "要闻第24条：政务服务标准化建设推进会召开");
        // The click goes through the row that holds the text, because the row's item view carries
        // the click listener and the text view does not.
        list.mRecyclerView.findContainingViewHolder(cell).itemView.performClick();
        Intent detail = lastStarted();
        assertEquals("com.ixvatro.detail.mvp.ui.activity.newdetail.NewsDetailActivity", detail.getComponent().getClassName());
        // The detail screen gets only the tapped article's id as an extra.
        assertEquals("a3032", detail.getStringExtra("articleId"));
    }

    @Test
    public void channelsFallBackToBundledListThenKeepTheStoredCopy() throws Exception {
        Activity host = host();
        // a channel the app cannot read makes the whole answer fail
        JsonObject broken = new JsonObject();
        // The "sort" value is not a number, which is what breaks the whole channel answer.
        broken.addProperty("channelId", "bad");
        broken.addProperty("sort", "not a number");
        broken.addProperty("parentId", "");
        SERVER.server().store().add("news.channels", broken);
        RouterDataManager.doNewsMethod(host, "fetchChannel", null);
        // A failed fetch changes nothing that a waitFor could watch, so settle gives it a fixed
        // time instead.
        settle();
        assertEquals("[推荐, 要闻, 直播, 石家庄]", names(TopChannelManager.getInstance().getVisibleChannel()));

        // The match is by identity, so only this object leaves the store and the seeded channels
        // stay.
        SERVER.server().store().remove("news.channels", o -> o == broken);
        RouterDataManager.doNewsMethod(host, "fetchChannel", null);
        waitFor(() -> TopChannelManager.getInstance().getVisibleChannel().size() == 7);
        assertEquals("c201", TopChannelManager.getInstance().getChannelIdBySlug("wangqijingxuan"));
        // getColumnKeyValue maps channel id to channel name, built from the list that was just
        // fetched.
        assertEquals("要闻", ((Map<?, ?>) RouterDataManager.doNewsMethod(host, "getColumnKeyValue", null)).get("c101"));

        SERVER.server().store().add("news.channels", broken);
        RouterDataManager.doNewsMethod(host, "fetchChannel", null);
        settle();
        // The store is cleaned before the assertion, so a failing assertion still leaves the
        // shared store intact for later tests.
        SERVER.server().store().remove("news.channels", o -> o == broken);
        // After a good fetch, a failure keeps the stored seven channels rather than going back to
        // the bundled four.
        assertEquals("[推荐, 要闻, 直播, 石家庄, 视界, 专题, 政声]", names(TopChannelManager.getInstance().getVisibleChannel()));
    }

    @Test
    public void categoryAndCardListsShowWhatTheServerHoldsOrTheirEmptyAndErrorViews() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("categoryName", "影商帮办");
        Activity category = open("/news/category/news", extras);
        waitFor(() -> shown(category).contains("要闻第25条"));
        // The screen's title is the categoryName extra, and the tab titles follow it.
        assertTrue(shown(category).startsWith("影商帮办 |  要闻  |  科技  |  帮办指南  | "));

        extras = new Bundle();
        extras.putString("cardId", "card1");
        extras.putString("cardName", "防汛卡片");
        Activity card = open("/news/second_list", extras);
        waitFor(() -> shown(card).contains("卡片：转移安置有序进行"));
        assertTrue(shown(card).startsWith("防汛卡片 | 卡片：防汛第一线 | "));

        // The same bundle is reused, so cardName stays and only the card id changes, to one with
        // no articles.
        extras.putString("cardId", "card-none");
        Activity empty = open("/news/second_list", extras);
        // An empty answer shows the "no news" image, while a failed load shows ic_load_fail below;
        // that difference is how the two cases are told apart.
        waitFor(() -> emptyImage(empty) == R.drawable.ic_no_news);

        // an address the server has no endpoint for fails the load
        extras = new Bundle();
        extras.putString("categoryId", "c-none/x");
        Activity failed = open("/news/second_list", extras);
        waitFor(() -> emptyImage(failed) == R.drawable.ic_load_fail);
    }

    @Test
    public void searchRefusesEmptyKeywordAndKeepsTheLastFive() throws Exception {
        Activity search = open("/news/search", new Bundle());
        EditText box = search.findViewById(R.id.editText);
        box.setText("要闻第1");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "要闻第1" matches 要闻第1条 and 要闻第10条 to 要闻第19条 but not 要闻第2条, so the three checks show the
        // list holds only matching titles.
        waitFor(() -> shown(search).contains("要闻第19条"));
        assertTrue(shown(search).contains("要闻第1条"));
        assertFalse(shown(search).contains("要闻第2条"));
        box.setText("公积金");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shown(search).contains("公积金提取需要哪些材料 | 咨询小助手"));

        // the newest first, each once, at most five; an empty keyword is not searched
        for (String keyword : new String[]{"a", "b", "c", "d", "公积金", "  "}) {
            box.setText(keyword);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        settle();
        // Leaving the screen and opening a new one shows the history as it was stored, not as the
        // first screen held it in memory.
        search.findViewById(R.id.cancel).performClick();
        Activity again = open("/news/search", new Bundle());
        // The full screen text is the failure message, so a mismatch shows what was actually
        // listed.
        assertTrue(shown(again), shown(again).endsWith("搜索历史 | 清空 | 公积金 | d | c | b | a | "));
    }

    @Test
    public void searchArticleResultIsANewsRowThatOpensTheNews() throws Exception {
        NewsData article = new NewsData();
        article.setArticleId("a3001");
        article.setSysCode("news");
        article.setListTitle("要闻");
        SearchAdapter adapter = new SearchAdapter(host(), new ArrayList<>(Collections.singletonList(article)));
        List<NewsData> opened = new ArrayList<>();
        adapter.setClickListener(new SearchClicklistener() {
            public void onClickNews(NewsData newsData) { opened.add(newsData); }
            public void onClickDelete(int position) { }
            public void onClickHistory(String history) { }
        });
        // The holder is built for the view type the adapter gives position 0, so the article row
        // layout and its click wiring are what get tested.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(host()), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        // The listener must get the bound NewsData object itself, not a copy of it.
        assertEquals(Collections.singletonList(article), opened);
    }

    @Test
    public void cityPickAndAreaLookupPostTheUpdate() throws Exception {
        List<Object> updates = new ArrayList<>();
        // The anonymous subscriber collects every object posted on the "tag_update_local" tag,
        // whether from a city pick or from an area lookup.
        Object listener = new Object() {
            @Subscriber(tag = "tag_update_local")
            public void onUpdate(Object o) {
                updates.add(o);
            }
        };
        EventBus.getDefault().register(listener);
        try {
            Activity city = open("/news/NEWS_SELECT_LOCAL", new Bundle());
            waitFor(() -> shown(city).equals("南京 | 苏州 | "));
            ((View) findText(city.getWindow().getDecorView(), "苏州").getParent()).performClick();
            waitFor(() -> updates.size() == 1);
            // Picking a city both posts the update and closes the picker.
            assertTrue(city.isFinishing());

            // the located area's channel, once the home page is up
            HomeFragment.isCreate = true;
            HashMap<String, Object> params = new HashMap<>();
            params.put("adCode", "320100");
            RouterDataManager.doNewsMethod(city, "getLocalInfoByAdCode", params);
            // A second posted update shows that the area lookup for the adCode reached the same
            // tag.
            waitFor(() -> updates.size() == 2);
        } finally {
            // Unregistering in finally keeps this listener off the default bus for later tests,
            // even after a failure.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void interactiveTabAndMyLivesForTheSignedInAnchor() throws Exception {
        AppCompatActivity host = host();
        RouterDataManager.doNewsMethod(host, "fetchChannel", null);
        // A non-empty id for the slug means the channel list has been fetched and stored before
        // the tab opens.
        waitFor(() -> !TopChannelManager.getInstance().getChannelIdBySlug("wangqijingxuan").isEmpty());
        Fragment tab = (Fragment) RouterHelper.open(host, "/news/interactive");
        show(host, tab);
        waitFor(() -> shown(tab).contains("正在直播：夏季招聘会"));
        assertTrue(shown(tab).startsWith("直通车 | 呼声回应 | 往期精选 | "));
        assertTrue(shown(tab).contains("局长进直播间：聊聊医保"));
        ViewPager pager = tab.getView().findViewById(R.id.interactive_home_viewpager);
        pager.setCurrentItem(1);
        waitFor(() -> shown(tab).contains("呼声回应：小区门口积水问题已解决"));
        pager.setCurrentItem(2);
        waitFor(() -> shown(tab).contains("往期精选：问政现场"));
        View entry = tab.getView().findViewById(R.id.interactive_lvb_layout);
        // With no signed-in user, the "my live" entry stays hidden.
        assertEquals(View.GONE, entry.getVisibility());

        // "my live" is for a signed-in user who has lives: a new reader has none
        signIn("13900000009");
        AtomicReference<Object> has = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        // callBack stores the method's answer in has, so the wait below ends once getLvb has
        // answered.
        params.put("callBack", callBack(has));
        RouterDataManager.doNewsMethod(host, "getLvb", params);
        waitFor(() -> has.get() != null);
        // A user who has no lives gets false, and the entry stays hidden.
        assertEquals(false, has.get());
        signIn("13800000002");
        // Signing in as an anchor does not by itself change the tab; this event makes it check
        // again for the user's lives.
        EventBusUtils.sendMessage("refresh", "refresh_my_livelist");
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        // The entry's click starts an intent that Robolectric only records, so the helper launches
        // it to get the screen.
        Activity mine = start(lastStarted());
        waitFor(() -> shown(mine).contains("回看：两会代表访谈"));
        assertTrue(shown(mine).startsWith("局长进直播间：聊聊医保 | 市政务服务中心 | 06-26 06:00开播 | 开播 | 防汛工作新闻发布会 | "));
        // The check confirms that this other live is absent from the signed-in anchor's own list.
        assertFalse(shown(mine).contains("消防安全公开课"));
    }

    @Test
    public void liveNoticesListTheComingLives() throws Exception {
        Activity notices = open("/news/NEWS_LIVE_NOTICE", new Bundle());
        waitFor(() -> shown(notices).contains("防汛工作新闻发布会"));
        // The exact string fixes the order of the notices and the end-of-list footer shown once
        // all have loaded.
        assertEquals("预告 | 局长进直播间：聊聊医保 | 预告 | 防汛工作新闻发布会 | - 已显示全部内容 - | ", shown(notices));
    }

    // ---- helpers ----

    public static final int CONTENT = 0x7f0fff01;

    /** A plain screen to hold a routed fragment, as the main screen holds the home and interactive tabs. */
    public static AppCompatActivity host() {
        // The theme is set before setup because setup runs onCreate, and AppCompatActivity needs
        // an AppCompat theme by then.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        FrameLayout content = new FrameLayout(activity);
        // show() adds fragments into this container by the CONTENT id.
        content.setId(CONTENT);
        activity.setContentView(content);
        return activity;
    }

    static void show(AppCompatActivity host, Fragment fragment) throws Exception {
        // commitNow attaches the fragment at once, and idling the looper then runs the work it
        // posted while starting.
        host.getSupportFragmentManager().beginTransaction().add(CONTENT, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picture the list's empty view shows: its own "no news" or "load failed" image. */
    static int emptyImage(Activity activity) {
        // The shadow records the resource id the drawable came from, which lets the test tell the
        // empty view's two images apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.empty_img)).getDrawable()).getCreatedFromResId();
    }

    static String names(List<TopChannelData> channels) {
        List<String> out = new ArrayList<>();
        for (TopChannelData c : channels) {
            out.add(c.getName());
        }
        return out.toString();
    }

    /** Lets answers that change nothing on screen arrive. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            // Each round moves the looper clock and also sleeps in real time, so answers from
            // background threads have time to arrive and be delivered. Fifteen rounds give about
            // 1.5 seconds of each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The visible text of a fragment laid out on a tall screen (a list binds only the rows on screen). */
    public static String shown(Fragment fragment) {
        // Without this layout, a list binds only the rows that fit a small screen, and later rows
        // would be missing from the text.
        tall(fragment.getActivity());
        return text(fragment.getView());
    }

    public static String shown(Activity activity) {
        tall(activity);
        return text(activity);
    }

    private static void tall(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 × 8000 measure forces that size no matter what the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
    }

    /** An article as the server keeps it. */
    static JsonObject article(String id, String categoryId, String title) {
        // id and articleId carry the same value, and so do title and listTitle, so the article
        // matches however the list reads it.
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("articleId", id);
        o.addProperty("categoryId", categoryId);
        o.addProperty("title", title);
        o.addProperty("listTitle", title);
        o.addProperty("type", "news");
        o.addProperty("sysCode", "news");
        o.addProperty("date", "2024-06-30T08:00:00Z");
        return o;
    }

    /** Runs the main looper on (its clock included, for delayed work such as autoRefresh) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // The limit is ten seconds of real time. In that time the looper clock moves 100 ms per
        // round, which lets delayed work such as autoRefresh run.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The latest toast often carries the app's error text, so it is put in the timeout
        // message.
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
