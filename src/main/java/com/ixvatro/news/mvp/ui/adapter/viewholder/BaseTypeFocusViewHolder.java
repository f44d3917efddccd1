/*
 * Shows a news item's head list as an auto-playing image carousel with its own dot indicator, an
 * optional page background and, for local feeds, a city-switch overlay. initView looks up the
 * banner's inner ViewPager, indicator container and tag/title views once. setView then sets
 * visibility and margins, installs a page listener, starts the banner with CarouselImageLoader,
 * sizes it and rebuilds the dots. The page listener and the loader both lay out a tag beside a
 * title through getSpan, and bannerStart lets the owning list pause or resume auto play.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.ViewUtil;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterHelper;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.List;

/**
 * 轮播图
 */
public class BaseTypeFocusViewHolder extends BaseViewHolder<NewsData> {

    private Banner banner;// 轮播view
    private ViewPager carouselViewPager;// 内部的ViewPager
    private LinearLayout mCircleIndicator;// 指示器的容器
    private View switchCity;// 切换城市view
    private View vBg;// 占位item
    private View arcBackground;// 背景
    public static final int LAYOUT_ID = R.layout.news_item_carousel;// 布局ID
    /**
     * Height-to-width ratio used in setView; for example a 990 px wide banner gets 990 * 0.5625 =
     * 556 px height after truncation. It is static and not final, so a change affects every
     * holder.
     */
    public static float SCALE = 0.5625f;// 默认高宽比例

    private TextView tagView;// tagView
    private TextView titleView;// titleView

    /**
     * Private, so instances come from newInstance, which inflates the layout through
     * getLayoutView.
     */
    private BaseTypeFocusViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 构建该类型型的item的ViewHolder
     */
    public static BaseTypeFocusViewHolder newInstance(Context context, int layoutId) {
        // The caller chooses the layout; it need not be LAYOUT_ID, but it must contain every id
        // that initView looks up.
        return new BaseTypeFocusViewHolder(getLayoutView(context, layoutId));
    }

    @Override
    public void initView(View itemView) {
        arcBackground = findViewById(R.id.arc_background);
        banner = (Banner) findViewById(R.id.news_item_carousel_banner);
        // The ViewPager and indicator are looked up inside the banner's own views, so the banner
        // layout must provide these ids; setView later toggles clipping on this pager.
        carouselViewPager = (ViewPager) banner.findViewById(R.id.bannerViewPager);
        banner.setBannerStyle(0);
        mCircleIndicator = (LinearLayout) banner.findViewById(R.id.circleIndicator);
        mCircleIndicator.setVisibility(View.VISIBLE);
        switchCity = findViewById(R.id.switchCity);
        vBg = findViewById(R.id.vBg);
        // These tag and title views belong to the banner itself and are refreshed by
        // onPageSelected; each page has separate _tag2/_title2 views that the loader fills.
        tagView = (TextView) banner.findViewById(R.id.view_banner_item_tag);
        titleView = (TextView) banner.findViewById(R.id.view_banner_item_title);
    }

    @Override
    public void setView(NewsData baseNewsDataInfo, int position, Context context) {
        // If CheckUtils reports the head list as empty, binding stops here and every view keeps
        // the state of its previous bind.
        List<NewsData> newsList = baseNewsDataInfo.getHead();
        if (CheckUtils.isEmptyList(newsList)) {
            return;
        }

        // Only the first head item decides the background and the city mode for the whole
        // carousel.
        boolean isShowBackground = "show_recommend_background".equals(newsList.get(0).getExtInfo());

        // 显示首页背景图
        arcBackground.setVisibility(isShowBackground ? View.VISIBLE : View.GONE);
        if (isShowBackground) {
            itemView.setBackgroundColor(Color.parseColor("#FAFAFB"));
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // The cast needs the banner's parent to supply MarginLayoutParams. Only the top margin
        // changes: at adapter position 0 it is half the padding dimension, for example 20 px gives
        // 10, and elsewhere it is 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
        // 第一个margin top
        if (position == 0) {
            params.setMargins(params.leftMargin, (int) (context.getResources().getDimension(R.dimen.news_list_news_padding_top) / 2), params.rightMargin, params.bottomMargin);
        } else {
            params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        }

        // 城市轮播
        if ("local".equals(newsList.get(0).getSlug())) {
            // 显示地市
            switchCity.setVisibility(View.VISIBLE);
            // 切换城市view 实现高度一样
            ViewUtil.setViewSizeByScreen(context, vBg, 1.0f, 0.5625f);
            // The listener is replaced on every bind and captures the context passed to this bind.
            switchCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterHelper.open(context, "/news/NEWS_SELECT_LOCAL");
                }
            });

            // A local item with no article id has no news to show. The banner is hidden but keeps
            // its space, and vBg, sized to screen width by 0.5625, fills the slot. The return
            // skips the listener, images and dots.
            if (TextUtils.isEmpty(newsList.get(0).getArticleId())) {
                banner.setVisibility(View.INVISIBLE);
                vBg.setVisibility(View.VISIBLE);
                return;
            } else {
                banner.setVisibility(View.VISIBLE);
                vBg.setVisibility(View.GONE);
            }
        } else {
            // 非城市状态
            banner.setVisibility(View.VISIBLE);
            // 隐藏选择城市
            switchCity.setVisibility(View.GONE);
            vBg.setVisibility(View.GONE);
        }

        // 图片数量为1，不显示指示器
        int offscreenPageLimit = 3;
        // With a single image, the pager clips its children, the dots are hidden and only one page
        // is kept off screen. Otherwise the pager stays unclipped so neighbouring pages can show,
        // and three pages are kept.
        if (1 == newsList.size()) {
            carouselViewPager.setClipChildren(true);
            mCircleIndicator.setVisibility(View.GONE);
            offscreenPageLimit = 1;
        } else {
            carouselViewPager.setClipChildren(false);
            mCircleIndicator.setVisibility(View.VISIBLE);
        }

        // The reported position is used directly as an index into newsList, so it must be the real
        // item index within the list's range.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NewsData newsData = newsList.get(position);
                selectIndicator(context, position, mCircleIndicator);
                String tag = newsData.getTags();
                int tagWidth = 0;
                // measure(0, 0) gives the tag's natural width before layout. Adding 10 px leaves a
                // gap, so a 60 px tag pushes the title's first line in by 70 px.
                if (CheckUtils.isNoEmptyStr(tag)) {
                    tagView.setText(tag);
                    tagView.setVisibility(View.VISIBLE);
                    tagView.measure(0, 0);
                    tagWidth = tagView.getMeasuredWidth() + 10;
                } else {
                    tagView.setVisibility(View.GONE);
                }
                titleView.setText(getSpan(newsData.getListTitle(), tagWidth));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // start() must end the chain. The banner builds its pages through CarouselImageLoader from
        // the NewsData objects in newsList.
        banner.setImages(newsList)
                .setImageLoader(new CarouselImageLoader())
                .setIndicatorGravity(5)
                .setOffscreenPageLimit(offscreenPageLimit)
                .start();

        // 设置高度
        int bannerWidth = DeviceParameter.getScreenWidth(context) - 2 * (int) DeviceParameter.dip2px(context,
                15);
        // Width is the screen minus 15 dp on each side, used only to derive the height. For
        // example, 1080 px at density 3 gives 990 px and a height of 556; -1 keeps the width
        // matching the parent.
        int bannerHeight = (int) (bannerWidth * SCALE);
        ViewUtil.setViewSize(banner, -1, bannerHeight);

        // 设置指示器
        setIndicatorView(context, mCircleIndicator, newsList.size());
        selectIndicator(context, 0, mCircleIndicator);
    }

    /**
     * LeadingMarginSpan.Standard(margin, 0) indents only the title's first line by margin; wrapped
     * lines start at the left edge, under the tag.
     */
    private SpannableString getSpan(String title, int margin) {
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new LeadingMarginSpan.Standard(margin, 0), 0, spannableString.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 重绘指示器
     *
     * @param mContext 上下文环境
     * @param position 指示器数量
     */
    private void setIndicatorView(Context mContext, ViewGroup container, int position) {
        if (container != null) {
            // Clearing first drops the dots from the previous bind. With fewer than two items the
            // container is left empty, and selectIndicator then does nothing.
            container.removeAllViews();
        }
        if (position < 2) {
            return;
        }
        // All dots sit in one inner horizontal LinearLayout, and selectIndicator finds them by
        // reading the container's first child.
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < position; i++) {
            ImageView imageView = new ImageView(mContext);
            // Each dot starts as a 4 dp square with a 4 dp gap on its right.
            int dWidth = DeviceParameter.dip2px(mContext, 4);
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(dWidth, dWidth);
            params.setMargins(0, 0, DeviceParameter.dip2px(mContext, 4), 0);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.ic_indicator_unselected);
            mLinearLayout.addView(imageView);
        }
        container.addView(mLinearLayout);
    }

    /**
     * 切换指示器，重绘指示器大小
     *
     * @param mContext   上下文环境
     * @param position   指示器位置
     * @param indicators 指示器
     */
    private void selectIndicator(Context mContext, int position, ViewGroup indicators) {
        // Returns quietly when no dots were built or when the first child is not the expected
        // inner layout.
        if (indicators.getChildCount() == 0) {
            return;
        }
        ViewGroup indicator = null;
        View childAt = indicators.getChildAt(0);
        if (childAt instanceof ViewGroup) {
            indicator = (ViewGroup) childAt;
        }
        if (indicator == null) {
            return;
        }

        int indNum = indicator.getChildCount();
        if (indNum == 0) {
            return;
        }
        if (position > indNum) {
            return;
        }
        for (int j = 0; j < indNum; j++) {
            View child = indicator.getChildAt(j);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            int dWidth = DeviceParameter.dip2px(mContext, 4);
            int dsWidth = DeviceParameter.dip2px(mContext, 6);
            // The selected dot grows to 6 dp and all others go back to 4 dp, each centred
            // vertically so the row stays aligned. For example, position 2 of five enlarges the
            // third dot.
            if (position == j) {
                params.width = dsWidth;
                params.height = dsWidth;
                child.setBackgroundResource(R.drawable.ic_indicator_selected);
            } else {
                params.width = dWidth;
                params.height = dWidth;
                child.setBackgroundResource(R.drawable.ic_indicator_unselected);
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            child.setLayoutParams(params);
        }
    }

    /**
     * Inner rather than static so it can reach getSpan. The banner calls createImageView to make
     * each page and displayImage to bind it, passing one NewsData from setImages as path.
     */
    public class CarouselImageLoader implements ImageLoaderInterface<View> {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            if (path != null) {
                final NewsData newsData = (NewsData) path;
                ImageView imageBg = (ImageView) imageView.findViewById(R.id.view_banner_item_img);
                TextView tagView = (TextView) imageView.findViewById(R.id.view_banner_item_tag2);
                TextView titleView = (TextView) imageView.findViewById(R.id.view_banner_item_title2);
                int imgWith = imageBg.getLayoutParams().width;
                int imgHeight = imageBg.getLayoutParams().height;
                String path1 = AdapterUtils.getImage(newsData);
                // The image is loaded only when image mode is on and AdapterUtils returns a
                // non-empty address; otherwise Glide is pointed at the view with an empty model
                // instead.
                if (newsData.isImgMode() && !TextUtils.isEmpty(path1)) {
                    ImageUtils.loadImage(context, imageBg, path1, R.drawable.pic_default, newsData.isOnlyWifi());
                } else {
                    Glide.with(context).load("").into(imageBg);
                }

                // Uses the same tag-then-indented-title layout as onPageSelected, but on this
                // page's own views.
                String tag = newsData.getTags();
                int tagWidth = 0;
                if (CheckUtils.isNoEmptyStr(tag)) {
                    tagView.setText(tag);
                    tagView.setVisibility(View.VISIBLE);
                    tagView.measure(0, 0);
                    tagWidth = tagView.getMeasuredWidth() + 10;
                } else {
                    tagView.setVisibility(View.GONE);
                }
                titleView.setText(getSpan(newsData.getListTitle(), tagWidth));

                // NoDoubleClickListener filters repeated taps; a tap hands this page's NewsData to
                // NewsOpenHelper.openAndReadStatus.
                imageView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        NewsOpenHelper.openAndReadStatus(context, newsData);
                    }
                });
            }
        }

        @Override
        public View createImageView(Context context) {
            // Inflated without a parent; the banner itself attaches the returned view as a page.
            View customView = LayoutInflater.from(context).inflate(R.layout.view_banner_item, null);
            return customView;
        }
    }

    /**
     * 轮播启动和暂停
     */
    public void bannerStart(boolean isRun) {
        // Does nothing until initView has set the banner.
        if (banner == null) {
            return;
        }
        if (isRun) {
            banner.startAutoPlay();
        } else {
            banner.stopAutoPlay();
        }
    }

}
