/*
 * Shows the "my collection" screen at route /usercenter/collection as two tabs over a ViewPager,
 * with messages at page 0 and news at every other page, and titles to match. initView links the
 * pager to the tab layout, adds the base class's bottom edit bar and then sets up editing. The
 * toolbar's action slot gets the top edit view.
 */
package com.ixvatro.usercenter.mvp.ui.collect;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.editable.BaseEditableActivity;
import com.ixvatro.commonview.widget.tablayout.xtablayout.XTabLayout;
import com.ixvatro.usercenter.R;

/**
 * Description: 我的收藏界面
 */
@Route(path = "/usercenter/collection")
public class MyCollectionActivity extends BaseEditableActivity {

    private XTabLayout tabLayout;

    private ViewPager viewPager;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setSwipeFromEdge(true);
        tabLayout = findViewById(R.id.act_collection_tab);
        viewPager = findViewById(R.id.act_collection_view_pager);
        // The adapter is configured before setupWithViewPager, so the tab layout attaches to a
        // pager that already has its pages.
        configPagerAdapter(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        ((ViewGroup)findViewById(R.id.bottom)).addView(getBottomLayout());
        // Runs after the bottom layout has been added to the view tree.
        initEditableView();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * A new fragment instance is made on each call. Page 0 is messages and any other index, such
     * as 1, is news.
     */
    @Override
    protected Fragment getFragmentItem(int position) {
        if (position == 0) {
            return new CollectionMessageFragment();
        }else {
            return new CollectionNewsFragment();
        }
    }

    @Override
    protected CharSequence getTitle(int position) {
        if (position == 0) {
            return "留言";
        }else {
            return "资讯";
        }
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {
        delegate.setActionView(getTopEditView());
    }


}
