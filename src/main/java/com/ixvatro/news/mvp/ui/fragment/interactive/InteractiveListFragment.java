/*
 * Shows the first interactive tab: a live section built from the interactive-list response,
 * followed by paged review news from one category. A refresh clears the accumulated rows and
 * requests the interactive list from the network. onInteractiveListResult converts an OK response
 * into rows through convertData, then requests review page "1". A failed response skips straight
 * to that request. Each review response passes through loadView, which appends its items to
 * groups, adds a title row on the first page, hands the group to the adapter and sets the
 * load-more mode. getMoreData records the page token so loadView can tell a later page from the
 * first.
 */
package com.ixvatro.news.mvp.ui.fragment.interactive;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsLiveData;
import com.ixvatro.news.bean.NewsLiveResult;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.di.component.DaggerInteractiveComponent;
import com.ixvatro.news.manager.TopChannelManager;
import com.ixvatro.news.mvp.contract.InteractiveContract;
import com.ixvatro.news.mvp.presenter.InteractivePresenter;
import com.ixvatro.news.mvp.ui.adapter.LiveListAdapter;
import com.ixvatro.news.mvp.ui.adapter.NewsListAdapter;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypePicsViewHolder;
import com.ixvatro.news.mvp.ui.fragment.BaseNewsFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@Route(path = "/news/interactive_list")
public class InteractiveListFragment extends BaseNewsFragment<InteractivePresenter> implements InteractiveContract.View {

    /**
     * The last interactive response, kept even when it was not OK. loadView falls back on its page
     * info and more-flag when the review response is unusable.
     */
    private NewsLiveResult newsLiveResult;
    /**
     * Token of the last load-more request. Null, empty, "0" and "1" all mean the first page.
     */
    private String pageToken;
    /**
     * Rows accumulated for the adapter. Null makes the next loadView start a fresh group.
     */
    private NewsGroup groups;
    /**
     *
     * @return 互动 fragment
     */
    public static InteractiveListFragment newInstance(){
        // These arguments are read back in onCreateView.
        Bundle args = new Bundle();
        args.putString("categoryId",TopChannelManager.getInstance().getChannelIdBySlug("wangqijingxuan"));
        args.putString("topNewsCount","0");
        args.putString("slug", "wangqijingxuan");
        args.putString("belongCategoryId", "wangqijingxuan");
        InteractiveListFragment fragment = new InteractiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are copied before super.onCreateView so the base class sees them while
        // building the view. If the stored category id is empty, it is looked up again by slug.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
            if (CheckUtils.isEmptyStr(categoryId)) {
                categoryId = TopChannelManager.getInstance().getChannelIdBySlug("wangqijingxuan");
            }
            slug = getArguments().getString("slug");
            topNewsCount = getArguments().getString("topNewsCount","");
            belongCategoryId=getArguments().getString("belongCategoryId","");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from scratch every time the fragment becomes visible again.
        if (!hidden) {
            getRefreshData();
        }
    }

    @Override
    public NewsListAdapter getAdapter() {
        LiveListAdapter listAdapter = new LiveListAdapter(mContext);
        listAdapter.setBelongCategoryId(belongCategoryId);
        return listAdapter;
    }

    @Override
    public RecyclerView.ItemDecoration getDivider() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscriber(tag = "LOGIN_SUCCESS_FINISH")
    public void loginRefresh(Object obj) {
            refreshDataFromNet();
    }

    public void update(String event) {
        refreshDataFromNet();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void getCacheData() {

    }

    @Override
    public void getRefreshData() {
        // Clearing these makes the next loadView start a new group instead of appending to the
        // previous rows.
        groups=null;
        newsLiveResult=null;
        pageToken=null;
        if (mPresenter != null) {
            // Requests the interactive list from the network only, with an empty category and the
            // base class's size.
            mPresenter.getInteractiveList(RxCacheUtil.ONLY_NET,"",size);
        }
    }

    @Override
    public void getMoreData(String pageToken) {
        // Stored so loadView adds the title row only on the first page.
        this.pageToken=pageToken;
        if (mPresenter != null) {
            mPresenter.getLiveReviewList(RxCacheUtil.NET_CACHE, categoryId,pageToken, "20", topNewsCount, slug);
        }
    }

    @Override
    public void onInteractiveListResult(NewsLiveResult result) {
        newsLiveResult=result;
        if (ResultUtil.isOK(result)) {
            notifyData(result.getData());
        } else {
            if (mPresenter != null) {
                mPresenter.getLiveReviewList(RxCacheUtil.NET_CACHE, categoryId,"1", "20", topNewsCount, slug);
            }
        }
    }

    @Override
    public void onNewsListResult(NewsResult result) {
        loadView(result);
    }

    private void loadView(NewsResult result) {
        // No live section yet: review items go into an empty group.
        if (null == groups){
            groups= new NewsGroup();
            groups.setList(new ArrayList<NewsData>());
        }
        if (ResultUtil.isOK(result)) {
            NewsGroup data = result.getData();
            if (data != null && CheckUtils.isNoEmptyList(data.getList())) {
                List<NewsData> newsDataList = data.getList();
                // the first page starts with a section title
                if("1".equals(pageToken)||"0".equals(pageToken)|| CheckUtils.isEmptyStr(pageToken)) {
                    NewsData listtitle=new NewsData();
                    listtitle.setViewType("BaseTypeLiveTitleViewHolder");
                    listtitle.setListTitle("往期精选");
                    // The title is inserted at index 0 of the response list, so it lands just
                    // before that page's items.
                    newsDataList.add(0,listtitle);
                }
                ArrayList<NewsData> newsDataArrayList = groups.getList();
                if (newsDataArrayList != null) {
                    newsDataArrayList.addAll(newsDataList);
                }
            }
            // Runs even when the page had no items, so the live section from notifyData still
            // reaches the adapter.
            adapter.setNewsGroups(groups, result.getPage());
            // notifyData sets IS_REFRESH to true; it is cleared one second after the adapter gets
            // the data.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseTypePicsViewHolder.IS_REFRESH =false;
                }
            },1000);
        } else {
            // A failed review page shows the rows gathered so far, but only when an interactive
            // result supplies the page info.
            if (newsLiveResult != null) {
                adapter.setNewsGroups(groups,newsLiveResult.getPage());
            }
        }

        // BOTH allows pull-to-refresh and load-more, while PULL_FROM_START allows refresh only. A
        // null result, as from showMessage("-1000"), takes the mode from newsLiveResult instead.
        if (result != null) {
            if (result.isMore()) {
                simpleRecyclerView.setRecyclerMode(SimpleRecyclerMode.BOTH);
                simpleRecyclerView.setNoMoreData(false);
            } else {
                simpleRecyclerView.setRecyclerMode(SimpleRecyclerMode.PULL_FROM_START);
                simpleRecyclerView.setNoMoreData(true);
            }
        } else if (newsLiveResult != null) {
            if (newsLiveResult.isMore()) {
                simpleRecyclerView.setRecyclerMode(SimpleRecyclerMode.BOTH);
                simpleRecyclerView.setNoMoreData(false);
            } else {
                simpleRecyclerView.setRecyclerMode(SimpleRecyclerMode.PULL_FROM_START);
                simpleRecyclerView.setNoMoreData(true);
            }
        }
    }

    /**
     * An empty or missing list still produces an empty group, so the review request always
     * follows.
     */
    public void notifyData(ArrayList<NewsLiveData> list){
        BaseTypePicsViewHolder.IS_REFRESH =true;
        if (CheckUtils.isEmptyList(list)) {
            list=new ArrayList<>();
        }
        groups=convertData(list);
        if (mPresenter != null) {
            mPresenter.getLiveReviewList(RxCacheUtil.NET_CACHE, categoryId,"1", "20", topNewsCount, slug);
        }

    }
    /**
     * Builds rows by sort code. For input [sort "2", sort "1"] the output is a title row, a play
     * row, then an order row, each row carrying its entry's list. Entries with any other sort are
     * dropped.
     */
    private NewsGroup convertData(List<NewsLiveData> list){
        ArrayList<NewsData> newsDataList = new ArrayList<>();
        NewsGroup newsGroup = new NewsGroup();
        int s=list.size();
        for (int i=0;i<s;i++){
            NewsLiveData data=list.get(i);
            String sort=data.getSort();
            if ("1".equals(sort)){
                NewsData newsOrder=new NewsData();
                newsOrder.setViewType("BaseTypeLiveOrderViewHolder");
                newsOrder.setSubjectArticleList(data.getList());
                newsDataList.add(newsOrder);
            }else if ("2".equals(sort)){
                NewsData newsTitle=new NewsData();
                newsTitle.setViewType("BaseTypeLiveTitleViewHolder");
                newsTitle.setListTitle("正在直播");
                newsDataList.add(newsTitle);
                NewsData newsdata=new NewsData();
                newsdata.setViewType("BaseTypeLivePlayViewHolder");
                newsdata.setSubjectArticleList(data.getList());
                newsDataList.add(newsdata);
            }
        }
        newsGroup.setList(newsDataList);
        return newsGroup;
    }
    @Override
    public void showMessage(String message) {
        // "-1000" is not shown as a message; it runs loadView with no result, so the list keeps
        // its rows and its mode falls back to newsLiveResult.
        if ("-1000".equals(message)) {
            loadView(null);
        } else {
            super.showMessage(message);
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Supplies mPresenter through Dagger; the view binding ties this fragment to the
        // presenter.
        DaggerInteractiveComponent
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }
    
}
