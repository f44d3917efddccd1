/*
 * Full-screen image pager with two modes, chosen in initView from the intent. With a non-empty
 * "media_list", the passed URLs are shown as a plain preview, and tapping an image closes the
 * screen. Without it, the screen runs in article mode: it fetches the article through the
 * inherited presenter flow and fills the pager, title, description and bottom bar in
 * onFetchDetailDataSuccess. In article mode a tap fades the top bar, text area and post bar in or
 * out. Page changes update the counters through showTextAreaContent. Downloads go through a
 * storage-permission request to the fragment for the current page.
 */
package com.ixvatro.detail.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonsdk.utils.FilePermissionUtils;
import com.ixvatro.commonsdk.utils.GreyModeUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.app.Constant;
import com.ixvatro.commonview.widget.DetailMoreDialog;
import com.ixvatro.commonview.widget.PDEmptyView;
import com.ixvatro.detail.R;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.detail.bean.MediaData;
import com.ixvatro.detail.di.component.DaggerBaseDetailComponent;
import com.ixvatro.detail.mvp.contract.BaseDetailContract;
import com.ixvatro.detail.mvp.presenter.BaseDetailPresenter;
import com.ixvatro.detail.mvp.ui.fragment.SingleImageViewerFragment;
import com.ixvatro.detail.utils.DetailUtil;
import com.ixvatro.detail.widget.DetailBottomBar;

import java.util.ArrayList;
import java.util.List;

import peopledaily.premission.PermissionCallback;

/**
 * 图集文章详情/组图界面
 *
 */
@Route(path = "/detail/picture")
public class GalleryActivity extends BaseDetailActivity<BaseDetailPresenter> implements BaseDetailContract.View, View.OnClickListener, ViewPager.OnPageChangeListener, SingleImageViewerFragment.SingleImageViewerCallback {

    private View galleryTopBar = null;
    private PDEmptyView errorView = null;
    private ViewPager viewPager = null;
    private NestedScrollView textAreaScrollView = null;
    private View textArea = null;
    private TextView title = null;
    private TextView description = null;
    private TextView pageIndicator = null;

    private View bottomBar = null;
    private GalleryPagerAdapter adapter = null;

    /**
     * False when previewing a passed URL list and true when the article is loaded from the server.
     * The adapter, tap handling, text area and exit animation all branch on it.
     */
    public boolean articleMode = false;
    private TextView mCurrent;
    private View mBack, mMore;
    public DetailBottomBar postBottomBar = null;
    private DetailMoreDialog detailMoreDialog;
    /**
     * Stays null until a fetch succeeds with at least one media item. The More button and
     * setPicTitle both depend on it being set.
     */
    private ArticleDetailData articleDetailData;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects this activity's
        // fields.
        DaggerBaseDetailComponent
                .builder()
                .view(this)
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_gallery;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.black);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setSwipeEnabled(true);
        // The page to open on in preview mode, defaulting to 0. Article mode ignores it and starts
        // on the first item.
        int currentIndex = getIntent().getIntExtra("cur_index", 0);
        List<String> mediaList = getIntent().getStringArrayListExtra("media_list");

        mMore = findViewById(R.id.more);
        mBack = findViewById(R.id.back_icon);
        mCurrent = (TextView) findViewById(R.id.current);

        galleryTopBar = findViewById(R.id.toolbar);
        errorView = (PDEmptyView) findViewById(R.id.gallery_error_view);
        errorView.setBackgroundColor(Color.TRANSPARENT);
        errorView.setErrorResId(R.drawable.ic_load_fail_gallery);
        errorView.setLoadingResId(R.drawable.bg_gallery_loading);
        errorView.setEmptyResId(R.drawable.ic_no_gallery);
        errorView.setBackgroundColor(Color.parseColor("#000000"));
        errorView.setOnClickListener(this);
        adapter = new GalleryPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.gallery_viewpager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        textAreaScrollView = (NestedScrollView) findViewById(R.id.gallery_text_area_scroll);
        textArea = findViewById(R.id.gallery_text_area);
        title = (TextView) findViewById(R.id.gallery_title);
        description = (TextView) findViewById(R.id.gallery_description);
        pageIndicator = (TextView) findViewById(R.id.page_indicator_bottom);
        findViewById(R.id.download_img).setOnClickListener(this);
        bottomBar = findViewById(R.id.gallery_bottom_bar);
        postBottomBar = (DetailBottomBar) findViewById(R.id.detailBottombar);
        postBottomBar.setEnabled(false);
        postBottomBar.setDarkView(GreyModeUtils.needGreyLike());
        // Preview mode. Each URL becomes a MediaData that carries only an image. All article
        // chrome is hidden and only the simple bottom bar stays visible.
        if (mediaList != null && mediaList.size() > 0) {
            articleMode = false;
            galleryTopBar.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.INVISIBLE);
            textAreaScrollView.setVisibility(View.INVISIBLE);
            postBottomBar.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            ArrayList<MediaData> data = new ArrayList<>();
            for (String url : mediaList) {
                MediaData mediaData = new MediaData();
                mediaData.setImage(url);
                data.add(mediaData);
            }
            adapter.setData(data, articleMode);
            // Set after the adapter has data so the index can be applied. The text area is filled
            // by an explicit call, because onPageSelected may not fire for the initial item.
            viewPager.setCurrentItem(currentIndex);
            showTextAreaContent(viewPager.getCurrentItem());
        } else {
            // Article mode starts with the error view in its loading state and the post bar
            // disabled until onFetchDetailDataSuccess enables it.
            articleMode = true;
            galleryTopBar.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.INVISIBLE);
            textAreaScrollView.setVisibility(View.INVISIBLE);
            postBottomBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
            errorView.setLoadingMode();
            fetchDetailData();
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until article data has loaded. The dialog is built once and
                // reused, so its share params and type come from the data available at the first
                // click.
                if (articleDetailData == null) return;
                if (detailMoreDialog == null) {
                    detailMoreDialog = new DetailMoreDialog(mContext);
                    detailMoreDialog.setType(1, articleId);
                    detailMoreDialog.setParams(DetailUtil.articleDataToShare(articleDetailData));
                    detailMoreDialog.setOnDetailDialogListener(new DetailMoreDialog.OnDetailDialogListener() {
                        @Override
                        public void onClickCollect(boolean isCollect) {
                            DetailUtil.collect(mContext, isCollect, articleDetailData);
                        }

                        @Override
                        public boolean isCollect() {
                            // Always reports not collected, whatever the real state.
                            return false;
                        }

                        @Override
                        public void onClickDownload() {
                            downloadImageWithPermission();
                        }

                        @Override
                        public void onClickFontSize() {

                        }

                        @Override
                        public void onClickRefresh() {

                        }
                    });
                }
                detailMoreDialog.show();
            }
        });
        // For BASE_APP the post bar is collapsed to zero height, and both the More and download
        // entries are hidden.
        if (Constant.BASE_APP){
            postBottomBar.getLayoutParams().height = 0;
            mMore.setVisibility(View.GONE);
            findViewById(R.id.download_img).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity as the page listener before the base teardown runs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onFetchDetailDataSuccess(ArticleDetailData info) {
        // A null result or an empty media list switches the error view to empty mode. The post bar
        // then stays disabled and the text area stays hidden.
        if (info == null || info.getMedias() == null || info.getMedias().size() <= 0) {
            errorView.setEmptyMode();
            return;
        }
        errorView.release();
        // Must be stored before showTextAreaContent, because setPicTitle reads the title from this
        // field.
        articleDetailData = info;
        postBottomBar.setData(info);
        postBottomBar.setEnabled(true);
        adapter.setData(info.getMedias(), articleMode);
        // Uses the pager's current item, which is 0 here since the adapter was empty before this
        // call.
        showTextAreaContent(viewPager.getCurrentItem());
        textAreaScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFetchDetailDataError() {
        // Retrying goes through this class's fetchDetailData, so it repeats the network check and
        // delay.
        errorView.setErrorMode(0);
        errorView.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchDetailData();
            }
        });
    }

    @Override
    public void fetchDetailData() {
        // When offline, the progress bar is shown first and the inherited fetch is run 500 ms
        // later on the main handler. When online it runs at once. Either way, the fetch is still
        // attempted.
        if (!NetworkUtils.isNetConnected(this)) {
            showLoading();
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GalleryActivity.super.fetchDetailData();
                }
            }, 500);
        } else {
            super.fetchDetailData();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.download_img) {
            downloadImageWithPermission();
        }
    }

    @Override
    public void onPictureClick() {
        // The current top-bar visibility decides the direction: a hidden bar fades the chrome in
        // and a visible bar fades it out. Both fades share one 300 ms AlphaAnimation started on
        // all three views. In preview mode a tap closes the screen instead.
        if (articleMode) {
            if (galleryTopBar.getVisibility() != View.VISIBLE) {
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Views are made visible at the start so the fade-in can be seen. The
                        // simple bottom bar is removed only when the fade ends.
                        galleryTopBar.setVisibility(View.VISIBLE);
                        textAreaScrollView.setVisibility(View.VISIBLE);
                        postBottomBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomBar.setVisibility(View.GONE);
                    }
                });
                galleryTopBar.startAnimation(animation);
                textAreaScrollView.startAnimation(animation);
                postBottomBar.startAnimation(animation);
            } else {
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The simple bottom bar reappears as soon as the fade-out starts. The
                        // other views are hidden only after it ends, so they stay drawn while
                        // fading.
                        bottomBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        galleryTopBar.setVisibility(View.INVISIBLE);
                        textAreaScrollView.setVisibility(View.INVISIBLE);
                        postBottomBar.setVisibility(View.INVISIBLE);
                    }
                });
                galleryTopBar.startAnimation(animation);
                textAreaScrollView.startAnimation(animation);
                postBottomBar.startAnimation(animation);
            }
        } else {
            back();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The inherited swipe setting is on only for the first page, position 0, and off for every
        // later page.
        if (position == 0) {
            setSwipeEnabled(true);
        } else {
            setSwipeEnabled(false);
        }
        showTextAreaContent(position);

        // Resets the text area to the top so a long description from the previous page does not
        // leave the new one scrolled down.
        textAreaScrollView.scrollTo(0, 0);
    }

    private String getPageIndicatorHtml(int i) {
        // Both numbers are zero-padded to two digits. For example, index 2 of 5 pages gives "03"
        // and "05".
        String num1 = (i + 1) < 10 ? "0" + (i + 1) : "" + (i + 1);
        String num2 = adapter.getCount() < 10 ? "0" + adapter.getCount() : "" + adapter.getCount();
        return "<FONT COLOR='#c40202' SIZE='" + DeviceParameter.sp2px(this, 14) + "px'>"
                + num1 + "</FONT><FONT COLOR='#ffffff' SIZE='" + DeviceParameter.sp2px(this, 14) + "px'>/" + num2 + "</FONT>";
    }

    /**
     * The page indicator always shows a 1-based position, so index 2 of 5 gives "3/5". In article
     * mode the top counter, title and per-image description are updated too, which requires i to
     * be a valid adapter index.
     */
    private void showTextAreaContent(int i) {
        if (articleMode) {
            mCurrent.setText((i + 1) + "/" + adapter.getCount());
            setPicTitle();
            description.setText(adapter.getDataByPosition(i).getDescription());
        }
        pageIndicator.setText((i + 1) + "/" + adapter.getCount());
    }

    private void setPicTitle() {
        // Run after mCurrent gets its new text, so the measured width matches the counter now
        // shown.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mCurrent.measure(spec, spec);//主动调用TextView的测量方法，后面的值是说不对该textView的宽高做限制
        int measuredWidth = mCurrent.getMeasuredWidth();
        // The title's first line is indented by the counter's width plus 20 dp. For example, a 60
        // px counter on a density-3 screen gives 60 + 60 = 120 px.
        title.setText(getSpan(articleDetailData.getTitle(), measuredWidth + DeviceParameter.dip2px(mContext, 20)));

    }

    private SpannableString getSpan(String title, int margin) {
        SpannableString spannableString = new SpannableString(title);
        // Only the first line gets the margin, since the second argument sets the indent of the
        // following lines to 0. The span covers the whole title.
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(margin, 0);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Builds a new SingleImageViewerFragment for each position. The fragment receives the image
     * URL and the current mode through its arguments.
     */
    private static class GalleryPagerAdapter extends FragmentStatePagerAdapter {
        private List<MediaData> data = new ArrayList<>();

        private boolean articleMode;

        GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null list is ignored and the old data kept. Otherwise the contents are copied into the
         * adapter's own list, replacing the old ones, before observers are notified.
         */
        public void setData(List<MediaData> data, boolean articleMode) {
            if (data == null) {
                return;
            }
            this.data.clear();
            this.data.addAll(data);
            this.articleMode = articleMode;
            notifyDataSetChanged();
        }

        MediaData getDataByPosition(int i) {
            return data.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new SingleImageViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("img_url", data.get(i).getImage());
            bundle.putBoolean("article_mode", articleMode);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    private void downloadImageWithPermission() {
        ViewPager viewPager = this.viewPager;
        // The fragment for the current page is taken from the adapter before the permission
        // request. instantiateItem returns the fragment already created for that position when the
        // adapter has one.
        SingleImageViewerFragment articleFragment = (SingleImageViewerFragment) viewPager.getAdapter().
                instantiateItem(viewPager, viewPager.getCurrentItem());
        FilePermissionUtils.requestStorageNeedPermissions(this, new PermissionCallback() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                    // Runs only once storage permission has been granted. A denial shows a long
                    // toast instead.
                    if (articleFragment != null) {
                        articleFragment.getImageView().downloadImage();
                    }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                ToastUtils.showLong(GalleryActivity.this, "您未开启权限,无法访问相册哟!");

            }
        });
    }

    @Override
    public void showLoading() {
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }

    @Override
    public void finishAnim() {
        // Article mode keeps the inherited exit animation. The URL preview closes with a fade.
        if (articleMode) {
            super.finishAnim();
        } else {
            overridePendingTransition(R.anim.common_fade_in, R.anim.common_fade_out);
        }
    }
}
