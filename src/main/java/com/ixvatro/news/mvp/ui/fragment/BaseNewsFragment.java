/*
 * Base fragment for a pull-to-refresh news list. initView builds the recycler, adapter, empty view
 * and refresh config. initData shows cached data first and then starts a refresh.
 * refreshDataFromNet cancels in-flight requests, arms a fallback that stops the refresh animation,
 * and calls the subclass's getRefreshData, delayed by one second when offline. loadMoreDataFromNet
 * passes the adapter's max id to getMoreData. Subclasses report results through notifyNewsData,
 * which sets the list mode and, based on isLoadMore, either replaces or appends the data.
 * Lifecycle methods start and stop banners and remove posted callbacks.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarFragment;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerConfig;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerListener;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerView;
import com.ixvatro.commonview.widget.recycler.YourDivider;
import com.ixvatro.commonview.widget.snackBar.PSnackBar;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.common.ReadStatusCommon;
import com.ixvatro.news.mvp.ui.adapter.BaseNewsListHelper;
import com.ixvatro.news.mvp.ui.adapter.NewsListAdapter;
import com.ixvatro.news.mvp.ui.adapter.NewsListHelper;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeFastViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeFocusViewHolder;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypePicsViewHolder;
import com.ixvatro.router.RouterDataManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNewsFragment<P extends BasePresenter> extends BaseToolBarFragment<P> implements SimpleRecyclerListener {

    public RecyclerView mRecyclerView;
    public SimpleRecyclerView simpleRecyclerView;
    public NewsListAdapter adapter;
    /**
     * Created in initView and handed to the adapter, so the adapter and the fragment share the
     * same list. Each refresh disposes and clears its entries.
     */
    private List<Disposable> disposableList;
    protected PDEmptyView mPDEmptyView;
    /**
     * Read from the arguments; when true, a refresh may post the hot-word event.
     */
    private boolean refreshHotWord;
    /**
     * Read from the arguments and sent as the payload of the hot-word event.
     */
    protected int position;

    /**
     * Set to false by refreshDataFromNet and to true by loadMoreDataFromNet. notifyNewsData reads
     * it to choose between append and replace.
     */
    protected boolean isLoadMore = false;


    protected String categoryId;

    /**
     * Given to the adapter in initView and used to clear this category's read records on every
     * refresh.
     */
    protected String belongCategoryId;

    /**
     * Kept current by setUserVisibleHint and onHiddenChanged. It gates the network-error toast and
     * the hot-word event.
     */
    private boolean isFragmentVisible = false;
    private boolean isShowFooter = true;
    protected String cardId;
    protected String size = "20";
    protected String slug = "";
    protected String topNewsCount = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so the fields are set before any
        // base-class setup runs.
        if (getArguments() != null) {
            refreshHotWord = getArguments().getBoolean("refreshHotWord", false);
            position = getArguments().getInt("position");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isFragmentVisible = isVisibleToUser;

        MLog.s("aaaaa =setUserVisibleHint");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        isFragmentVisible = !isHidden();

        MLog.s("aaaaa =onHiddenChanged");
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void initView(View view) {
        // The list must exist before adapter.setDisposable is called, or the adapter would receive
        // null.
        disposableList = new ArrayList<>();
        simpleRecyclerView = view.findViewById(R.id.news_list);
        mRecyclerView = simpleRecyclerView.getRecyclerView();
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration divider = getDivider();
        if (divider != null) {
            mRecyclerView.addItemDecoration(divider);
        }
        adapter = getAdapter();
        adapter.setList(mRecyclerView);
        adapter.setDisposable(disposableList);
        adapter.setFragment(this);
        adapter.setBelongCategoryId(belongCategoryId);
        // A nonzero custom layout goes straight to the adapter and leaves mPDEmptyView null. In
        // that case showEmptyView, showLoadingView and showErrorView do nothing.
        if (setCustomEmptyLayout() != 0) {
            adapter.setEmptyView(setCustomEmptyLayout());
        }else{
            mPDEmptyView = PDEmptyView.createView(mContext);
            mPDEmptyView.setEmptyResId(R.drawable.ic_no_news);
            mPDEmptyView.setErrorResId(R.drawable.ic_load_fail);
            mPDEmptyView.setLoadingResId(R.drawable.bg_home_loading);
            // The built-in empty view starts in loading mode until the first result or error
            // changes it.
            mPDEmptyView.setLoadingMode();
            adapter.setEmptyView(mPDEmptyView);
        }
        View header = getHeaderView();
        if (header != null) {
            adapter.addHeaderView(header);
        }

        SimpleRecyclerConfig simpleRecyclerConfig = getSimpleConfig();
        // The default config allows only pull-to-refresh. notifyNewsData switches the mode to BOTH
        // once the server reports more pages.
        if (simpleRecyclerConfig == null) {
            simpleRecyclerConfig = new SimpleRecyclerConfig.Builder().adapter(adapter).listener(this).mode(SimpleRecyclerMode.PULL_FROM_START).build();

        }
        simpleRecyclerView.setConfig(simpleRecyclerConfig);

    }

    /**
     * Does nothing when called before initView has created the adapter.
     */
    protected void setNewsListHelper(BaseNewsListHelper listHelper){
       if(adapter!=null){
           adapter.setNewsListHelper(listHelper);
       }
    }


    /**
     * custom configuration
     *
     * @return config
     */
    protected SimpleRecyclerConfig getSimpleConfig() {
        return null;
    }

    /*
     * custom empty layout
     */
    protected int setCustomEmptyLayout() {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Cached data is shown first, so the list has content while the network refresh runs.
        getCacheData();
        onFragmentRefresh();
    }

    /**
     * fragment refresh
     */
    public void onFragmentRefresh() {
        // Scrolls back to the top before refreshing.
        mRecyclerView.smoothScrollToPosition(0);

        // The animated refresh is used only when the mode allows pulling from the start and the
        // subclass wants the animation. Clearing isManualReFresh makes the next refreshDataFromNet
        // call skip the hot-word event. In every other case the data is fetched directly, with no
        // animation.
        if (simpleRecyclerView.getRecyclerMode() != SimpleRecyclerMode.DISABLED && simpleRecyclerView.getRecyclerMode() != SimpleRecyclerMode.PULL_FROM_END && isAutoRefreshAnim()) {
            isManualReFresh = false;
            simpleRecyclerView.autoRefresh(300);
        } else {
            refreshDataFromNet();
        }

    }

    public abstract void getCacheData();

    public boolean isToasStyle() {
        return true;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    public NewsListAdapter getAdapter() {
        return new NewsListAdapter(mContext);
    }

    public boolean isAutoRefreshAnim() {
        return true;
    }

    public RecyclerView.ItemDecoration getDivider() {
        return new YourDivider.Builder(mContext, RecyclerView.VERTICAL)
                .setHeight(1)
                .setMarginLeftRight(15)
                .setNoDividerConfig(new YourDivider.OnNoDividerConfig() {
                    @Override
                    public boolean OnNoDivider(
                            RecyclerView parent, RecyclerView.Adapter adapter, int itemPosition, int itemType, int lastItemPosition) {
                        // No divider is drawn below the last item or below any item whose type
                        // appears in this list. The bare numbers are compared directly against the
                        // item type.
                        return itemPosition == lastItemPosition || NewsListHelper.TYPE_HOT_MESSAGE == itemType ||
                                NewsListHelper.TYPE_LIVE_NOTICE == itemType ||
                                NewsListHelper.TYPE_DISTILL_ANSWER == itemType ||
                                NewsListHelper.TYPE_DISTILL_VIDEO == itemType ||
                                NewsListHelper.TYPE_INSTRUCTION == itemType ||
                                NewsListHelper.TYPE_FOCUS == itemType ||
                                NewsListHelper.TYPE_SUBJECT == itemType ||
                                NewsListHelper.TYPE_CARD == itemType ||
                                819 == itemType ||
                                NewsListHelper.TYPE_GOV_UNSUB == itemType ||
                                NewsListHelper.TYPE_GOV_INFO == itemType ||
                                NewsListHelper.TYPE_SUBJECT_CYCLE == itemType ||
                                273 == itemType ||
                                1365 == itemType ||
                                NewsListHelper.TYPE_MESSAGE_OP == itemType;
                    }
                })
                .build();
    }

    public View getHeaderView() {
        return null;
    }

    /**
     * get refresh data
     */
    public abstract void getRefreshData();


    /**
     * load more
     *
     * @param maxId
     */
    public abstract void getMoreData(String maxId);


    /**
     * Shows the empty state, removes both fallback runnables, and ends the refresh and load-more
     * animations right away instead of waiting for the fallbacks.
     */
    public void hideLoading() {

        showEmptyView();

        MainHandler.getInstance().removeCallbacks(finishAnim);
        MainHandler.getInstance().removeCallbacks(loadMoreAnim);
        simpleRecyclerView.refreshAnimateComplete();
        simpleRecyclerView.loadMoreAnimateComplete();

    }

    public void showMessage(String message) {
        // With no groups loaded, the error view with a retry action replaces the list. Otherwise
        // the list stays, and the network-error text is shown only while the fragment is visible,
        // as a toast or a snackbar depending on isToasStyle.
        if (adapter.getNewsGroups().size() <= 0){
            showErrorView();
        }else {
            if (isFragmentVisible) {
                if (isToasStyle()) {
                    ToastUtils.showShort(mContext, getString(R.string.net_error_message));
                } else {
                    PSnackBar.make(simpleRecyclerView,getString(R.string.net_error_message),-1).show();
                }
            }
        }
    }

    public void showLoading(){

    }

    //根据不同需求判断要不要设置emptyview
    public void onRefreshView(){
    }

    public void showEmptyView() {
        if(mPDEmptyView!=null){
            mPDEmptyView.setEmptyMode(0);
        }
    }

    public void showLoadingView() {
        if(mPDEmptyView!=null){
            mPDEmptyView.setLoadingMode();
        }
    }

    public void showErrorView() {
        if(mPDEmptyView!=null){
            mPDEmptyView.setErrorMode(0);
            // Retry starts a new pull-to-refresh from the error screen.
            mPDEmptyView.setOnRefreshListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    simpleRecyclerView.autoRefresh();

                }
            });
        }
    }

    public void hideErrorView() {

    }

    /**
     * Delay in milliseconds before finishAnim forces the refresh animation to stop. The default is
     * 10000.
     */
    protected int getFinishAnimTime() {
        return 10000;
    }

    /**
     * Cleared only by onFragmentRefresh and set back to true at the end of every
     * refreshDataFromNet call.
     */
    private boolean isManualReFresh = true;

    /**
     * Fallback that stops the refresh animation if no result arrives in time. The null check
     * covers a run after the view is gone.
     */
    Runnable finishAnim = new Runnable() {
        @Override
        public void run() {
            if (simpleRecyclerView != null) {
                simpleRecyclerView.refreshAnimateComplete();
            }
        }
    };


    Runnable loadMoreAnim = new Runnable() {
        @Override
        public void run() {
            if (simpleRecyclerView != null) {
                simpleRecyclerView.loadMoreAnimateComplete();
            }
        }
    };

    /**
     * Runs getRefreshData after the offline delay. onDestroy removes it.
     */
    private final Runnable delayedRefresh = new Runnable() {
        @Override
        public void run() {
            getRefreshData();
        }
    };


    /**
     * refresh data from net
     */
    @Override
    public void refreshDataFromNet() {
        /**
         * 删除本地未读的记录
         */
        ReadStatusCommon.deleteCurrentReadStatus(mContext, belongCategoryId);
        /**
         * 暂停视频
         */
        RouterDataManager.doVideoMethod(mContext, "pauseVideoList", null);
        /**
         * 加入消息队列，10s强制刷新停止回调
         */
        MainHandler.getInstance().removeCallbacks(finishAnim);
        // The callback is removed before it is posted again, so only one fallback is pending. With
        // the default time, the animation stops at the latest 10000 ms after the refresh starts.
        MainHandler.getInstance().postDelayed(finishAnim, getFinishAnimTime());
        /**
         * 取消正在请求的Disposable
         */
        if (!CheckUtils.isEmptyList(disposableList)) {
            // Every request still running is disposed, and the list is emptied so it holds only
            // the requests of the new refresh.
            for (Disposable disposable : disposableList) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            disposableList.clear();
        }
        /**
         * 网络请求
         */
        isLoadMore = false;

        // Puts the built-in empty view into loading mode while the request runs.
        showLoadingView();

        // When offline, the request is still made, but only after a 1000 ms delay.
        if (!NetworkUtils.isNetConnected(mContext)) {
            MainHandler.getInstance().postDelayed(delayedRefresh, 1000);
        } else {
            getRefreshData();
        }

        // The hot-word event is sent only when the arguments enable it, the fragment is visible,
        // and this refresh was not started by onFragmentRefresh.
        if (refreshHotWord && isFragmentVisible && isManualReFresh) {
            MLog.s("refreshHotword=" + System.currentTimeMillis());
            EventBusUtils.sendMessage(position, "TAG_REFRESH_HOT_WORD");
        }
        // Resets the flag so later refreshes count as manual again.
        isManualReFresh = true;
    }

    /**
     * load more callback
     */
    @Override
    public void loadMoreDataFromNet() {
        isLoadMore = true;
        // The adapter's max id is the cursor passed to the subclass for the next page.
        String lastId = adapter.getMaxId();
        MainHandler.getInstance().removeCallbacks(loadMoreAnim);
        // This fallback uses a fixed 10 * 1000 = 10000 ms and does not depend on
        // getFinishAnimTime.
        MainHandler.getInstance().postDelayed(loadMoreAnim, 10 * 1000);
        getMoreData(lastId);
    }

    public void notifyNewsData(NewsGroup newsGroups, BaseResult result) {
        // By default, the no-more-data footer is shown when the server reports no further pages.
        notifyNewsData(newsGroups, result,true);
    }

    public void notifyNewsData(NewsGroup newsGroups, BaseResult result,boolean isNoMoreData) {
        // The static flag is raised before the update and lowered by the runnable posted 1000 ms
        // later.
        BaseTypePicsViewHolder.IS_REFRESH = true;
        if (newsGroups == null) {
            return;
        }
        // result must not be null. If more pages exist, both pull directions are enabled and the
        // no-more state is cleared. If not, only pull-to-refresh remains, and isNoMoreData decides
        // whether the no-more state is shown.
        if (result.isMore()) {
            simpleRecyclerView.setRecyclerMode(SimpleRecyclerMode.BOTH);
            simpleRecyclerView.setNoMoreData(false);
        } else {
            SimpleRecyclerMode mode = SimpleRecyclerMode.PULL_FROM_START;
            simpleRecyclerView.setRecyclerMode(mode);
            simpleRecyclerView.setNoMoreData(isNoMoreData);
        }
        // A load-more result is appended; a refresh result replaces the current groups.
        if (isLoadMore) {
            adapter.addMoreData(newsGroups, result.getPage());
        } else {
            adapter.setNewsGroups(newsGroups, result.getPage());
        }

        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseTypePicsViewHolder.IS_REFRESH = false;
            }
        }, 1000);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // The rows are redrawn on resume only in portrait.
            if(!DeviceParameter.isLand(mContext)){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starts the banners when the fragment becomes visible; onStop stops them.
        bannerStart(mRecyclerView,true);
    }

    @Override
    public void onStop() {
        super.onStop();

        bannerStart(mRecyclerView,false);
    }

    //开启或关闭轮播
    private void bannerStart(RecyclerView recyclerView,boolean isStart){

        if(null == recyclerView){
            return;
        }

        // With no child views laid out, there are no holders to update.
        int count = recyclerView.getChildCount();
        if(count == 0){
            return;
        }

        //只需要显示界面的轮播图。
        for(int i = 0 ; i< 3 ;i++){


            // Only adapter positions 0 to 2 are checked. A position that is not laid out returns
            // null, which fails both instanceof tests.
            RecyclerView.ViewHolder holderImg = recyclerView.findViewHolderForAdapterPosition(i);

            if (holderImg instanceof BaseTypeFocusViewHolder) {
                ((BaseTypeFocusViewHolder) holderImg).bannerStart(isStart);
            }

            if(holderImg instanceof BaseTypeFastViewHolder){
                ((BaseTypeFastViewHolder)holderImg).bannerStart(isStart);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all three posted runnables so none runs after destruction, then disposes any
        // requests still running.
        MainHandler.getInstance().removeCallbacks(finishAnim);
        MainHandler.getInstance().removeCallbacks(loadMoreAnim);
        MainHandler.getInstance().removeCallbacks(delayedRefresh);
        if (!CheckUtils.isEmptyList(disposableList)) {
            for (Disposable disposable : disposableList) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    public void movTop() {
        // Jumps to the top without animation, then starts an animated refresh.
        simpleRecyclerView.getRecyclerView().scrollToPosition(0);
        simpleRecyclerView.autoRefresh();
    }
}
