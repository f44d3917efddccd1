/*
 * Screen that shows the information list in a SimpleRecyclerView with pull-to-refresh and
 * load-more. refreshDataFromNet and loadMoreDataFromNet are the list's listener callbacks and ask
 * the presenter for data. The presenter answers through hideLoading, followed by
 * onInfomationResult or showMessage. The Page from the last good result supplies the key for the
 * next load-more, and result.isMore switches the list between both directions and refresh-only.
 * The empty view starts in loading mode, becomes the empty page after any answer, and a click on
 * it starts an auto-refresh.
 */
package com.ixvatro.mine.mvp.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.ArrayList;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarFragment;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerConfig;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerListener;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerView;
import com.ixvatro.mine.R;
import com.ixvatro.mine.bean.InfomationList;
import com.ixvatro.mine.bean.InfomationResult;
import com.ixvatro.mine.di.component.DaggerMyInfomationComponent;
import com.ixvatro.mine.manager.SettingsManager;
import com.ixvatro.mine.mvp.contract.MyInfomationContract;
import com.ixvatro.mine.mvp.presenter.MyInfomationPresenter;
import com.ixvatro.mine.mvp.ui.adapter.MyInfomationAdapter;

public class MyInfomationFragment extends BaseToolBarFragment<MyInfomationPresenter> implements MyInfomationContract.View, SimpleRecyclerListener {

    private SimpleRecyclerView mList;
    private MyInfomationAdapter mAdapter;
    private PDEmptyView pdEmptyView;
    /**
     * Paging state from the last successful result, read by loadMoreDataFromNet.
     */
    private Page mPage;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the view and injects it, which fills
        // mPresenter; the refresh and load-more callbacks check it for null before use.
        DaggerMyInfomationComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_infomation;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBar) {

    }

    @Override
    public void initView(View view) {
        mList = view.findViewById(R.id.list);

        mAdapter = new MyInfomationAdapter(mContext);


        // BOTH turns on pull-to-refresh and load-more; onInfomationResult narrows this to
        // PULL_FROM_START when no more data remains.
        SimpleRecyclerConfig config = new SimpleRecyclerConfig.Builder().mode(SimpleRecyclerMode.BOTH)
                .adapter(mAdapter)
                .listener(this)
                .build();

        mList.setConfig(config);

        pdEmptyView = PDEmptyView.createView(mContext);
        pdEmptyView.setLoadingResId(R.color.default_bg);
        pdEmptyView.setLoadingMode();
        // A click on the empty or error page starts the same auto-refresh as initData.
        pdEmptyView.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.autoRefresh();
            }
        });
        mAdapter.setEmptyView(pdEmptyView);

        EventBusUtils.sendMessage(true, "tag_infomation_status");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Starts a refresh on the list configured in initView.
        mList.autoRefresh();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Runs on both success and error, so any answer leaves the empty view in empty mode and
        // stops both the refresh and load-more animations; showMessage may then switch the empty
        // view to error mode.
        pdEmptyView.setEmptyMode();
        mList.refreshAnimateComplete();
        mList.loadMoreAnimateComplete();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message text is ignored. With items on screen, a toast keeps them visible; with
        // none, the empty view shows its error page, and a click there retries.
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            ToastUtils.showShort(mContext, R.string.net_error_message);
        } else {
            pdEmptyView.setErrorMode();
        }
    }

    @Override
    public void onInfomationResult(InfomationResult result, boolean isLoadmore) {
        // Results that fail ResultUtil.isOK change nothing here, because hideLoading has already
        // stopped the animations.
        if (ResultUtil.isOK(result)) {
            mPage = result.getPage();
            if (isLoadmore) {
                InfomationList data = result.getData();
                // Load-more appends only a non-empty list, so an empty page leaves the current
                // items as they are.
                if (data != null && CheckUtils.isNoEmptyList(data.getList())) {
                    mAdapter.addData(data.getList());
                }

            } else {
                InfomationList data = result.getData();
                // A refresh result replaces the current items, even when it is empty.
                if (data != null && data.getList() != null) {
                    mAdapter.setNewData(data.getList());
                } else {
                    mAdapter.setNewData(new ArrayList<>());
                }
            }
            // For example, a refresh that returns three items with isMore true shows those three
            // and keeps load-more on; with isMore false the list becomes refresh-only and is
            // marked as having no more data.
            if (result.isMore()) {
                mList.setRecyclerMode(SimpleRecyclerMode.BOTH);
                mList.setNoMoreData(false);
            } else {
                mList.setRecyclerMode(SimpleRecyclerMode.PULL_FROM_START);
                mList.setNoMoreData(true);
            }
        }
    }


    @Override
    public void refreshDataFromNet() {
        if (mPresenter != null) {
            mPresenter.getInfomationListData(SettingsManager.getAccessToken(mContext), "1", false);
        }

    }

    @Override
    public void loadMoreDataFromNet() {
        if (mPresenter != null) {
            // Sends the next-page value from the last Page as the key; before any successful
            // result mPage is null, so an empty key is sent.
            mPresenter.getInfomationListData(SettingsManager.getAccessToken(mContext), (mPage != null ? mPage.getNext() : ""), true);
        }
    }


}
