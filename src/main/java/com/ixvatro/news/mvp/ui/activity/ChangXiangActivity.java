/*
 * Builds a category screen with two tab bars that stay in step: a sliding text tab bar bound to a
 * non-swipeable pager, and an icon tab bar placed over a header image. The category list is
 * fetched from the network, and setTabData then fills the pager adapter and both tab bars. A tab
 * whose category carries a URL opens a link page instead of switching pages. Scrolling the app bar
 * past a computed offset turns the collapsed toolbar opaque and shows its title and the sliding
 * tabs. Location is also cleared before creation and then requested, and an event is posted once a
 * location arrives.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.bean.CategoryInfo;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.imgaEngine.ImageParams;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.LocateUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StatusBarUtil;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.tablayout.CommonTabLayout;
import com.ixvatro.commonview.widget.tablayout.SlidingTabLayout;
import com.ixvatro.commonview.widget.tablayout.listener.CustomTabEntity;
import com.ixvatro.commonview.widget.tablayout.listener.OnTabSelectListener;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.CategoryListResult;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.mvp.ui.fragment.ChangXiangListFragment;
import com.ixvatro.news.mvp.ui.fragment.ChannelWebViewFagment2;
import com.ixvatro.news.widget.MainViewPager;
import com.ixvatro.router.RouterHelper;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import peopledaily.premission.PermissionConfig;

@Route(path = "/news/NEWS_CHANG_XIANG")
public class ChangXiangActivity extends BaseToolBarActivity  {

    /**
     * Sliding text tabs bound to the pager; shown only when the app bar has collapsed past the
     * offset.
     */
    private SlidingTabLayout mTab;
    private MainViewPager mViewPager;
    private CategoryPagerAdapter mAdapter;
    /**
     * Icon tabs shown in the header; they move the pager indirectly through mTab.
     */
    private CommonTabLayout mCommonTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The stored location fields are cleared before creation so stale values are not carried
        // into this screen before the new location request finishes.
        LocateUtils.setPoiName("");
        LocateUtils.setLatitude("");
        LocateUtils.setLontitude("");
        setForSWipeImage(true);
        super.onCreate(savedInstanceState);
    }

    @        Override
    public void setStatusBarColor(int color) {

        // The status bar is made transparent over the header image and then given dark mode; the
        // color argument is unused.
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setDarkMode(mContext);
    }
    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chang_xiang;
    }

    private AppBarLayout mAppBarLayout;
    private TextView mToolbarTitle;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTab = (SlidingTabLayout) findViewById(R.id.tabLayout);
        mCommonTab = (CommonTabLayout) findViewById(R.id.commonLayout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // This assigns the mToolBar field declared further down; the offset listener recolors it.
        mToolBar = findViewById(R.id.toolbar1);
        mToolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        mTab.setTabCenter();
        View statusBar = findViewById(R.id.statusBar);
        // The placeholder view is resized to the real status bar height so content starts below
        // the transparent status bar.
        statusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mCommonTab.getLayoutParams();
        // The icon tabs are pushed down by a fraction of screen width, so the gap scales with the
        // header; on a 1080 px wide screen the top margin is (int) 342.36 = 342 px.
        params.setMargins(0, (int) (DeviceParameter.getIntScreenWidth(mContext) * 0.317),0,0);
        mViewPager = (MainViewPager) findViewById(R.id.viewPager);
        // Swipe paging is off, so pages change only through the tabs.
        mViewPager.setScrollable(false);

        mAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Selecting the link tab opens "/detail/link" with that category's URL and name; any other
        // tab mirrors its selection onto the icon bar.
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == mTab.getLinkIndex()) {
                    Bundle bundle = new Bundle();
                    // getData() is filled only after the category request succeeds.
                    bundle.putString("url",mAdapter.getData().get(position).getUrl());
                    bundle.putString("title",mAdapter.getData().get(position).getName());
                    RouterHelper.open(mContext, "/detail/link", bundle);
                } else {
                    mCommonTab.setCurrentTab(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Icon tab selection is forwarded to mTab, which is bound to the pager and so moves it;
        // the link tab opens the link page instead.
        mCommonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == mCommonTab.getLinkIndex()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url",mAdapter.getData().get(position).getUrl());
                    bundle.putString("title",mAdapter.getData().get(position).getName());
                    RouterHelper.open(mContext, "/detail/link", bundle);
                } else {
                    mTab.setCurrentTab(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        MLog.i("density="+getResources().getDisplayMetrics().density);
        // Scroll distance after which the collapsed toolbar becomes visible
        int offset = (int) (DeviceParameter.getIntScreenWidth(mContext) / 1.8) - StatusBarUtil.getStatusBarHeight(mContext) - DeviceParameter.dip2px(mContext, 96.0F);
        MLog.i("OnOffsetChangedListener init="+offset);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener(){

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                MLog.i("OnOffsetChangedListener onOffsetChanged="+verticalOffset);
                // verticalOffset is 0 when the AppBarLayout is fully expanded and grows negative
                // as it collapses, so its absolute value is the scrolled distance.
                if (Math.abs(verticalOffset) >= offset) {
                    mToolBar.setBackgroundColor(ContextCompat.getColor(mContext,R.color.theme_color));
                    mToolbarTitle.setVisibility(View.VISIBLE);
                    mTab.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the title and tabs taking their space, so
                    // the toolbar layout does not shift when they appear.
                    mToolBar.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));
                    mToolbarTitle.setVisibility(View.INVISIBLE);
                    mTab.setVisibility(View.INVISIBLE);
                }
            }
        });
        if (getIntent() != null) {
            // A missing "categoryName" extra gives null, and the title is left empty.
            mToolbarTitle.setText(getIntent().getStringExtra("categoryName"));
        }
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // The request runs on the I/O scheduler and delivers on the main thread; only a result
        // that passes ResultUtil.isOK builds the tabs.
        Api.getDefault(NewsApiService.class).getChangXiangCategoryList()
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<CategoryListResult>() {
                    @Override
                    public void onNext(CategoryListResult result) {
                        if (ResultUtil.isOK(result)) {
                            setTabData(result.getItem());
                        }
                    }

                    @Override
                    public void onError(int code) {

                    }
                });
        // The static permission description is replaced before the request, so the location
        // permission prompt shows this screen's text.
        PermissionConfig.DESC_LOCATION = "为您推荐身边景点";
        LocateUtils.getLocateWithPermission(this, new LocateUtils.LoadMsgAction() {
            @Override
            public void loadLBSView(String province, String city, String district, String poiName, String address, String street, String streetNum, double longtitude, double latitude) {
                // The location values passed in are not used here; only a true message tagged
                // "TAG_CHANGXIANG_LOCATION" is posted, for whatever subscribes to that tag.
                EventBusUtils.sendMessage(true, "TAG_CHANGXIANG_LOCATION");
            }
        });

        // Swipe is turned off after setup is started, for as long as this activity runs.
        setSwipeEnabled(false);
    }

    /**
     * Icon tab entries are appended by setTabData, one for each recognized slug, in category
     * order.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private View mToolBar;



    /**
     * Builds one page per category: a web page when the category has a URL, otherwise a
     * ChangXiangListFragment.
     */
    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        private List<CategoryInfo> dataList;

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The list reference is stored as is; the caller must call notifyDataSetChanged
         * afterwards.
         */
        public void setData(List<CategoryInfo> titles) {
            this.dataList = titles;
        }

        public List<CategoryInfo> getData() {
            return dataList;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Both branches carry "categoryId" and "slug"; only the web page also gets "url".
            bundle.putString("categoryId", dataList.get(position).getId());
            bundle.putString("slug", dataList.get(position).getSlug());
            if (!TextUtils.isEmpty(dataList.get(position).getUrl())) {
                ChannelWebViewFagment2 channelWebViewFagment = new ChannelWebViewFagment2();
                bundle.putString("url", dataList.get(position).getUrl());
                channelWebViewFagment.setArguments(bundle);
                return channelWebViewFagment;
            } else {
                ChangXiangListFragment newsListFragment = new ChangXiangListFragment();
                // filterType is 0 for the "zh_travel" slug and 1 for any other slug, including
                // null, since the check calls equals on the constant.
                bundle.putInt("filterType", !"zh_travel".equals(dataList.get(position).getSlug()) ? 1 : 0);
                newsListFragment.setArguments(bundle);
                return newsListFragment;
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The name is padded with one space on each side, so "Eat" is shown as " Eat ".
            return " " + dataList.get(position).getName() + " ";
        }

        @Override
        public int getCount() {
            // Before data arrives, the list is null and the pager shows no pages, which lets
            // setAdapter run in initView.
            return dataList != null ? dataList.size() : 0;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a new
            // category list fully replaces the old pages.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Order matters: the adapter must hold the data and be notified before mTab.setViewPager reads
     * the page titles, and mTabEntities must be filled before the icon bar gets its data.
     */
    void setTabData(List<CategoryInfo> categoryInfos) {
        mAdapter.setData(categoryInfos);
        mAdapter.notifyDataSetChanged();
        mTab.setViewPager(mViewPager);
        mTab.setCurrentTab(0, false);
        mTab.updateTabSelection(0);
        // The offscreen limit equals the category count, so every page is kept alive once created
        // and switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(categoryInfos.size());
        for (int i = 0; i < categoryInfos.size(); i++) {
            // Later categories overwrite earlier ones, so the last category with a non-empty URL
            // becomes the link index; with URLs at positions 1 and 3, both bars get 3.
            if (!TextUtils.isEmpty(categoryInfos.get(i).getUrl())) {
                mTab.setLinkIndex(i);
                mCommonTab.setLinkIndex(i);
            }
            CategoryInfo info = categoryInfos.get(i);
            // Only the four known slugs produce icon entries; a category with any other slug has a
            // page and a text tab but no icon tab.
            if ("zh_travel".equals(info.getSlug())) {
                mTabEntities.add(new TabEntity(info.getName(), R.drawable.icon_travel, R.drawable.icon_travel));
            } else if ("zh_eat".equals(info.getSlug())) {
                mTabEntities.add(new TabEntity(info.getName(), R.drawable.icon_eat, R.drawable.icon_eat));
            } else if ("zh_live".equals(info.getSlug())) {
                mTabEntities.add(new TabEntity(info.getName(), R.drawable.icon_live, R.drawable.icon_live));
            } else if ("zh_buy".equals(info.getSlug())) {
                mTabEntities.add(new TabEntity(info.getName(), R.drawable.icon_buy, R.drawable.icon_buy));
            }
        }

        // The top layout is set before setTabData so it is used when the icon tabs are built.
        mCommonTab.setTopRes(R.layout.layout_tab_top2);
        mCommonTab.setTabData(mTabEntities);
        mCommonTab.setCurrentTab(0);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
    /**
     * Banner item loader: each item is expected to be a NewsData and is shown as a sized image
     * that opens the news on click.
     */
    public class CarouselImageLoader implements ImageLoaderInterface<View> {

        @Override
        public void displayImage(final Context context, Object path, View imageView) {
            if (path == null) {
                return;
            }
            final NewsData newsData = (NewsData) path;
            ImageView img = (ImageView) imageView.findViewById(R.id.view_banner_item_img);

            // The requested image size comes from the layout params of the image view, so it
            // follows whatever the inflated layout declares.
            int width = img.getLayoutParams().width;
            int height = img.getLayoutParams().height;
            String imgUrl = newsData.getImgUrl();
            // A resized URL is built only when the item is in image mode and has an image URL.
            if (newsData.isImgMode() && !TextUtils.isEmpty(imgUrl)) {
                imgUrl = ImageParams.getImageUrl(imgUrl, width, height);
                Glide.with(context).load(imgUrl).into(img);
            } else {
                Glide.with(context).load("").into(img);
            }
            // NoDoubleClickListener filters repeated taps, so a quick double tap opens the item
            // once.
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    NewsOpenHelper.openOperate(context, newsData, false);

                }
            });

        }

        @Override
        public View createImageView(Context context) {
            // Inflating with a null root means the item layout's root layout params are not
            // applied; the banner supplies its own.
            return LayoutInflater.from(context).inflate(R.layout.view_banner_item_you, null);
        }
    }

    /**
     * A plain tab model for CommonTabLayout; in this file, the same drawable is passed for both
     * the selected and unselected icon.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }
    /**
     * Builds a horizontal row of icount 4 dp dots, each with a 4 dp right margin, as the only
     * child of layout; for fewer than two items, the layout is only cleared.
     */
    private void setIndicatorView(Context context, ViewGroup layout, int icount) {
        if (layout != null) {
            layout.removeAllViews();
        }

        if (icount < 2) {
            return;
        }

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < icount; i++) {
            ImageView iv = new ImageView(context);

            int size_s = DeviceParameter.dip2px(context, 4.0F);
            int margin = DeviceParameter.dip2px(context, 4.0F);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size_s, size_s);
            params.setMargins(0, 0, margin, 0);

            iv.setLayoutParams(params);
            iv.setBackgroundResource(R.drawable.ic_indicator_unselected);

            container.addView(iv);
        }

        layout.addView(container);

    }


    /**
     * Expects the structure built by setIndicatorView (layout → one row → dots); the selected dot
     * grows to 6 dp and the others stay 4 dp.
     */
    private void selectIndicator(Context context, int option, ViewGroup layout) {
        if (layout.getChildCount() == 0) {
            return;
        }


        View parent = layout.getChildAt(0);
        ViewGroup container = null;
        if (parent instanceof ViewGroup) {
            container = (ViewGroup) parent;
        }
        if (container == null) {
            return;
        }

        int nCount = container.getChildCount();
        if (nCount == 0) {
            return;
        }

        // option equal to nCount passes this check, but then no index matches, so every dot is
        // drawn unselected.
        if (option > nCount) {
            return;
        }

        for (int i = 0; i < nCount; ++i) {
            View imgView = container.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();


            int size_s = DeviceParameter.dip2px(context, 4.0F);
            int size_b = DeviceParameter.dip2px(context, 6.0F);

            if (option == i) {
                params.width = size_b;
                params.height = size_b;

                imgView.setBackgroundResource(R.drawable.ic_indicator_selected);

            } else {
                params.width = size_s;
                params.height = size_s;
                imgView.setBackgroundResource(R.drawable.ic_indicator_unselected);
            }

            // Vertical centering keeps the larger selected dot lined up with the smaller ones in
            // the row.
            params.gravity = Gravity.CENTER_VERTICAL;
            imgView.setLayoutParams(params);

        }

    }


}
