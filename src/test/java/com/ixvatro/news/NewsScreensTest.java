/*
 * Exercises the screens reached from the news home tab against the test server: channel editing, a
 * topic with its blocks and sharing, a channel opened from the feed, the city picker behind the
 * local tab, and the short-video screen. home() attaches the home fragment to the shared host and
 * waits for the server's channels, and page() then selects a tab and returns its list fragment, so
 * most tests begin with those two calls. tap, titles and withImage reach views by their shown
 * text, page titles or drawable resource. Screen content is compared as texts joined by " | ".
 */
package com.ixvatro.news;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.mvp.ui.adapter.TikTokAdapter;
import com.ixvatro.news.mvp.ui.fragment.BaseNewsFragment;
import com.ixvatro.peoplezh.AcceptedApplication;
import com.ixvatro.peoplezh.ServerRule;
import com.ixvatro.router.RouterHelper;
import com.ixvatro.share.ShareDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.ixvatro.news.NewsTest.settle;
import static com.ixvatro.news.NewsTest.shown;
import static com.ixvatro.news.NewsTest.waitFor;
import static com.ixvatro.usercenter.UserCenterTest.findText;
import static com.ixvatro.usercenter.UserCenterTest.lastStarted;
import static com.ixvatro.usercenter.UserCenterTest.open;
import static com.ixvatro.usercenter.UserCenterTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the home tab opens: channel editing, a topic, a channel, and the picked city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AcceptedApplication.class)
public class NewsScreensTest {

    /**
     * A class rule, so one server serves all tests of this class.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Test
    public void editedChannelsBecomeTheHomeTabs() throws Exception {
        Fragment home = home();
        home.getView().findViewById(R.id.edit).performClick();
        // The edit screen is started from the intent the edit button fires.
        Activity edit = start(lastStarted());
        // 推荐 is fixed and stays; 视界 goes back to its group, 科技 and the city 苏州 join
        for (String name : new String[]{"推荐", "视界", "科技", "苏州"}) {
            ((View) findText(edit.getWindow().getDecorView(), name).getParent()).performClick();
        }
        // After the four taps, 科技 and 苏州 sit at the end of 我的频道, 南京 stays under 城市频道, and 视界 is
        // back under 更多频道.
        assertTrue(shown(edit), shown(edit).endsWith("我的频道 | 推荐 | 要闻 | 直播 | 石家庄 | 专题 | 政声 | 科技 | 苏州 | "
                + "城市频道 | 南京 | 更多频道 | 视界 | "));
        // Leaving with back commits the edit; settle lets the home pager rebuild its tabs, which
        // titles then lists in order.
        edit.onBackPressed();
        settle();
        assertEquals("[推荐, 要闻, 直播, 石家庄, 专题, 政声, 科技, 苏州]", titles(home));
    }

    @Test
    public void topicShowsItsBlocksPagesABlockAndSharesItsAddress() throws Exception {
        // Tab 0 is 推荐, whose feed carries the topic entry.
        BaseNewsFragment<?> recommend = page(home(), 0);
        waitFor(() -> shown(recommend).contains("专题：防汛救灾 众志成城"));
        tap(recommend, "专题：防汛救灾 众志成城");
        Activity topic = start(lastStarted());
        waitFor(() -> shown(topic).contains("政声：持续优化营商环境"));
        assertTrue(shown(topic), shown(topic).contains("防汛救灾 众志成城 | 汛期各地的坚守与行动 | 要闻回顾 | 更多 | 要闻第25条"));
        // The topic's blocks list is the first fragment of its activity.
        BaseNewsFragment<?> blocks = (BaseNewsFragment<?>) ((AppCompatActivity) topic).getSupportFragmentManager().getFragments().get(0);
        tap(blocks, "政声：持续优化营商环境");
        assertEquals("a3040", lastStarted().getStringExtra("articleId"));

        // The share button has no text, so it is found by its drawable; the dialog's item at
        // position 5 must put the topic's address on the clipboard, as the next lines check.
        withImage(topic.getWindow().getDecorView(), R.drawable.btn_share).performClick();
        ((ShareDialog) ShadowDialog.getLatestDialog()).onItemClick(null, 5);
        ClipboardManager clipboard = (ClipboardManager) topic.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app-api.example/h5/subject/t1.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a block's more lists all of its articles, a page at a time
        findText(topic.getWindow().getDecorView(), "更多").performClick();
        // This 更多 belongs to the 要闻回顾 block.
        Activity block = start(lastStarted());
        waitFor(() -> shown(block).contains("要闻第6条"));
        assertTrue(shown(block), shown(block).startsWith("要闻回顾 | "));
        // The first page stops before 要闻第5条; autoLoadMore below asks for the next page, which
        // reaches 要闻第1条.
        assertFalse(shown(block).contains("要闻第5条"));
        ((BaseNewsFragment<?>) ((AppCompatActivity) block).getSupportFragmentManager().getFragments().get(0))
                .simpleRecyclerView.getSmartRefreshLayout().autoLoadMore();
        waitFor(() -> shown(block).contains("要闻第1条"));
    }

    @Test
    public void topicRecreatedKeepsOneListAndStillShares() throws Exception {
        BaseNewsFragment<?> recommend = page(home(), 0);
        waitFor(() -> shown(recommend).contains("专题：防汛救灾 众志成城"));
        tap(recommend, "专题：防汛救灾 众志成城");
        // The intent is kept so the same screen can be built under an ActivityController, which
        // recreate needs.
        Intent intent = lastStarted();
        start(intent);
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // recreate destroys and rebuilds the activity from its saved state, so the FragmentManager
        // restores the fragments it held.
        controller.recreate();
        AppCompatActivity topic = (AppCompatActivity) controller.get();
        waitFor(() -> shown(topic).contains("政声：持续优化营商环境"));
        // Only one list may sit in channelcontainer after the rebuild, not the restored one plus a
        // newly added one.
        int lists = 0;
        for (Fragment f : topic.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.channelcontainer) {
                lists++;
            }
        }
        assertEquals(1, lists);

        // Sharing must still copy the same address after the rebuild.
        withImage(topic.getWindow().getDecorView(), R.drawable.btn_share).performClick();
        ((ShareDialog) ShadowDialog.getLatestDialog()).onItemClick(null, 5);
        ClipboardManager clipboard = (ClipboardManager) topic.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app-api.example/h5/subject/t1.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void channelOperativeOpensThatChannel() throws Exception {
        BaseNewsFragment<?> recommend = page(home(), 0);
        waitFor(() -> shown(recommend).contains("科技频道"));
        ((View) findText(recommend.getView(), "科技频道").getParent()).performClick();
        // The operative's cell, the label's parent, opens the 科技 channel screen, whose title leads
        // its text.
        Activity channel = start(lastStarted());
        waitFor(() -> shown(channel).contains("科技：量子通信骨干网再延伸"));
        assertTrue(shown(channel), shown(channel).startsWith("科技 | 科技：量子通信骨干网再延伸 | "));
    }

    @Test
    public void pickedCityNamesAndFillsTheLocalTabAlsoAfterARestart() throws Exception {
        Fragment home = home();
        // Tab 3 is the local tab; before a city is picked it shows 本地 articles.
        BaseNewsFragment<?> local = page(home, 3);
        waitFor(() -> shown(local).contains("本地：地铁新线开通首日客流平稳"));
        local.getView().findViewById(R.id.switchCity).performClick();
        Activity city = start(lastStarted());
        waitFor(() -> shown(city).contains("苏州"));
        ((View) findText(city.getWindow().getDecorView(), "苏州").getParent()).performClick();
        // Picking 苏州 reloads the local tab with 苏州's articles, leaves none of 本地, and renames the
        // tab.
        waitFor(() -> shown(local).contains("苏州：古城保护更新项目启动"));
        assertFalse(shown(local).contains("本地："));
        assertTrue(shown(home), shown(home).contains("直播 | 苏州 | 视界"));

        // A fresh home fragment stands for a restart: it must still name tab 3 苏州 and load 苏州's
        // articles.
        Fragment again = home();
        assertEquals("[推荐, 要闻, 直播, 苏州, 视界, 专题, 政声]", titles(again));
        BaseNewsFragment<?> localAgain = page(again, 3);
        waitFor(() -> shown(localAgain).contains("苏州：轨道交通新线开工"));
    }

    @Test
    public void tikTokLoadMoreInsertsTheNewVideos() throws Exception {
        RecyclerView list = tikTok().findViewById(R.id.recyclerView);
        List<String> events = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int start, int count) { events.add("inserted " + start + "+" + count); }
            public void onItemRangeChanged(int start, int count) { events.add("changed " + start + "+" + count); }
        });
        ((TikTokAdapter) list.getAdapter()).addMoreData(new ArrayList<>(Collections.singletonList(new NewsData())), new Page(), list);
        // The adapter starts with the one video of tikTok(), so adding one more must report a
        // single insert at position 1, count 1, and no change to existing rows.
        assertEquals("[inserted 1+1]", events.toString());
    }

    @Test
    public void tikTokLikeFromTheCommentDialogStaysOnRebind() throws Exception {
        Activity tikTok = tikTok();
        RecyclerView list = tikTok.findViewById(R.id.recyclerView);
        // The like is given from the comment dialog, not from the row's own like view.
        list.findViewById(R.id.tv_comment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_like).performClick();
        // tv_fabulous becomes disabled once the like is recorded.
        waitFor(() -> !list.findViewById(R.id.tv_fabulous).isEnabled());
        // Rebinding row 0 must read the liked state back, so the view stays disabled after the row
        // is shown again.
        list.getAdapter().notifyItemChanged(0);
        shown(tikTok);
        assertFalse(list.findViewById(R.id.tv_fabulous).isEnabled());
    }

    // ---- helpers ----

    /** The home tab with the server's channels. */
    static Fragment home() throws Exception {
        AppCompatActivity host = NewsTest.host();
        // RouterHelper.open returns the home fragment and NewsTest.show puts it in the host;
        // waiting for more than four pages makes sure the server's channels are in before
        // settling.
        Fragment home = (Fragment) RouterHelper.open(host, "/news/home");
        NewsTest.show(host, home);
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter().getCount() > 4);
        settle();
        return home;
    }

    /** The short-video screen with one video of the server's. */
    static Activity tikTok() throws Exception {
        // One NewsData with id a3001 is wrapped as NewsResult, NewsGroup and list, and passed as
        // the parcelable mainVideoResult the screen opens with.
        NewsData video = new NewsData();
        video.setArticleId("a3001");
        video.setSysCode("news");
        NewsGroup group = new NewsGroup();
        group.setList(new ArrayList<>(Collections.singletonList(video)));
        NewsResult result = new NewsResult();
        result.setData(group);
        Bundle extras = new Bundle();
        extras.putParcelable("mainVideoResult", result);
        Activity tikTok = open("/news/tiktok", extras);
        shown(tikTok);
        return tikTok;
    }

    static BaseNewsFragment<?> page(Fragment home, int index) {
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        // The tab is selected first so the pager has created its fragment; instantiateItem then
        // hands back the fragment held for that index.
        pager.setCurrentItem(index);
        return (BaseNewsFragment<?>) pager.getAdapter().instantiateItem(pager, index);
    }

    /**
     * Titles are collected in pager order and printed by List.toString, for example [推荐, 要闻, 直播].
     */
    static String titles(Fragment home) {
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        List<CharSequence> out = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            out.add(pager.getAdapter().getPageTitle(i));
        }
        return out.toString();
    }

    static void tap(BaseNewsFragment<?> list, String text) {
        // The click goes to the item view of the row holding the text, since rows take clicks as a
        // whole.
        list.mRecyclerView.findContainingViewHolder(findText(list.getView(), text)).itemView.performClick();
    }

    /** The view that shows this drawable. */
    static View withImage(View view, int drawable) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return view;
        }
        // The instanceof check in the loop condition makes views that are not groups fall through
        // to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withImage(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
