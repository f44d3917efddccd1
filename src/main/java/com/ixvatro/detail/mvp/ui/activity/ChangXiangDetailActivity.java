/*
 * Shows a detail screen for one article: it loads the article's data from the network, then fills
 * header fields, an image carousel with its own bar indicator, and a tabbed pager of related
 * articles. initView binds the views, installs an empty tab adapter and makes the toolbar react to
 * app bar scrolling. initData reads the launch extras and starts the request. On success it stores
 * articleDetailData and calls setDetailData, which calls setFocusData for the carousel and
 * setTabData for the tabs. Every method and click handler that reads articleDetailData relies on
 * that response having been stored first.
 */
package com.ixvatro.detail.mvp.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.imgaEngine.ImageParams;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.LocateUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StatusBarUtil;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.ActionSheetAdapter;
import com.ixvatro.commonview.widget.ActionSheetDialog;
import com.ixvatro.commonview.widget.ShadowDrawable;
import com.ixvatro.commonview.widget.pdweb.SchemeRouter;
import com.ixvatro.commonview.widget.tablayout.SlidingTabLayout;
import com.ixvatro.detail.R;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.detail.bean.ArticleDetailResult;
import com.ixvatro.detail.common.DetailApiService;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩 / 逛 详情
 */
@Route(path = "/detail/DETAIL_YOU")
public class ChangXiangDetailActivity extends BaseToolBarActivity {

    /**
     * Id sent in the detail request; read from the launching Intent in initData.
     */
    private String articleId;
    /**
     * Optional follow-up after loading: "map" opens the map chooser and "phone" dials the number;
     * any other value, including null, triggers nothing.
     */
    private String intent;// map/phone

    @Override
    public int getLayoutId() {
        return R.layout.activity_you_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set when the base class's onCreate
        // runs.
        setForSWipeImage(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setStatusBarColor(int colorId) {
        //替换掉了原 colorId
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setDarkMode(mContext);
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        //目前没有mvp模式
    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    private TextView mLevel;
    private TextView mTitle;
    private TextView mDistance;
    private TextView mArea;
    private TextView mPhone;
    private TextView mPrice;
    private TextView mTime;
    private View mMap;
    private View mInfo;
    private ImageView mBack;
    private AppBarLayout mAppBarLayout;
    private View mToolbar;
    private View mAreaLay;
    private View mPhoneLay;
    private View mTimeLay;
    private View mPriceLay;

    private TextView mCallPhone;
    private TextView mOrder;
    private TextView mPriceTips;

    private Banner mBanner;//轮播图
    private BannerViewPager mCarouselViewPager;
    private LinearLayout mCircleIndicator;
    private TextView mToolBarTitle;
    private SlidingTabLayout mTab;

    private ViewPager mViewPager;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mLevel = findViewById(R.id.level);
        mTitle = findViewById(R.id.bigTitle);
        mDistance = findViewById(R.id.distance);
        mArea = findViewById(R.id.address);
        mPhone = findViewById(R.id.phone);
        mPrice = findViewById(R.id.price);
        mTime = findViewById(R.id.time);
        mMap = findViewById(R.id.map);
        mInfo = findViewById(R.id.info);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        mToolbar = findViewById(R.id.toolbar1);
        mBack = findViewById(R.id.back_icon);

        mCallPhone = findViewById(R.id.callPhone);
        mOrder = findViewById(R.id.order);

        mBanner = findViewById(R.id.you_item_carousel_banner);
        mCarouselViewPager = mBanner.findViewById(R.id.bannerViewPager);// 拿到banner的viewpager
        mCircleIndicator = findViewById(R.id.circleIndicator2);
        mViewPager = findViewById(R.id.viewPager);
        mTab = findViewById(R.id.tabLayout);
        mToolBarTitle = findViewById(R.id.toolbarTitle);

        mAreaLay = findViewById(R.id.areaLay);
        mPhoneLay = findViewById(R.id.phoneLay);
        mPriceLay = findViewById(R.id.xiaofeiLay);
        mTimeLay = findViewById(R.id.timeLay);

        mPriceTips = findViewById(R.id.priceTips);

        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                back();
            }
        });

        // Raises the map view above its overlapping siblings in drawing order.
        mMap.bringToFront();
        View v = findViewById(R.id.statusBar);
        // Because the status bar is transparent, this spacer view is resized to the system status
        // bar height so content below it is not covered.
        v.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
        mCircleIndicator.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        // Banner height is set to the screen width, so the carousel is square.
        layoutParams.height = (int) DeviceParameter.getScreenWidth(this);

        /**
         * Tab标签
         */
        mAdapter = new RichPagerAdapter(getSupportFragmentManager());
        // The adapter has no data yet; getCount returns 0 until setTabData supplies the related
        // articles.
        mViewPager.setAdapter(mAdapter);
        this.setSwipeEnabled(false);

        ShadowDrawable.setShadowDrawable(mInfo, Color.parseColor("#ffffff"), DeviceParameter.dip2px(mContext, 8),
                Color.parseColor("#0d000000"), DeviceParameter.dip2px(mContext, 2), 3, 6);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                MLog.i("mAppBarLayout i=" + i);
                // The offset is zero when the bar is fully expanded and grows negative as it
                // collapses, so abs is compared. At i = -401 the toolbar turns theme-coloured,
                // shows the title and uses a white arrow; at i = -400 or above it stays
                // transparent with the round arrow.
                if (Math.abs(i) > 400) {
                    mToolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_color));
                    mToolBarTitle.setVisibility(View.VISIBLE);
                    mBack.setImageResource(R.drawable.ic_arrow_left_white);
                } else {
                    mToolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                    mToolBarTitle.setVisibility(View.INVISIBLE);
                    mBack.setImageResource(R.drawable.ic_round_arrow_bl);
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        articleId = getIntent().getStringExtra("articleId");
        intent = getIntent().getStringExtra("intent");
        // The current latitude and longitude are sent together with the article id.
        Api.getDefault(DetailApiService.class)
                .geEnjoyArticleDetail(articleId, LocateUtils.getLatitude(), LocateUtils.getLontitude())
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<ArticleDetailResult>() {
                    @Override
                    public void onNext(ArticleDetailResult data) {
                        // convertMeta runs before setDetailData, so every getter it reads sees the
                        // converted object.
                        if (ResultUtil.isOK(data)) {
                            articleDetailData = data.getData();
                            articleDetailData.convertMeta();
                            setDetailData();
                            // The follow-up action runs only after setDetailData and only when the
                            // needed field is non-empty; for example, intent "phone" with an empty
                            // phone number does nothing.
                            if ("map".equals(intent) && CheckUtils.isNoEmptyStr(articleDetailData.getVerifyAddress())) {
                                doMap();
                            } else if ("phone".equals(intent) && CheckUtils.isNoEmptyStr(articleDetailData.getYou_phone())) {
                                CommonUtils.callPhone(mContext, articleDetailData.getYou_phone());
                            }
                        } else if (data != null && data.getCode() == -1) {
                            ToastUtils.showShort(mContext, "已下线");
                            MainHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    back();
                                }
                            }, 200);

                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });

    }

    /**
     * Stays null until the first successful response; setDetailData, getSlug and doMap dereference
     * it without a check.
     */
    private ArticleDetailData articleDetailData;

    /**
     * Each optional field is shown or hidden. Level and distance become INVISIBLE, which keeps
     * their space, while the address, phone, price and time rows become GONE and collapse.
     */
    void setDetailData() {
        if (!TextUtils.isEmpty(articleDetailData.getYou_level())) {
            mLevel.setText(articleDetailData.getYou_level());
        } else {
            mLevel.setVisibility(View.INVISIBLE);
        }
        mTitle.setText(articleDetailData.getTitle());
        mToolBarTitle.setText(articleDetailData.getTitle());
        if (!TextUtils.isEmpty(articleDetailData.getDistance())) {
            mDistance.setText("距你" + articleDetailData.getDistance() + "km");
        } else {
            mDistance.setVisibility(View.INVISIBLE);
        }

        /**
         * 详情
         */
        if (!TextUtils.isEmpty(articleDetailData.getVerifyAddress())) {
            mArea.setText("" + articleDetailData.getVerifyAddress());
            mAreaLay.setVisibility(View.VISIBLE);
        } else {
            mAreaLay.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(articleDetailData.getYou_phone())) {
            mPhoneLay.setVisibility(View.GONE);
        } else {
            mPhoneLay.setVisibility(View.VISIBLE);
            mPhone.setText("" + articleDetailData.getYou_phone());
        }

        if (TextUtils.isEmpty(articleDetailData.getYou_price())) {
            mPriceLay.setVisibility(View.GONE);
        } else {
            mPriceLay.setVisibility(View.VISIBLE);


            // The category slug sets only the label: slugs containing "zh_travel" get the ticket
            // label and all others get the per-person spending label. The price value is the same
            // in both cases.
            if (getSlug().contains("zh_travel")) {
                mPriceTips.setText("门票：");
                mPrice.setText(articleDetailData.getYou_price());
            } else {
                mPriceTips.setText("人均消费：");
                mPrice.setText(articleDetailData.getYou_price());
            }
        }
        if (TextUtils.isEmpty(articleDetailData.getYou_time())) {
            mTimeLay.setVisibility(View.GONE);
        } else {
            mTimeLay.setVisibility(View.VISIBLE);
            mTime.setText("" + articleDetailData.getYou_time());
        }

        // Tabs are set up only for a non-empty recommendation list; otherwise the pager keeps its
        // zero pages.
        setFocusData(articleDetailData.getImages());
        if (CheckUtils.isNoEmptyList(articleDetailData.getRecommondArticle())) {
            setTabData(articleDetailData.getRecommondArticle());
        }

        if (getSlug().contains("zh_travel")) {
            mOrder.setText("购买门票");
        }

        // Each handler checks its field again before acting; the buttons are also disabled further
        // down when the field is empty.
        mCallPhone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (!TextUtils.isEmpty(articleDetailData.getYou_phone())) {
                    CommonUtils.callPhone(mContext, articleDetailData.getYou_phone());
                }
            }
        });

        mOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (!TextUtils.isEmpty(articleDetailData.getYou_order_link())) {
                    SchemeRouter.router(mContext, articleDetailData.getYou_order_link(), true, true, "");
                }
            }
        });

        if (TextUtils.isEmpty(articleDetailData.getYou_phone())) {
            mCallPhone.setEnabled(false);
        }

        if (TextUtils.isEmpty(articleDetailData.getYou_order_link())) {
            mOrder.setEnabled(false);
        }

        mMap.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                doMap();
            }
        });
    }

    /**
     * Returns "" when the category or its slug is null, so callers can call contains on the result
     * directly. articleDetailData itself must already be set.
     */
    public String getSlug() {
        if (articleDetailData.getCategoryInfo() != null && articleDetailData.getCategoryInfo().getSlug() != null) {
            return articleDetailData.getCategoryInfo().getSlug();
        }
        return "";
    }

    private ActionSheetAdapter actionSheetAdapter;
    private ActionSheetDialog actionSheetDialog;

    /**
     * The adapter and dialog are built lazily on the first call and reused afterwards. Entry 0
     * calls openAMap and entry 1 calls openBaiduMap, each with the article's lat, lon and address.
     * The isShowing check stops a second show while the dialog is open.
     */
    void doMap() {
        if (null == actionSheetAdapter) {
            actionSheetAdapter = new ActionSheetAdapter(this);
            ArrayList<String> list = new ArrayList<>();
            list.add("高德地图");
            list.add("百度地图");
            actionSheetAdapter.setData(list);
            actionSheetAdapter.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The sheet is dismissed before the map app is opened.
                    actionSheetDialog.dismiss();
                    if (position == 0) {// 高德
                        CommonUtils.openAMap(articleDetailData.getLat(), articleDetailData.getLon(), articleDetailData.getVerifyAddress(), mContext);
                    } else if (position == 1) {
                        CommonUtils.openBaiduMap(articleDetailData.getLat(), articleDetailData.getLon(), articleDetailData.getVerifyAddress(), mContext);
                    }
                }
            });

            actionSheetDialog = new ActionSheetDialog(this);
            actionSheetDialog.setAdapter(actionSheetAdapter);
        }
        if (!actionSheetDialog.isShowing()) {
            actionSheetDialog.show();
        }
    }

    private RichPagerAdapter mAdapter;

    /**
     * 配置tab
     *
     * @param list
     */
    void setTabData(List<ArticleDetailData> list) {
        // Order matters: data is set and the adapter notified before the tab layout binds to the
        // pager, so the tabs are built from the new page titles. The first tab is then selected
        // without animation.
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();

        mTab.setViewPager(mViewPager);
        mTab.setCurrentTab(0, false);
        mTab.updateTabSelection(0);

        // The offscreen limit equals the page count, so every tab's fragment stays alive; with 3
        // related articles the limit is 3.
        mViewPager.setOffscreenPageLimit(list.size());

    }

    /**
     * tab适配器
     */
    private class RichPagerAdapter extends FragmentStatePagerAdapter {

        public RichPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Null until setData is called; getCount treats null as zero pages.
         */
        private List<ArticleDetailData> dataList;

        public void setData(List<ArticleDetailData> list) {
            dataList = list;
        }

        public List<ArticleDetailData> getData() {
            return dataList;
        }

        @Override
        public Fragment getItem(int i) {
            // An item whose type is "image" gets a picture fragment built from the whole item; any
            // other type gets a rich-content fragment built from its content.
            if (dataList.get(i).getType().equals("image")) {
                return ChangPicsFragment.newInstance(dataList.get(i));
            }
            return ChangXiangRichFragment.newInstance(dataList.get(i).getContent());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each description is padded with one space on each side.
            return " " + dataList.get(position).getDescription() + " ";
        }

        @Override
        public int getCount() {

            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page after
            // notifyDataSetChanged instead of keeping fragments made for earlier data.
            return POSITION_NONE;
        }
    }

    /**
     * Does nothing for a null or empty list. More than four images are cut to the first four, so
     * six URLs show four slides; subList returns a view of the caller's list.
     */
    void setFocusData(List<String> list) {
        if (CheckUtils.isNoEmptyList(list)) {
            if (list.size() > 4) {
                list = list.subList(0, 4);
            }
            mBanner
                    .setImages(list).setImageLoader(new CarouselImageLoader()).setIndicatorGravity(5).setOffscreenPageLimit(3).start();
            // The indicator is hidden for a single image. setIndicatorView also adds no bars when
            // the size is below 2.
            if (1 == list.size()) {
                mCircleIndicator.setVisibility(View.GONE);
            } else {
                mCircleIndicator.setVisibility(View.VISIBLE);
            }
//            注册一个监听器
            mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                /**
                 * 当页面在滑动的时候会调用此方法，在滑动被停止之前，此方法回一直被调用。其中三个参数的含义分别为：
                 * position :当前页面，及你点击滑动的页面
                 * positionOffset:当前页面偏移的百分比
                 * positionOffsetPixels:当前页面偏移的像素位置
                 */
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                /**
                 * 当页面的状态发生改变时需要执行的动作
                 */
                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Highlights the bar whose index matches the page position the banner reports.
                    selectIndicator(mContext, position, mCircleIndicator);

                }
            });


            // Bars are built first and bar 0 is then highlighted; selectIndicator returns early if
            // no bars exist yet.
            setIndicatorView(mContext, mCircleIndicator, list.size());
            selectIndicator(mContext, 0, mCircleIndicator);

        }
    }

    /**
     * Clears the container, then returns for sizes 0 and 1. Otherwise it adds one horizontal row
     * holding one bar per image, each 60dp by 1dp with a 2dp right margin and all starting
     * unselected. selectIndicator depends on this structure: bars inside a single child row.
     */
    private void setIndicatorView(Context context, ViewGroup indicatorView, int size) {

        if (indicatorView != null) {
            indicatorView.removeAllViews();
        }

        if (2 > size) {
            return;
        }

        LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            int imgWidth = DeviceParameter.dip2px(context, 60);
            int imgHeight = DeviceParameter.dip2px(context, 1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            params.setMargins(0, 0, DeviceParameter.dip2px(context, 2), 0);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.ic_detail_indicator_unselected);
            lineLayout.addView(imageView);
        }
        indicatorView.addView(lineLayout);

    }

    /**
     * Looks up the row at child 0 and gives the selected drawable to the bar at position and the
     * unselected drawable to every other bar. It returns early if there is no row or the row is
     * empty. With 3 bars and position 1, bar 1 is selected and bars 0 and 2 are unselected.
     */
    private void selectIndicator(Context context, int position, ViewGroup indicatorView) {

        if (indicatorView.getChildCount() == 0) {
            return;
        }
        ViewGroup child0 = null;
        View v0 = indicatorView.getChildAt(0);
        if (v0 instanceof ViewGroup) {
            child0 = (ViewGroup) v0;
        }

        if (child0 == null) {
            return;
        }

        int count = child0.getChildCount();
        if (count == 0) {
            return;
        }

        if (position > count) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View v = child0.getChildAt(i);
            if (position == i) {
                v.setBackgroundResource(R.drawable.ic_detail_indicator_selected);
            } else {
                v.setBackgroundResource(R.drawable.ic_detail_indicator_unselected);
            }
        }
    }

    /**
     * Builds and fills the carousel slides. createImageView inflates the slide layout, and
     * displayImage loads an image URL into that slide's ImageView through Glide.
     */
    public class CarouselImageLoader implements ImageLoaderInterface<View> {

        @Override
        public void displayImage(Context context, Object path, View view) {
            if (path == null) {
                return;
            }
            // The path is cast to String, so the banner must be given string images, as
            // setFocusData does.
            String croucelValue = (String) path;
            ImageView imageView = view.findViewById(R.id.view_banner_item_img);
            // The URL is built for the item ImageView's layout-param width and height before it is
            // passed to Glide.
            int width = imageView.getLayoutParams().width;
            int height = imageView.getLayoutParams().height;
            if (!TextUtils.isEmpty(croucelValue)) {
                croucelValue = ImageParams.getImageUrl(croucelValue, width, height);
                Glide.with(context).load(croucelValue).into(imageView);
            } else {
                //确认没有 croucelValue，那么加载进来一片透明的
                Glide.with(context).load("").into(imageView);
            }
        }

        @Override
        public View createImageView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.view_banner_item_you_detail, null);
        }
    }
}
