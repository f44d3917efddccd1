/*
 * Serves ViewPager pages straight from a fragment list, with optional titles. setFragments removes
 * the current fragments from the FragmentManager and runs that transaction at once. Only then does
 * it swap in the new list and call notifyDataSetChanged, so stale fragments are gone before the
 * pager asks for pages again. getCount and getItem read the list directly.
 */
package com.ixvatro.commonview.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 根据fragmentList的值来获取fragment
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so the three-argument constructor's setFragments has nothing to remove on
     * first use.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private List<String> mTitles;


    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> List) {
        super(fm);
        this.fragmentList = List;
    }


    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> List, List<String> mTitles) {
        super(fm);
        this.mTitles = mTitles;
        setFragments(fm, List, mTitles);
    }

    public void setFragments(FragmentManager fm, List<Fragment> fragments, List<String> mTitles) {
        this.mTitles = mTitles;
        if (this.fragmentList != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragmentList) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        this.fragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null or empty titles give an empty title for every page; otherwise mTitles must have an
        // entry for each position.
        return isNullOrEmpty(mTitles) ? "" : mTitles.get(position);
    }

    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    public int getCount() {
        return fragmentList.size();
    }

    /**
     * 判空
     */
    public static boolean isNullOrEmpty(Collection data) {
        return data == null || data.isEmpty();
    }
}
