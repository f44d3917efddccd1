/*
 * Shows a web page for the service screen. On start, and on every retry, it asks the presenter for
 * service data and loads the link of the first focus item into the web view. The empty view serves
 * as both the loading and the error indicator: showLoading puts it in loading mode, hideLoading
 * releases it, and a failed result or any presenter message switches it to error mode. In error
 * mode its refresh button repeats the request. The web view is resumed, paused and destroyed in
 * step with the activity lifecycle.
 */
package com.ixvatro.mine.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonbusiness.bean.WeatherResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.commonview.widget.pdweb.PDWebView;
import com.ixvatro.mine.R;
import com.ixvatro.mine.bean.LifeServiceFocusData;
import com.ixvatro.mine.bean.LifeServiceResult;
import com.ixvatro.mine.di.component.DaggerLifeServiceComponent;
import com.ixvatro.mine.mvp.contract.LifeServiceContract;
import com.ixvatro.mine.mvp.presenter.LifeServicePresenter;

@Route(path = "/mine/life_service")
public class LifeServiceActivity extends BaseToolBarActivity<LifeServicePresenter> implements LifeServiceContract.View {

    private PDWebView mWebView;
    private PDEmptyView mErrorView;
    private ProgressBar progressBar = null;

    /**
     * Builds the Dagger component with this activity as the MVP view and injects into it, which is
     * how the presenter used by refreshData is supplied.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLifeServiceComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_service;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mWebView = (PDWebView) findViewById(R.id.webview);
        mErrorView = (PDEmptyView) findViewById(R.id.error_view);
        progressBar = (ProgressBar) findViewById(R.id.life_progress);
        // A retry from the error view goes through the same path as the first load, so a failed
        // request can be repeated any number of times.
        mErrorView.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        // Page-load progress goes to this bar through the web view, not through the empty view.
        mWebView.setProgressBar(progressBar);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * Guarded by a null check, so without a presenter the call does nothing and no loading state
     * is shown.
     */
    private void refreshData() {
        if (mPresenter != null)
            mPresenter.getLifeService();
    }

    @Override
    public void showLoading() {
        mErrorView.setLoadingMode();
    }

    @Override
    public void hideLoading() {
        mErrorView.release();
    }

    /**
     * The text is not shown; every message, including the empty string sent from
     * onGetLifeServiceResult, just switches the view to error mode.
     */
    @Override
    public void showMessage(@NonNull String message) {
        mErrorView.setErrorMode();
    }

    /**
     * Required by the contract, but weather results are not used on this screen.
     */
    @Override
    public void onGetWeatherResult(WeatherResult result) {

    }

    /**
     * Only the first focus item is used: a result with three focus entries loads the link of entry
     * 0. An OK result whose data is null or whose focus list is empty loads nothing and shows no
     * error.
     */
    @Override
    public void onGetLifeServiceResult(LifeServiceResult result) {
        if (ResultUtil.isOK(result)) {
            if (result.getData() != null) {
                if (result.getData().getFocus() != null && result.getData().getFocus().size() > 0) {
                    LifeServiceFocusData fd = result.getData().getFocus().get(0);
                    mWebView.loadUrl(fd.getLink());
                }
            }
        } else {
            showMessage("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null)
            mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null)
            mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy. Any exception from destroy is caught
        // and printed, so the rest of the teardown still runs.
        if (mWebView != null) {
            try {
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }
}
