/*
 * Hosts one fragment in channelcontainer and gives it the launching intent's extras as its
 * arguments. The categoryName extra becomes the toolbar title. Subclasses pick the fragment by
 * overriding newFragment(). initView uses the delegate that initToolbar stored, so initToolbar
 * must run first.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.news.R;
import com.ixvatro.news.mvp.ui.fragment.NewsListFragment;

/**
 * 频道页: 一个频道(categoryId)的文章, 标题为 categoryName
 */
@Route(path = "/news/channle/news")
public class ChannelNewsActivity extends BaseToolBarActivity {

    /**
     * Null until initToolbar stores it; TopicActivity also uses it to add an action view.
     */
    protected ToolBarDelegate delegate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channelnews;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The fragment gets the intent extras as its arguments.
        if (savedInstanceState == null) {
            Fragment fragment = newFragment();
            fragment.setArguments(getIntent().getExtras());
            // commitAllowingStateLoss does not throw if the activity state was already saved.
            getSupportFragmentManager().beginTransaction().add(R.id.channelcontainer, fragment)
                    .commitAllowingStateLoss();
        }
        // The title is set on every creation, including restores, because only the fragment
        // survives recreation.
        delegate.setTitleText(getIntent().getStringExtra("categoryName"));
    }

    protected Fragment newFragment() {
        return new NewsListFragment();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
