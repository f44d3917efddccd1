/*
 * Shows the news list for one category under the shared toolbar. The title is taken from the
 * "categoryName" intent extra, and a CategoryNewsFragment is placed in the channel container. When
 * the activity pauses, the router is asked to run "pauseVideoList".
 */
package com.ixvatro.news.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.news.R;
import com.ixvatro.news.mvp.ui.fragment.CategoryNewsFragment;
import com.ixvatro.router.RouterDataManager;

/**
 * Activity for Channel news.
 */
@Route(path = "/news/category/news")
public class CategoryNewsActivity extends BaseToolBarActivity {

    /**
     * Kept from initToolbar so initView can set the title; initToolbar must run before initView
     * for this to be filled.
     */
    private ToolBarDelegate toolBarDelegate;


    @Override
    public int getLayoutId() {
        return R.layout.activity_channelnews;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {
        toolBarDelegate = delegate;
    }

    @Override
    public boolean useToolBar() {

        // Keeps the base default, so unlike the audio screens this one does show the shared
        // toolbar.
        return super.useToolBar();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        String categoryName = getIntent().getStringExtra("categoryName");
        // The title is set before the saved-state check, so it is applied again after every
        // recreation.
        toolBarDelegate.setTitleText(categoryName);

        // On recreation, the fragment manager has already restored the fragment, so returning here
        // avoids adding a second one.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        CategoryNewsFragment channelNewsFragment = new CategoryNewsFragment();
        // The fragment gets an empty argument bundle, not the intent extras, so none of the
        // caller's keys reach it.
        channelNewsFragment.setArguments(new Bundle());
        fragmentManager.beginTransaction().add(
                R.id.channelcontainer, channelNewsFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs after the base onPause, on every pause, passing the method name "pauseVideoList"
        // and a null argument through the router.
        RouterDataManager.doVideoMethod(mContext,"pauseVideoList",null);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

}
