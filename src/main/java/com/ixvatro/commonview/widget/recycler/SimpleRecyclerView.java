/*
 * Combines a pull-to-refresh layout, a vertical RecyclerView and a quick adapter into one view
 * that manages refresh and load-more. The constructor inflates the layout and styles the header.
 * setConfig must come next: it supplies the adapter, listener, mode and no-more-data footer, binds
 * the adapter and applies the mode. Refresh and load-more gestures are forwarded to the listener.
 * The owner later ends the animations and toggles the no-more-data state, and that state changes
 * both the footer view and whether load-more is enabled.
 */
package com.ixvatro.commonview.widget.recycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonview.R;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dagger.internal.Preconditions;

import java.util.List;

import timber.log.Timber;

/**
 * 描    述：简单 recyclerView封装
 */

public class SimpleRecyclerView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Null until setConfig; getAdapter throws NullPointerException before that.
     */
    private BaseQuickAdapter mRecycleAdapter;
    private SimpleRecyclerListener mSimpleRecyclerListener;
    private SimpleRecyclerMode mRecyclerMode;
    /**
     * The footer shown when there is no more data. It is added to and removed from the adapter's
     * footers by setNoMoreData.
     */
    private View defaultNoMoreDataView;
    private View headBackground;
    private boolean isShowNoMoreView = true;

    public SimpleRecyclerView(Context context) {
        this(context,null);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Added before the inflated layout, so it draws behind it: a 250dp theme-coloured band
        // that stays hidden until showHeadBackground.
        headBackground = new View(getContext());
        headBackground.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceParameter.dip2px(getContext(),250)));
        headBackground.setBackgroundColor(getResources().getColor(R.color.theme_color));
        headBackground.setVisibility(GONE);
        addView(headBackground);

        // Because the layout is inflated into this view, rootView is this view itself, and the
        // lookups search the whole inflated tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.comv_simple_recycler_refresh, this);
        mSmartRefreshLayout = rootView.findViewById(R.id.comv_simple_recycler_refresh_smart_refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.comv_simple_recycler_refresh_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mSmartRefreshLayout.setEnableOverScrollDrag(false);
        mSmartRefreshLayout.setEnableHeaderTranslationContent(true);
        mSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        configSmartRefresh();
    }

    public void showHeadBackground() {
        headBackground.setVisibility(VISIBLE);
    }

    /**
     * 配置适配器
     */
    public void setConfig(SimpleRecyclerConfig config) {
        // config.adapter must be non-null, because configAdapter binds it directly.
        mRecycleAdapter = config.adapter;
        mSimpleRecyclerListener = config.listener;
        mRecyclerMode = config.mode;
        if (config.noMoreDataFooterView == null) {
            defaultNoMoreDataView = LayoutInflater.from(getContext()).inflate(R.layout.no_more_data_view,null,false);
        } else {
            defaultNoMoreDataView = config.noMoreDataFooterView;
        }
        // Custom footers also need a TextView with id footer_layout_text when a text is given.
        if (!TextUtils.isEmpty(config.noModeDataText)) {
            TextView footerLayoutText = defaultNoMoreDataView.findViewById(R.id.footer_layout_text);
            footerLayoutText.setText(config.noModeDataText);
        }

        configAdapter();
    }

    /**
     * 配置 SmartRefreshLayout的样式等
     */
    private void configSmartRefresh() {
        // The inflated layout must contain a MaterialHeader with id scHeader; all three spinner
        // colours are set to the theme loading colour.
        MaterialHeader materialHeader = (MaterialHeader)findViewById(R.id.scHeader);
        int loaddingColor = ContextCompat.getColor(getContext(),R.color.theme_recyclerview_loadding_Color);
        materialHeader.setColorSchemeColors(loaddingColor,loaddingColor,loaddingColor);

        // These are static, so every ClassicsFooter in the process shows these texts.
        ClassicsFooter.REFRESH_FOOTER_LOADING = "加载中...";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
    }

    /**
     * 配置适配器
     */
    private void configAdapter() {
        mRecycleAdapter.bindToRecyclerView(mRecyclerView);
        configMode();
        configListener();
    }

    /**
     * 下拉刷新/加载更多 模式配置
     */
    private void configMode() {
        // The adapter's own load-more is switched off in every mode, so load-more is driven only
        // by the refresh layout's footer. The final else covers BOTH and any other value,
        // including a null mode.
        if (SimpleRecyclerMode.DISABLED == mRecyclerMode) {
            getSmartRefreshLayout().setEnableRefresh(false);
            getSmartRefreshLayout().setEnableLoadMore(false);
            getAdapter().setEnableLoadMore(false);
        } else if (SimpleRecyclerMode.PULL_FROM_START == mRecyclerMode) {
            getSmartRefreshLayout().setEnableRefresh(true);
            getSmartRefreshLayout().setEnableLoadMore(false);
            getAdapter().setEnableLoadMore(false);
        } else if (SimpleRecyclerMode.PULL_FROM_END == mRecyclerMode) {
            getSmartRefreshLayout().setEnableRefresh(false);
            getSmartRefreshLayout().setEnableLoadMore(true);
            getAdapter().setEnableLoadMore(false);
        } else {
            getSmartRefreshLayout().setEnableRefresh(true);
            getSmartRefreshLayout().setEnableLoadMore(true);
            getAdapter().setEnableLoadMore(false);
        }
    }

    /**
     * 设置刷新与加载更多的监听
     */
    private void configListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Timber.i("%s SimpleRecyclerView onRefresh",getContext().getClass().getSimpleName());
                // An unfinished load-more is ended first, so a refresh and a load-more are never
                // both shown running.
                if (mSmartRefreshLayout.getState() == RefreshState.Loading) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                refreshDataFromNet();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Timber.i("%s SimpleRecyclerView onLoadMoreRequested22",getContext().getClass().getSimpleName());
                loadMoreDataFromNet();
            }
        });
    }

    private void refreshDataFromNet() {
        if (mSimpleRecyclerListener != null) {
            mSimpleRecyclerListener.refreshDataFromNet();
        } else {
            Timber.e("SimpleRecyclerView listener is null !");
        }
    }

    private void loadMoreDataFromNet() {
        if (mSimpleRecyclerListener != null) {
            mSimpleRecyclerListener.loadMoreDataFromNet();
        } else {
            Timber.e("SimpleRecyclerView listener is null !");
        }
    }

    /**
     * Calls configMode, which uses getAdapter, so setConfig must already have run.
     */
    public void setRecyclerMode(SimpleRecyclerMode model) {
        mRecyclerMode = model;
        configMode();
    }

    public void setShowNoMoreView(boolean isShow) {
        isShowNoMoreView = isShow;
    }

    public SimpleRecyclerMode getRecyclerMode() {
        return mRecyclerMode;
    }

    public void autoRefresh() {
        mSmartRefreshLayout.autoRefresh();
    }

    public void autoRefresh(int delayed){
        mSmartRefreshLayout.autoRefresh(delayed);
    }

    public void setNoMoreData(boolean isNoMoreData) {
        // The footer is always removed first, so repeated true calls never stack duplicate
        // footers.
        removeMoreFooterView();
        if (isNoMoreData) {
            // Only modes that allow load-more need it turned off; PULL_FROM_START and DISABLED
            // already have it off.
            if (mRecyclerMode == SimpleRecyclerMode.BOTH) {
                getSmartRefreshLayout().setEnableLoadMore(false);
            } else if (mRecyclerMode == SimpleRecyclerMode.PULL_FROM_END) {
                getSmartRefreshLayout().setEnableLoadMore(false);
            }
            if (isShowNoMoreView) {
                getAdapter().addFooterView(defaultNoMoreDataView);
            }
        } else {
            // Clearing the flag restores the enable switches of the current mode.
            configMode();
        }
    }

    public void removeMoreFooterView() {
        // Before setConfig there is no footer, so this is a no-op.
        if (defaultNoMoreDataView == null) {
            return;
        }
        getAdapter().removeFooterView(defaultNoMoreDataView);
    }

    /**
     * 请求完成时，停止动画
     * @param isSuccess
     */
    private void refreshOrLoadMoreAnimateComplete(boolean isSuccess) {
        refreshAnimateComplete();
        loadMoreAnimateComplete();
    }

    public void refreshAnimateComplete(){
        if (mSmartRefreshLayout != null) {
            // Finishes only an active refresh, so calling this while idle or loading has no
            // effect.
            if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
                mSmartRefreshLayout.finishRefresh();
            }
        }
    }

    public void loadMoreAnimateComplete() {
        if (mSmartRefreshLayout != null) {
            // Finishes only an active load-more; other states are left alone.
            if (mSmartRefreshLayout.getState() == RefreshState.Loading) {
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 获取输入的 BaseQuickAdapter
     *
     * @return BaseQuickAdapter
     */
    public BaseQuickAdapter getAdapter() {
        // Throws NullPointerException with this message if setConfig has not supplied an adapter.
        return Preconditions.checkNotNull(mRecycleAdapter, "SimpleRecyclerView adapter is null !");
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return Preconditions.checkNotNull(mSmartRefreshLayout, "SimpleRecyclerView mSmartRefreshLayout is null !");
    }

    private boolean isEmptyStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        return false;
    }

    private boolean isEmptyList(List list) {
        return list == null || list.size() <= 0;
    }

    public void setReboundDuration(int duration){
        mSmartRefreshLayout.setReboundDuration(duration);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Takes effect only when the inflated refresh layout is a PSmartLayout; otherwise the listener
     * is ignored. It then receives every frame of the header's rebound after a refresh.
     */
    public void addListener(ValueAnimator.AnimatorUpdateListener listener) {
        if (mSmartRefreshLayout instanceof PSmartLayout) {
            ((PSmartLayout)mSmartRefreshLayout).addRefreshAnimListener(listener);
        }
    }
}
