/*
 * Shows one paged news list, either a card's list or a channel's list. Its settings come from the
 * fragment arguments, which are read before the base view is built. Cache, refresh and load-more
 * all go through loadPage, and loadPage picks the presenter call. Results come back through
 * onNewsListResult. update switches the channel for city changes and keeps the arguments in step
 * with the field.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.common.ReadStatusCommon;
import com.ixvatro.news.di.component.DaggerNewsListComponent;
import com.ixvatro.news.mvp.contract.NewsListContract;
import com.ixvatro.news.mvp.presenter.NewsListPresenter;

/**
 * 普通资讯列表: 一个频道(categoryId)或一张卡片(cardId)的分页列表.
 * 参数: categoryId, slug, cardId, topNewsCount, belongCategoryId(ReadStatusCommon.KEY_BELONG)
 */
public class NewsListFragment extends BaseNewsFragment<NewsListPresenter> implements NewsListContract.View {

    /**
     * 第一页的页码
     */
    public static final String FIRST_PAGE = "1";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are copied before super builds the view, so initView and the adapter see them.
        if (getArguments() != null) {
            // categoryId, cardId and belongCategoryId stay null when absent, while slug and
            // topNewsCount fall back to an empty string.
            categoryId = getArguments().getString("categoryId");
            slug = getArguments().getString("slug", "");
            cardId = getArguments().getString("cardId");
            topNewsCount = getArguments().getString("topNewsCount", "");
            belongCategoryId = getArguments().getString(ReadStatusCommon.KEY_BELONG);
        }
        // Builds the base view only after the fields above are set.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injection assigns mPresenter; every loadPage call returns early until this has run.
        DaggerNewsListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void getCacheData() {
        // The first page is read from the cache only, without a network call.
        loadPage(RxCacheUtil.ONLY_CACHE, FIRST_PAGE);
    }

    @Override
    public void getRefreshData() {
        loadPage(RxCacheUtil.ONLY_NET, FIRST_PAGE);
    }

    @Override
    public void getMoreData(String maxId) {
        // Later pages pass maxId as the page, with the same card-or-channel choice as the first
        // page.
        loadPage(RxCacheUtil.ONLY_NET, maxId);
    }

    /**
     * 卡片列表按 cardId 取, 其余按频道取
     */
    private void loadPage(int cacheMode, String page) {
        if (mPresenter == null) {
            return;
        }
        // A non-empty cardId wins even when categoryId is also set, and in that case topNewsCount
        // and slug are not sent.
        if (CheckUtils.isNoEmptyStr(cardId)) {
            mPresenter.getCardListData(cacheMode, cardId, page, size);
        } else {
            mPresenter.getNewsListData(cacheMode, categoryId, page, size, topNewsCount, slug);
        }
    }

    @Override
    public void onNewsListResult(NewsResult result) {
        // On failure the server message is shown, or an empty message when the result or its msg
        // is null.
        if (ResultUtil.isOK(result)) {
            notifyNewsData(result.getData(), result);
        } else {
            showMessage(result != null && result.getMsg() != null ? result.getMsg() : "");
        }
    }

    /**
     * 城市切换后按新城市的 categoryId 重新加载
     */
    public void update(String categoryId) {
        // The argument is rewritten too because onCreateView reads categoryId back from the
        // arguments; without it, a recreated view would load the old city.
        this.categoryId = categoryId;
        if (getArguments() != null) {
            getArguments().putString("categoryId", categoryId);
        }
        // Reloads from the network with the new categoryId.
        refreshDataFromNet();
    }
}
