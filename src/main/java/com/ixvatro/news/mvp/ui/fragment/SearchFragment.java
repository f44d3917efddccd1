/*
 * Shows search results for a keyword, optionally limited to one type. The keyword comes from the
 * arguments or from a TAG_SEARCH event, and each event reloads the first page. After a good first
 * page of a combined search, the presenter is asked for helper answers, which are added to the end
 * of the list. Each search result and each message posts the keyword under TAG_SEARCH_RESULT.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.bean.SearchResult;
import com.ixvatro.news.di.component.DaggerSearchComponent;
import com.ixvatro.news.mvp.contract.SearchContract;
import com.ixvatro.news.mvp.presenter.SearchPresenter;

import org.simple.eventbus.Subscriber;

/**
 * 搜索结果列表. 关键字由搜索页以 TAG_SEARCH 发来, 结果到达后发 TAG_SEARCH_RESULT.
 * 第一页之后追加咨询小助手的结果.
 */
public class SearchFragment extends BaseNewsFragment<SearchPresenter> implements SearchContract.View {

    /**
     * Set from the arguments and replaced by every TAG_SEARCH event; empty means nothing is
     * requested.
     */
    protected String keyWord;
    /**
     * 空为综合, 其余为 video / smallVideo / image / theme
     */
    protected String type = "";

    /**
     * Only the keyword is put in the bundle, so a fragment made here runs a combined search.
     */
    public static SearchFragment newInstance(String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            keyWord = getArguments().getString("keyWord");
            // type falls back to an empty string, so the request never sends null for it.
            type = getArguments().getString("type", "");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerSearchComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Needed for onSearch to receive TAG_SEARCH posts.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscriber(tag = "TAG_SEARCH")
    public void onSearch(String keyWord) {
        // Only the keyword changes; the type stays as it was and the list reloads from its first
        // page.
        this.keyWord = keyWord;
        refreshDataFromNet();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Search results are never cached, so there is nothing to show before the network answers.
     */
    @Override
    public void getCacheData() {

    }

    /**
     * An empty keyword sends nothing and leaves the list empty.
     */
    @Override
    public void getRefreshData() {
        if (TextUtils.isEmpty(keyWord) || mPresenter == null) {
            // Stops the loading state, since no request will ever call back.
            hideLoading();
            return;
        }
        mPresenter.getSearch(keyWord, type, NewsListFragment.FIRST_PAGE, size);
    }

    @Override
    public void getMoreData(String maxId) {
        // Unlike refresh, loading is not hidden here.
        if (TextUtils.isEmpty(keyWord) || mPresenter == null) {
            return;
        }
        mPresenter.getSearch(keyWord, type, maxId, size);
    }

    @Override
    public void onSearchResult(NewsResult result) {
        if (ResultUtil.isOK(result)) {
            // Failure passes through showMessage, which also posts TAG_SEARCH_RESULT, so a failed
            // search posts it twice and a good one once.
            notifyNewsData(result.getData(), result);
            // Ask results are added once, after the first page of articles.
            if (!isLoadMore && TextUtils.isEmpty(type) && mPresenter != null) {
                mPresenter.getSearchAsk(keyWord, NewsListFragment.FIRST_PAGE, size);
            }
        } else {
            showMessage(result != null && result.getMsg() != null ? result.getMsg() : "");
        }
        EventBusUtils.sendMessage(keyWord, "TAG_SEARCH_RESULT");
    }

    @Override
    public void onSearchAskResult(SearchResult result) {
        // A failed answer or an empty list adds nothing and shows no message.
        if (ResultUtil.isOK(result) && CheckUtils.isNoEmptyList(result.getData())) {
            for (NewsData data : result.getData()) {
                // Helper rows get this list's belongCategoryId before being added, the same as the
                // article rows.
                data.setBelongCategoryId(belongCategoryId);
            }
            // addData appends, so helper rows appear after the articles already shown.
            adapter.addData(result.getData());
        }
    }

    @Override
    public void showMessage(String message) {
        // Every message also posts the current keyword, so the search page hears about errors as
        // well as results.
        super.showMessage(message);
        EventBusUtils.sendMessage(keyWord, "TAG_SEARCH_RESULT");
    }
}
