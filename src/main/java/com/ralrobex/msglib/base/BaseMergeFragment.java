/*
 * Base toolbar fragment that pages between child fragments with a ViewPager and a fixed-mode tab
 * strip. initView reads tab title resource ids from subclasses, and initTab then connects an inner
 * FragmentPagerAdapter over the subclass fragments to the pager and links the tabs to it. A title
 * id of 0 gives a blank tab title.
 */
package com.ralrobex.msglib.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrobex.msglib.R;
import com.ixvatro.arms.mvp.IPresenter;
import com.ixvatro.commonview.base.BaseToolBarFragment;

public abstract class BaseMergeFragment<P extends IPresenter> extends BaseToolBarFragment<P> {
    /**
     * Default of two untitled tabs, replaced by getTabNames in initView.
     */
    private Integer[] mTabNames = {0, 0};
    private int mTabCount = mTabNames.length;
    private Fragment[] mFragments;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    public void initView(View rootView) {
        mTabNames = getTabNames();
        // getTabNames is called a second time for the count, so a second array of a different
        // length would make the tab count disagree with the titles.
        mTabCount = getTabNames().length;

        mViewPager = rootView.findViewById(R.id.msglib_fg_base_merge_viewpager);
        mTabLayout = rootView.findViewById(R.id.msglib_fg_base_merge_tab);

        initTab();
    }

    protected void initTab() {
        mFragments = getFragments();
        // If the number of titles and fragments differ, the pager gets no adapter and no tabs are
        // added. For example, 2 titles with 3 fragments leaves an empty pager.
        if (mTabNames.length != mFragments.length) {
            return;
        }
        mViewPager.setAdapter(new MergeFragmentAdapter(getChildFragmentManager(), mFragments, mTabNames));

        for (int i = 0; i < mTabCount; i++) {
            mTabLayout.addTab(mTabLayout.newTab());
        }
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels come
        // from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public abstract Fragment[] getFragments();

    public abstract Integer[] getTabNames();

    @Override
    public int getLayoutId() {
        return R.layout.msglib_fragment_base_merge;
    }

    private class MergeFragmentAdapter extends FragmentPagerAdapter {

        private Fragment[] mFragments;
        private Integer[] mTabNames;

        public MergeFragmentAdapter(FragmentManager fm, Fragment[] fragments, Integer[] tabNames) {
            super(fm);
            this.mFragments = fragments;
            this.mTabNames  = tabNames;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An id of 0 returns an empty title and skips the resource lookup, which would fail
            // for 0.
            return mTabNames[position] != 0 ? getResources().getString(mTabNames[position]) : "";
        }
    }
}
