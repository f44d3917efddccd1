/*
 * Lists the live streams the current user can start. Each row is drawn by the my-live card holder,
 * and pages always come from the network through the injected presenter. Any event tagged
 * refresh_my_livelist reloads the list from its first page. The presenter answers through
 * onListDataResult, which hands the rows to the base fragment.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.di.component.DaggerMyLvbComponent;
import com.ixvatro.news.mvp.contract.MyLvbContract;
import com.ixvatro.news.mvp.presenter.MyLvbPresenter;
import com.ixvatro.news.mvp.ui.adapter.BaseNewsListHelper;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeMyLvbViewHolder;

import org.simple.eventbus.Subscriber;

/**
 * 我的直播: 当前用户可以开播的直播列表
 */
public class MyLvbFragment extends BaseNewsFragment<MyLvbPresenter> implements MyLvbContract.View {

    /**
     * Builds the Dagger component from the app component and this view, then injects it, which is
     * how mPresenter gets set.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMyLvbComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initView(View view) {
        // The base view is set up first; the helper set below then replaces whatever row helper
        // the base installed.
        super.initView(view);
        // Every row is a my-live card.
        setNewsListHelper(new BaseNewsListHelper() {
            @Override
            public int type(NewsData newsData) {
                return BaseTypeMyLvbViewHolder.LAYOUT_ID;
            }

            @Override
            public BaseViewHolder createViewHolder(int type, ViewGroup parent, Context context) {
                return BaseTypeMyLvbViewHolder.newInstance(context, parent);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position, NewsData newsData, Context context, boolean isOnlyWifi, boolean imageMode) {
                // The network and image-mode flags are stored on the item itself, so the holder
                // reads them from the data it is given.
                newsData.setOnlyWifi(isOnlyWifi);
                newsData.setImgMode(imageMode);
                holder.setView(newsData, position, context);
            }
        });
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Returning true registers this fragment on the event bus, which the refreshMyLiveList
     * subscriber needs.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Left empty, so this list is never filled from cache; only the network calls below load it.
     */
    @Override
    public void getCacheData() {

    }

    @Override
    public void getRefreshData() {
        // Before injection mPresenter is null and the refresh does nothing.
        if (mPresenter != null) {
            mPresenter.getListData(RxCacheUtil.ONLY_NET, NewsListFragment.FIRST_PAGE, size);
        }
    }

    @Override
    public void getMoreData(String maxId) {
        if (mPresenter != null) {
            // The maxId handed in by the base fragment is passed on as the page key.
            mPresenter.getListData(RxCacheUtil.ONLY_NET, maxId, size);
        }
    }

    @Override
    public void onListDataResult(NewsResult result) {
        // The result's code is not checked here, and result must be non-null because getData is
        // called on it directly.
        notifyNewsData(result.getData(), result);
    }

    /**
     * 开播或结束后刷新列表
     */
    @Subscriber(tag = "refresh_my_livelist")
    public void refreshMyLiveList(Object o) {
        // The event payload is ignored; any post with this tag reloads the first page from the
        // network.
        refreshDataFromNet();
    }
}
