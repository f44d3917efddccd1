/*
 * The home recommend channel. It reads categoryId, slug and belongCategoryId from its arguments
 * and sends every page request through one presenter call. Cache and refresh both ask for the
 * first page, and load-more passes maxId along. When the presenter reports that the top carousel
 * is marked, the whole adapter is rebound.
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
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.common.ReadStatusCommon;
import com.ixvatro.news.di.component.DaggerReCommendComponent;
import com.ixvatro.news.mvp.contract.ReCommendContract;
import com.ixvatro.news.mvp.presenter.ReCommendPresenter;

/**
 * 首页推荐频道: 第一页取推荐接口, 之后按频道分页
 */
public class ReCommendFragment extends BaseNewsFragment<ReCommendPresenter> implements ReCommendContract.View {

    public static ReCommendFragment newInstance(Bundle bundle) {
        ReCommendFragment fragment = new ReCommendFragment();
        // The bundle becomes the arguments, which onCreateView reads.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike NewsListFragment, cardId and topNewsCount are not read, so this fragment always
        // loads by channel.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
            slug = getArguments().getString("slug", "");
            belongCategoryId = getArguments().getString(ReadStatusCommon.KEY_BELONG);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerReCommendComponent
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
        if (mPresenter != null) {
            // Same request as refresh, but with the cache-only mode.
            mPresenter.getReCommendNews(categoryId, RxCacheUtil.ONLY_CACHE, NewsListFragment.FIRST_PAGE, size, slug);
        }
    }

    @Override
    public void getRefreshData() {
        if (mPresenter != null) {
            mPresenter.getReCommendNews(categoryId, RxCacheUtil.ONLY_NET, NewsListFragment.FIRST_PAGE, size, slug);
        }
    }

    @Override
    public void getMoreData(String maxId) {
        if (mPresenter != null) {
            // maxId replaces the first-page value; categoryId, slug and size stay the same.
            mPresenter.getReCommendNews(categoryId, RxCacheUtil.ONLY_NET, maxId, size, slug);
        }
    }

    @Override
    public void onReCommendNewsResult(NewsResult newsResult) {
        // On failure an empty message is shown, and the result's own msg is not used.
        if (ResultUtil.isOK(newsResult)) {
            notifyNewsData(newsResult.getData(), newsResult);
        } else {
            showMessage("");
        }
    }

    /**
     * 头部轮播已标记弧形背景, 重新绑定让它显示出来
     */
    @Override
    public void renderTopArcBackground() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
