/*
 * Builds the routed news home screen: a top bar with search, logo and background, over a tab strip
 * and a ViewPager of top channels. initView sets the bar below the status bar and wires the pager.
 * It then asks TopChannelManager to fetch the channels; when the fetch finishes, setChannelData
 * loads the manager's visible channels into HomePagerAdapter and binds the tabs. Event-bus
 * subscribers rebuild or reposition the tabs after channel edits and rename the local tab after a
 * city change. The adapter picks each page's fragment type from the channel's slug and fields.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.LocateUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.StatusBarUtil;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.commonview.widget.tablayout.SlidingTabLayout;
import com.ixvatro.commonview.widget.tablayout.listener.OnTabSelectListener;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.KeyWord;
import com.ixvatro.news.bean.TopChannelData;
import com.ixvatro.news.bean.TopChannelEvent;
import com.ixvatro.news.common.ReadStatusCommon;
import com.ixvatro.news.manager.TopChannelManager;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Registered with the router under "/news/home"; as the click listener it handles only the edit
 * button.
 */
@Route(path="/news/home")
public class HomeFragment extends BaseViewFragment implements View.OnClickListener {

    private SimpleDraweeView mTopBackground;
    private SimpleDraweeView centerIcon;
    private View mSearchView;
    private SlidingTabLayout mTabLayout;

    private ViewPager mViewPager;
    private HomePagerAdapter mAdapter;
    private ImageView mFloatingImage;

    /**
     * Static and shared by every instance: set true in initView and false in onDestroyView, so it
     * tells whether a home view currently exists.
     */
    public static boolean isCreate = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channnel_news;
    }

    @Override
    public void initView(View view) {
        isCreate = true;
        // The status bar height becomes the top margin of the top layout, which pushes the bar
        // below the status bar.
        int stutasHeight = StatusBarUtil.getStatusBarHeight(mContext);
        RelativeLayout relayout = (RelativeLayout)view.findViewById(R.id.toplay);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relayout.getLayoutParams();
        params.setMargins(0, stutasHeight, 0, 0);
        relayout.setLayoutParams(params);
        mTopBackground = (SimpleDraweeView) view.findViewById(R.id.fg_channel_news_top_bg);
        centerIcon=(SimpleDraweeView) view.findViewById(R.id.center);
        mSearchView = view.findViewById(R.id.searchbar_layout);
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mFloatingImage = (ImageView) view.findViewById(R.id.floatingImage);
        mAdapter = new HomePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch(false);
            }
        });
        // The manager is initialised with the application before getInstance is used below.
        TopChannelManager.initApp(getActivity().getApplication());
        // The callback loads the visible channels and selects the first tab whether or not the
        // fetch succeeded.
        TopChannelManager.getInstance().fetchTopChannelData(new TopChannelManager.OnFetchDataListener() {
            @Override
            public void call(boolean success) {
                setChannelData(0,false,success);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // The floating image shows only on the first page.
                mFloatingImage.setVisibility(position==0?View.VISIBLE:View.GONE);
                RouterDataManager.doVideoMethod(mContext,"pauseVideoList",null);
                // Records the selected index in the manager, which keeps it in step with swipes as
                // well as tab taps.
                TopChannelManager.getInstance().setCurrentTopChannel(position);
            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                // When the tab already showing is tapped again, instantiateItem returns that
                // position's existing fragment. A BaseNewsFragment is then asked to move to the
                // top; other page types are left alone.
                if(position==mViewPager.getCurrentItem()){
                    Fragment fragment =(Fragment) mAdapter.instantiateItem(mViewPager,position);
                    if(fragment instanceof BaseNewsFragment){
                        ((BaseNewsFragment)fragment).movTop();
                    }
                }
            }
        });
        view.findViewById(R.id.edit).setOnClickListener(this);
        loadTopBackground();
    }

    private void doSearch(boolean isVoice) {
       // Needs non-null arguments; a missing "search_news_type" defaults to 1 and is passed on to
       // the search screen. isVoice only chooses the key_search_type value.
       int type = getArguments().getInt("search_news_type", 1);
       Bundle params = new Bundle();
       if(isVoice) {
           params.putString("key_search_type","value_search_type_voice");
       } else {
           params.putString("key_search_type","value_search_type_text");
       }
       params.putInt("search_news_type",type);
       RouterHelper.open(mContext,"/news/search",params);
    }

    @Subscriber(tag = "channel")
    public void channel(TopChannelEvent event) {
        int type = event.getType();
        if(2 == type) {
            List<TopChannelData> dataList = TopChannelManager.getInstance().getVisibleChannel();
            int currentIndex = 0;
            for(int i=0;i<dataList.size();i++) {
                if(dataList.get(i).getChannelId().equals(event.getTopChannelData().getChannelId())) {
                    currentIndex = i;
                    break;
                }
            }
            setChannelData(currentIndex,true,true);
        } else if(1 == type) {
            setChannelData(0,true,true);
        } else if(3 == type) {
            List<TopChannelData> dataList = TopChannelManager.getInstance().getVisibleChannel();
            int currentIndex = 0;
            for(int i=0;i<dataList.size();i++) {
                if(dataList.get(i).getChannelId().equals(event.getTopChannelData().getChannelId())) {
                    currentIndex = i;
                    break;
                }
            }
            final int finalIndex=currentIndex;
            MainHandler.getInstance().postDelayed(() -> {
                mTabLayout.setCurrentTab(finalIndex,false);
            },300);
        }
    }

    /**
     * Always refreshes the adapter and rebinds the tab strip first, so pages are rebuilt even when
     * the index is then rejected. An index past the end returns before any tab is selected or
     * recorded; with 5 channels, index 5 fails because 5 > 4. Index 0, or a call with scroll
     * false, selects at once; any other index is selected 300 ms later on the main handler.
     */
    private void setChannelData(int index,boolean scroll,boolean needReload) {
        List<TopChannelData> dataList = TopChannelManager.getInstance().getVisibleChannel();
        // The manager's list is cast to ArrayList, so it must be one at runtime.
        mAdapter.setData((ArrayList<TopChannelData>) dataList);
        mAdapter.notifyDataSetChanged();
        mTabLayout.setViewPager(mViewPager);
        if(index>mAdapter.getCount()-1)
            return;
        if(!scroll||index==0)
            mTabLayout.setCurrentTab(index,false);
        else {
            MainHandler.getInstance().postDelayed(() -> {
                mTabLayout.setCurrentTab(index,false);
            },300);
        }
        // Recorded right away, even when the tab switch itself is delayed.
        TopChannelManager.getInstance().setCurrentTopChannel(index);
    }

    @Subscriber(tag = "tag_update_local")
    private void selectCity(Object o) {
        try {
            int localIndex=TopChannelManager.getInstance().getLocalPosition();
            if (localIndex >= 0) {
                mTabLayout.updateTabName(localIndex,LocateUtils.getSelectedCityName());
                if(localIndex==mViewPager.getCurrentItem()){
                    BaseNewsFragment fragment = (BaseNewsFragment)mAdapter.instantiateItem(mViewPager,localIndex);
                    if(fragment instanceof NewsListFragment)
                        ((NewsListFragment)fragment).update(LocateUtils.getSelectedCityID());
                }
            }
        }catch (Exception e){}
    }

    @Subscriber(tag = "TAG_REFRESH_HOT_WORD")
    private void refreshHotWord(int localIndex) {
        // Logs only when the given index is the page currently showing.
        if(localIndex==mViewPager.getCurrentItem())
            MLog.s("refreshHotword 111="+System.currentTimeMillis());
    }

    @Subscriber(tag = "TAG_INTENT_HOT_WORD_DATA")
    private void intentHotWord(ArrayList<KeyWord> list) {
    }

    @Override
    public void onClick(View view) {
        // Reached only from the edit button, which initView registers; it opens the channel editor
        // and passes 1 along.
        RouterHelper.open(mContext, "/news/channel_edit",1);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        doInShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        doInHidden();
    }

    private void doInHidden() {

    }

    private void doInShow() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isHidden()) {
            doInHidden();
        } else {
            doInShow();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    private boolean isLogin() {
        // Asks the user module through the router; a null answer counts as not logged in.
        Object logined=RouterDataManager.doUserMethod(mContext, "isLogined", null);
        return logined!=null?(boolean)logined:false;
    }

    /**
     * Adapter whose channel list is replaced whole by setData; every setData is followed by
     * notifyDataSetChanged, which rebuilds all pages.
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {
        private List<TopChannelData> dataList;

        public HomePagerAdapter(FragmentManager fragmentManager) {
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
            // Every page gets its position, slug, category id, the home read-status tag and
            // refreshHotWord set to true, whatever fragment type is chosen below.
            Bundle bundle = new Bundle();
            bundle.putInt("position",position);
            bundle.putString("slug", dataList.get(position).getSlug());
            bundle.putString("categoryId", dataList.get(position).getCategoryId());
            bundle.putString(ReadStatusCommon.KEY_BELONG, ReadStatusCommon.NEWS_HOME);
            bundle.putBoolean("refreshHotWord",true);
            // The "local" channel lists the selected city.
            if("local".equals(dataList.get(position).getSlug())) {
                bundle.putString("categoryId", LocateUtils.getSelectedCityID());
            }
            // The slug wins over the channel fields: "recommend" and "live" pages are chosen
            // before the child JSON and redirect URL are checked. The LiveFragment gets no
            // "isNotice" key, so it runs in list mode.
            if ("recommend".equals(dataList.get(position).getSlug())) {
                return ReCommendFragment.newInstance(bundle);
            }
            if ("live".equals(dataList.get(position).getSlug())) {
                LiveFragment liveFragment=new LiveFragment();
                liveFragment.setArguments(bundle);
                return liveFragment;
            }

            if(CheckUtils.isNoEmptyStr(dataList.get(position).getChildrenJson())){
                ChannnelNewsFragment fragment = new ChannnelNewsFragment();
                // The nested channel page gets the shared bundle plus the "id" that it needs for
                // its request.
                bundle.putString("id", dataList.get(position).getChannelId());
                fragment.setArguments(bundle);
                return fragment;
            } else if(CheckUtils.isNoEmptyStr(dataList.get(position).getRedirectUrl())) {
                ChannelWebViewFagment fagment = new ChannelWebViewFagment();
                bundle.putString("url", dataList.get(position).getRedirectUrl());
                fagment.setArguments(bundle);
                return fagment;
            }

            NewsListFragment f = new NewsListFragment();
            f.setArguments(bundle);
            return f;
        }

        @Override
        public int getCount() {
            // Zero until setChannelData supplies a list, so no page is built before the channels
            // are loaded.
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


    /**
     * When logged in, it opens the gifts screen straight away. Otherwise it opens login for result
     * with request code 1000, passing the gifts path in "path". mContext must be an Activity for
     * that cast.
     */
    private void integral() {
        if (isLogin()){
            RouterHelper.open(BaseApplication.getContext(), "/usercenter/IntegralForGifts");
        }else {
            Bundle bundle=new Bundle();
            bundle.putString("path", "/usercenter/IntegralForGifts");
            RouterHelper.openForResult((Activity) mContext, "/usercenter/login",bundle,1000,null,null);
        }
    }

    private void loadTopBackground() {
        // The logo loads only when the "logo" argument is a non-empty string starting with "http",
        // with top_left_icon as the placeholder.
        if(getArguments()!=null&&getArguments().get("logo")!=null) {
            String logo = (String) getArguments().get("logo");
            if(CheckUtils.isNoEmptyStr(logo)&&logo.startsWith("http"))
                ImageUtils.loadImage(mContext,centerIcon,logo, R.drawable.top_left_icon,false);
        }
        // A "bg" that starts with "http" is loaded with no placeholder. A "bg" present in any
        // other form loads nothing. When "bg" is absent, the call passes the theme colour drawable
        // as the placeholder.
        if(getArguments()!=null&&getArguments().get("bg")!=null) {
            String bg = (String) getArguments().get("bg");
            if(CheckUtils.isNoEmptyStr(bg)&&bg.startsWith("http"))
                ImageUtils.loadImage(mContext,mTopBackground,bg,0,false);
        } else {
            ImageUtils.loadImage(mContext,mTopBackground,"",R.drawable.theme_drawable_color,false);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the shared flag once this view is gone.
        super.onDestroyView();
        isCreate =false;
    }

}
