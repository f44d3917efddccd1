/*
 * Base fragment for a paged list with pull-to-refresh and load-more. initView builds the subclass
 * adapter, the SimpleRecyclerView and an empty/loading/error view. A refresh or load-more sets the
 * shared isLoadMore and lastItemId state, then calls the abstract getRequestData(isLoadMore,
 * lastId). The subclass reports back through onGetRequestDataResult and the loadingStart/End/Error
 * hooks, which read that same state to decide between replacing or appending rows and between
 * showing empty, error or loading views. initView must run before initData, because initData uses
 * the recycler view.
 */
package com.ralrobex.msglib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrobex.msglib.R;
import com.ixvatro.arms.mvp.IPresenter;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonview.base.BaseToolBarFragment;
import com.ixvatro.commonview.widget.DividerDecoration;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerConfig;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerListener;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:带刷新列表基类
 */
public abstract class RecyclerFragment<P extends IPresenter> extends BaseToolBarFragment<P> implements SimpleRecyclerListener {
    /**
     * Taken from the layout's simple_recyclerview id, or created in code when the layout lacks it.
     */
    protected SimpleRecyclerView simpleRecyclerView;
    protected PDEmptyView mPDEmptyView;
    /**
     * Created by the subclass in initView; getMaxId() on it supplies the paging cursor for
     * load-more.
     */
    private BaseSingleListAdapter adapter;

    /**
     * True while the pending request is a load-more; the result and status handlers branch on it.
     */
    private boolean isLoadMore = false;
    /**
     * Empty string for a refresh; for a load-more it holds the adapter's max id, passed as lastId.
     */
    private String lastItemId = "";
    /**
     * When nonzero, initData fetches at once and skips the scroll-to-top and auto-refresh
     * animation path.
     */
    public int flag = 0;

    /**
     * The adapter is created first because the config built below and the empty view both attach
     * to it.
     */
    @Override
    public void initView(View view) {
        adapter = initRecyclerAdapter();
        adapter.setHeaderAndEmpty(true);
        simpleRecyclerView = view.findViewById(R.id.simple_recyclerview);
        // Falls back to a new instance, so later calls on simpleRecyclerView have an object to act
        // on.
        if (simpleRecyclerView == null)
            simpleRecyclerView = new SimpleRecyclerView(getContext());
        SimpleRecyclerConfig config = new SimpleRecyclerConfig.Builder()
                .noMoreDataText("- 已显示全部内容 -")
                .adapter(adapter)
                .listener(this)
                .build();
        if (addItemDecoration()) {
            simpleRecyclerView.getRecyclerView().addItemDecoration(new DividerDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
        simpleRecyclerView.setConfig(config);

        // The empty view starts in loading mode, so the first fetch shows a loading image until a
        // result arrives.
        mPDEmptyView = PDEmptyView.createView(mContext);
        mPDEmptyView.setEmptyResId(R.drawable.ic_no_message);
        mPDEmptyView.setErrorResId(R.drawable.ic_load_fail);
        mPDEmptyView.setLoadingResId(R.drawable.ic_loading);
        mPDEmptyView.setLoadingMode();
        adapter.setEmptyView(mPDEmptyView);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (flag != 0) {
            refreshDataFromNet();
        } else {
            onFragmentRefresh();
        }
    }

    /**
     * Scrolls to the top, then either fetches directly or lets the view run its refresh animation
     * through autoRefresh(300).
     */
    public void onFragmentRefresh() {
        simpleRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        // 有头部 && 能刷新 && 需要执行刷新动画
        if ((simpleRecyclerView.getRecyclerMode() == SimpleRecyclerMode.DISABLED ||
                simpleRecyclerView.getRecyclerMode() == SimpleRecyclerMode.PULL_FROM_END) || !isAutoRefreshAnim()) {
            refreshDataFromNet();
        } else {
            simpleRecyclerView.autoRefresh(300);
        }
    }

    /**
     * Resets paging so the next request starts from the first page. finishAnim is removed before
     * being reposted, so repeated refreshes leave only one pending call; it ends the refresh
     * animation 200 ms later even if the request has not finished.
     */
    @Override
    public void refreshDataFromNet() {
        isLoadMore = false;
        lastItemId = "";
        MainHandler.getInstance().removeCallbacks(finishAnim);
        MainHandler.getInstance().postDelayed(finishAnim, 200);
        getRequestData();
    }

    /**
     * Uses the adapter's max id as the cursor, e.g. if the largest loaded id is "57", the next
     * request gets isLoadMore=true and lastId "57".
     */
    @Override
    public void loadMoreDataFromNet() {
        isLoadMore = true;
        lastItemId = adapter.getMaxId();
        getRequestData();
    }


    /**
     * 接口加载-----具体的参数取值
     *
     * @param isLoadMore 是否加载更多
     * @param lastId     上一个listId
     */
    public abstract void getRequestData(boolean isLoadMore, String lastId);

    /**
     * 初始化Recycle adapter
     */
    protected abstract BaseSingleListAdapter initRecyclerAdapter();

    /**
     * 请求完成结果
     */
    protected void onGetRequestDataResult(boolean isSuccess, boolean isEmpty, List dataList) {
        // On failure, the current rows stay in place and only loadingError runs.
        if (isSuccess) {
            if (isLoadMore) {
                // 获取更多时
                if (CheckUtils.isEmptyList(dataList)) {
                    // 列表集合为空
                    simpleRecyclerView.setRecyclerMode(SimpleRecyclerMode.PULL_FROM_START);
                    simpleRecyclerView.setNoMoreData(true);
                    return;
                } else {
                    // 添加获取到的更多的数据
                    adapter.addMoreDataList(dataList);
                    // 还可以继续加载更多
                    simpleRecyclerView.setNoMoreData(false);
                }
            } else {
                // A successful refresh turns both directions back on, so a list that earlier hit
                // its end can page again.
                simpleRecyclerView.setRecyclerMode(SimpleRecyclerMode.BOTH);
                simpleRecyclerView.setNoMoreData(false);
                // 刷新数据时
                if (CheckUtils.isNoEmptyList(dataList)) {
                    // 列表集合不为空
                    adapter.setNewDataList(dataList);
                    // Jumps, without animation, to the first row of the new data.
                    if (getRecyclerView() != null) {
                        getRecyclerView().getLayoutManager().scrollToPosition(0);
                    }
                } else {
                    // 列表集合为空
                    adapter.setNewDataList(new ArrayList());
                    // An empty refresh clears the old rows and switches the empty view to its
                    // empty mode.
                    showEmptyView(0);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // 访问失败
            loadingError();
        }
    }

    /**
     * Type 0 uses the empty view's default empty mode; any other value switches to the no-content
     * image and text.
     */
    public void showEmptyView(int type) {
        if (mPDEmptyView == null) {
            return;
        }
        if (type == 0) {
            mPDEmptyView.setEmptyMode(0);
        } else {
            mPDEmptyView.setEmptyResId(R.drawable.ic_no_content);
            mPDEmptyView.setEmptyDescMode(0, "当前没有内容");
        }

    }

    public void showLoadingView() {
        mPDEmptyView.setLoadingMode();
    }

    /**
     * Tapping the error view starts a refresh through autoRefresh on the recycler view.
     */
    public void showErrorView() {
        if (mPDEmptyView == null) {
            return;
        }
        mPDEmptyView.setErrorMode(0);
        mPDEmptyView.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleRecyclerView.autoRefresh();
            }
        });
    }

    protected boolean showNoMoreView() {
        return true;
    }

    public boolean isAutoRefreshAnim() {
        return true;
    }


// --------------------------------------- 加载数据状态 ------------------------------------------

    /**
     * 开始 加载数据
     */
    protected void loadingStart() {
        // Shows the loading indicator only for a refresh of an empty list, so rows already shown
        // stay visible while they reload.
        if (!isLoadMore && dataNull()) {
            showLoadingView();
        }
    }

    /**
     * 完成 加载数据 成功和失败时调用
     */
    protected void loadingEnd() {
        // A load-more leaves the empty view alone; both cases stop the animations.
        if (!isLoadMore) {
            showEmptyView(0);
        }
        stopRecyclerAnimate();
    }

    /**
     * 加载数据 失败
     */
    protected void loadingError() {
        stopRecyclerAnimate();
        if (!isLoadMore) {
            showErrorView();
        }
    }

    /**
     * 取消 刷新动画 和 加载下一页 动画
     */
    private void stopRecyclerAnimate() {
        // Cancels any pending delayed completion before ending both animations, so a stale
        // runnable cannot fire later.
        MainHandler.getInstance().removeCallbacks(finishAnim);
        MainHandler.getInstance().removeCallbacks(loadMoreAnim);
        simpleRecyclerView.refreshAnimateComplete();
        simpleRecyclerView.loadMoreAnimateComplete();
    }

    /**
     * 判断数据是否为空（没有adapter时视为非空）
     */
    private boolean dataNull() {
        if (adapter == null) {
            return false;
        } else {
            return CheckUtils.isEmptyList(adapter.getData());
        }
    }

// --------------------------------------- 加载数据(end) ------------------------------------------


// --------------------------------------- 结束刷新或加载动画(begin) --------------------------------

    Runnable finishAnim = new Runnable() {
        // Posted 200 ms after each refresh starts; the null check keeps it harmless if the view
        // was never set.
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
                simpleRecyclerView.refreshAnimateComplete();
            }
        }
    };
// --------------------------------------- 结束刷新或加载动画(end) ------------------------------------------

    public SimpleRecyclerView getSimpleRecyclerView() {
        return simpleRecyclerView;
    }

    public RecyclerView getRecyclerView() {
        return simpleRecyclerView.getRecyclerView();
    }

    public BaseSingleListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 接口加载-----默认参数取值
     */
    public void getRequestData() {
        // Passes the paging state last set by refreshDataFromNet or loadMoreDataFromNet.
        getRequestData(isLoadMore, lastItemId);
    }

    /**
     * 是否添加分割线
     */
    protected boolean addItemDecoration() {
        return true;
    }

}
