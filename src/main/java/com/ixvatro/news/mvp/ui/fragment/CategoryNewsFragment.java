/*
 * Shows a tab strip over a pager whose pages are built from a category list fetched by a fixed
 * slug. initView wires the adapter to the pager, starts the request, and registers a page
 * listener. A successful response goes to setTabData, which gives the list to the adapter and
 * binds the tabs to the pager. Until then the adapter reports zero pages. Each page is a web
 * fragment when its category has a URL, otherwise a news list for that category.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.CategoryInfo;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseSwipeBackActivity;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.commonview.widget.tablayout.SlidingTabLayout;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.CategoryListResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.common.ReadStatusCommon;
import com.ixvatro.router.RouterDataManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryNewsFragment extends BaseViewFragment {
    private ViewPager mViewPager;
    private ChannelPagerAdapter mAdapter;
    private SlidingTabLayout mTab;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.category_news;
    }

    @Override
    public void initView(View view) {
        mTab = view.findViewById(R.id.tabLayout);
        mViewPager = view.findViewById(R.id.viewPager);

        // The adapter is created empty and attached before any data exists; getCount returns 0
        // while dataList is null, so the pager shows nothing until setTabData runs.
        mAdapter = new ChannelPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mAdapter);
        getArguments().getString("id");
        //获取子类列数据
        Api.getDefault(NewsApiService.class)
                .getCategoryListBySlug("yingshang_help")
                .compose(RxSchedulers.io_Main())
                .compose(RxLifecycleUtils.<CategoryListResult>bindToLifecycle(this))
                .subscribe(new RxObserver<CategoryListResult>() {
                    @Override
                    public void onError(int ret) {
                    }

                    @Override
                    public void onNext(CategoryListResult categoryListResult) {
                        // Only results that ResultUtil accepts reach the tabs; onError is empty,
                        // so a failed request leaves the pager with zero pages.
                        if (ResultUtil.isOK(categoryListResult)) {
                            setTabData((ArrayList<CategoryInfo>) categoryListResult.getItem());
                        }
                    }
                });

        // The tab strip is added to the swipe-back activity's ignore list only when the host
        // context is such an activity; other hosts skip this.
        if (mContext instanceof BaseSwipeBackActivity) {
            ((BaseSwipeBackActivity) mContext).addIgnoreView(mTab);
        }
        //监听ViewPager的页面切换事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is turned on only on the first page; selecting any later page, e.g.
                // position 2, turns it off, and returning to position 0 turns it back on.
                if (position == 0) {
                    if (mContext instanceof BaseSwipeBackActivity) {
                        ((BaseSwipeBackActivity) mContext).setSwipeEnabled(true);
                    }

                } else {
                    if (mContext instanceof BaseSwipeBackActivity) {
                        ((BaseSwipeBackActivity) mContext).setSwipeEnabled(false);
                    }
                }
                //滑动切换到其他tab暂停其他播放
                RouterDataManager.doVideoMethod(mContext, "pauseVideoList",null);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Keeps the category list given through setData; getItem and getPageTitle index into it
     * directly, so they rely on getCount having been non-zero.
     */
    private class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        private List<CategoryInfo> dataList;

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(ArrayList<CategoryInfo> data) {
            this.dataList = data;
        }

        public List<CategoryInfo> getData() {
            return this.dataList;
        }

        @Override
        public Fragment getItem(int position) {
            // A non-empty URL wins: for example a category with a URL gets a ChannelWebViewFagment
            // holding only "url", while one with an empty URL gets a NewsListFragment keyed by its
            // id.
            if (CheckUtils.isNoEmptyStr(dataList.get(position).getUrl())) {
                ChannelWebViewFagment channelWebViewFagment = new ChannelWebViewFagment();
                Bundle bundle = new Bundle();
                bundle.putString("url",dataList.get(position).getUrl());
                channelWebViewFagment.setArguments(bundle);
                return channelWebViewFagment;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", dataList.get(position).getId());
                // Tags the news list as belonging to a channel sub-page so it can be told apart
                // from other uses of NewsListFragment.
                bundle.putString(ReadStatusCommon.KEY_BELONG, ReadStatusCommon.NEWS_CHANNEL_SUB);
                //传入 fragment:NewsListFragment
                NewsListFragment newsListFragment = new NewsListFragment();
                newsListFragment.setArguments(bundle);
                return newsListFragment;
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The name is padded with one space on each side, e.g. "Sports" becomes " Sports ".
            return " " + dataList.get(position).getName() + " ";
        }

        @Override
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every object makes notifyDataSetChanged discard and
            // rebuild all existing pages, so a new category list fully replaces the old fragments.
            return POSITION_NONE;
        }
    }

    /**
     * Order matters: the list is set and the adapter notified before setViewPager, so the tab
     * strip reads the new count and titles; then the first tab is selected without animation and
     * its highlight refreshed.
     */
    public void setTabData(ArrayList<CategoryInfo> sc) {
        mAdapter.setData(sc);
        mAdapter.notifyDataSetChanged();
        mTab.setViewPager(mViewPager);
        mTab.setCurrentTab(0, false);
        mTab.updateTabSelection(0);
    }
}
