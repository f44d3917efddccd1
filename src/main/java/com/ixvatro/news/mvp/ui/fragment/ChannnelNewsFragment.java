/*
 * Shows one parent channel's sub-channels as a tab strip over a ViewPager, loading the list by the
 * "id" argument. initView fills the adapter with nothing, then sends a cached network request for
 * the child channels. When a successful result arrives, setTabData hands the list to
 * ChannelPagerAdapter and binds the tab strip. The adapter builds a page per sub-channel: a nested
 * ChannnelNewsFragment, a web page or a news list, depending on that channel's data. The page
 * listener switches the host activity's swipe-back on or off and pauses video on every page
 * change.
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
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseSwipeBackActivity;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.commonview.widget.tablayout.SlidingTabLayout;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.TopChannelData;
import com.ixvatro.news.bean.TopChannelResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.common.ReadStatusCommon;
import com.ixvatro.router.RouterDataManager;

import java.util.ArrayList;
import java.util.List;

public class ChannnelNewsFragment extends BaseViewFragment {

    private SlidingTabLayout mTab;
    private ViewPager mViewPager;
    /**
     * Holds no data until setTabData runs, so the pager shows zero pages while the request is
     * pending.
     */
    private ChannelPagerAdapter mAdapter;

    @Override
    public void initView(View view) {
        mTab = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager makes the page fragments belong to this fragment, which is
        // needed because a page can itself be another ChannnelNewsFragment with its own pager.
        mAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // The arguments must hold "id"; the adapter's getItem supplies it when it nests this
        // fragment. The id is also part of the cache key below, so each parent channel caches its
        // own child list.
        String id = getArguments().getString("id");
        // The request goes through RxCacheUtil in NET_CACHE mode under the key "topchanel_child"
        // plus the id, and the result is parsed as TopChannelResult. The lifecycle binding stops
        // delivery once this fragment's lifecycle ends.
        RxCacheUtil.cache(Api.getDefault(NewsApiService.class).getTopChanneDataByParentId(id), RxCacheUtil.NET_CACHE, "topchanel_child" + id)
                .buildCache(TopChannelResult.class)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new RxObserver<TopChannelResult>() {
                    @Override
                    public void onNext(TopChannelResult o) {
                        // Only a result that ResultUtil accepts fills the tabs; any other result
                        // leaves the pager empty.
                        if(ResultUtil.isOK(o)) {
                            setTabData((ArrayList<TopChannelData>) o.getData());
                        }
                    }
                    @Override
                    public void onError(int code) {

                    }
                });
        // Registers the tab strip as an ignored view with a swipe-back host; for any other host
        // this is skipped.
        if(mContext instanceof BaseSwipeBackActivity)
            ((BaseSwipeBackActivity)mContext).addIgnoreView(mTab);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is on only while the first page shows; on every other page it is
                // switched off, so the drag is left to the pager.
                if(position==0) {
                    if(mContext instanceof BaseSwipeBackActivity)
                        ((BaseSwipeBackActivity)mContext).setSwipeEnabled(true);
                } else {
                    if(mContext instanceof BaseSwipeBackActivity)
                        ((BaseSwipeBackActivity)mContext).setSwipeEnabled(false);
                }
                // Calls the video module's "pauseVideoList" by name through the router on each
                // page change.
                RouterDataManager.doVideoMethod(mContext, "pauseVideoList", null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The order matters: the adapter gets the list and is notified before the tab strip is bound,
     * so the strip reads the new count and titles. It then selects tab 0 without animation and
     * refreshes the highlight for tab 0.
     */
    public void setTabData(ArrayList<TopChannelData> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
        mTab.setViewPager(mViewPager);
        mTab.setCurrentTab(0,false);
        mTab.updateTabSelection(0);
    }

    /**
     * Adapter whose page list is replaced whole by setData, after which every page is rebuilt.
     */
    private class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        private List<TopChannelData> dataList;

        public ChannelPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void setData(ArrayList<TopChannelData> list) {
            dataList = list;
        }

        public List<TopChannelData> getData() {
            return dataList;
        }

        @Override
        public Fragment getItem(int position) {

            // Checks run in priority order: child JSON, then redirect URL, then the news list. For
            // example, a channel that has both child JSON and a redirect URL becomes a nested
            // channel page, never a web page.
            if(CheckUtils.isNoEmptyStr(dataList.get(position).getChildrenJson())){
                ChannnelNewsFragment fragment = new ChannnelNewsFragment();
                Bundle args = new Bundle();
                args.putString("id", dataList.get(position).getChannelId());
                fragment.setArguments(args);
                return fragment;
            } else if(CheckUtils.isNoEmptyStr(dataList.get(position).getRedirectUrl())) {
                ChannelWebViewFagment fagment = new ChannelWebViewFagment();
                Bundle args = new Bundle();
                args.putString("url", dataList.get(position).getRedirectUrl());
                fagment.setArguments(args);
                return fagment;
            }

            Bundle bundle = new Bundle();
            bundle.putString("categoryId", dataList.get(position).getCategoryId());
            // Tags the list as belonging to a channel sub-page, so read status is kept apart from
            // other lists.
            bundle.putString(ReadStatusCommon.KEY_BELONG,ReadStatusCommon.NEWS_CHANNEL_SUB);
            NewsListFragment f = new NewsListFragment();
            f.setArguments(bundle);
            return f;
        }

        @Override
        public int getCount() {
            // Returns zero while no list has been set, so the pager does not call getItem or
            // getPageTitle before data arrives.
            return dataList!=null?dataList.size():0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return dataList.get(position).getName();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        // Recreate all pages whenever the data set changes
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.channel_news;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

}
