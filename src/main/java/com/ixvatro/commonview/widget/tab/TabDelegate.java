/*
 * Builds and drives the title row of a MagicIndicator tab bar. As the CommonNavigator adapter, it
 * turns a title list into colour-fading title views and a line indicator. Titles come from the
 * given list or, when that list is empty, from the bound ViewPager's adapter. A page-change
 * listener forwards ViewPager scrolling to the indicator. Clicks either move the pager or, when
 * there is no pager, select through a FragmentContainerHelper. Setters store their value and call
 * notifyDataSetChanged so the navigator rebuilds its views, and the built views are kept for later
 * visibility changes.
 */
package com.ixvatro.commonview.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TabDelegate extends CommonNavigatorAdapter {

    /**
     * Title views in index order, rebuilt each time the navigator requests views starting from
     * index 0; setTitleVisibility reads this list.
     */
    private ArrayList<View> titleViewList = new ArrayList<>();

    private List<String> titles;
    private int textSize = 16;//sp
    private ViewPager viewPager;

    private Context context;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;

    private OnTabListener listener;
    private FragmentContainerHelper mFragmentContainerHelper; //切换效果 支持

    /**
     * Forwards each ViewPager callback to the indicator unchanged, so the line and the title
     * colours follow a swipe; this one instance is added to and removed from pagers when they are
     * swapped.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            magicIndicator.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    };


    /**
     * Leaves the context, indicator, navigator and helper null, so the setters that touch them
     * need the other constructor.
     */
    public TabDelegate() {
    }

    protected TabDelegate(Context context, TabLayout magicIndicator, List<String> titles, ViewPager viewPager) {
        this.context = context;
        this.magicIndicator = Objects.requireNonNull(magicIndicator);
        this.titles = getPageTitles(titles, viewPager);
        this.viewPager = viewPager;
        commonNavigator = new CommonNavigator(context);
        // Adjust mode starts on, spreading the tabs across the width; setAdjustMode can change it
        // later.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(this);
        magicIndicator.setNavigator(commonNavigator);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        // The helper lets select() move the indicator when there is no ViewPager to drive it.
        mFragmentContainerHelper = new FragmentContainerHelper();
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }


    public void setViewPager(ViewPager viewPager) {
        ViewPager oldPager = this.viewPager;
        this.viewPager = Objects.requireNonNull(viewPager);
        // Existing non-empty titles are kept; only an empty or null list is refilled from the new
        // pager's adapter.
        this.titles = getPageTitles(this.titles, viewPager);
        if (magicIndicator != null) {
            // Removing the listener from the old pager first keeps a single registration, so
            // events are not forwarded twice, even when the same pager is set again.
            if (oldPager != null) {
                oldPager.removeOnPageChangeListener(pageChangeListener);
            }
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        notifyDataSetChanged();
    }


    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setAdjustMode(boolean adjustMode) {
        // Like the other setters, this rebuilds the title views through notifyDataSetChanged so
        // the change shows.
        commonNavigator.setAdjustMode(adjustMode);
        notifyDataSetChanged();
    }

    public void setTextSize(int textSize) {
        // Stored in sp and applied to each title view when the navigator rebuilds them.
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    //选中
    public void select(int position) {
        // Moves the indicator through the helper without touching the ViewPager, so with a bound
        // pager the visible page does not change.
        mFragmentContainerHelper.handlePageSelected(position, false);
    }

    /**
     * Given titles win when CheckUtils reports them non-empty. Otherwise each adapter page title
     * is read, and a null title becomes a single space so the tab still takes a slot; pages titled
     * "A", null and "C" yield ["A", " ", "C"]. With no pager or no adapter, the given list is
     * returned, possibly null.
     */
    private List<String> getPageTitles(List<String> titles, ViewPager viewPager) {
        if (CheckUtils.isNoEmptyList(titles)) {
            return titles;
        }
        if (viewPager == null) {
            return titles;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return titles;
        }
        List<String> list = new ArrayList<>();
        int itemCount = adapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            CharSequence pageTitle = adapter.getPageTitle(i);
            list.add(pageTitle == null ? " " : pageTitle.toString());
        }
        return list;
    }

    @Override
    public int getCount() {
        // A null title list counts as zero tabs, so nothing is drawn until titles arrive.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The listener is called from onSelected, so it fires whenever the navigator marks this
        // title selected, not only on a click.
        final ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context) {
            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                setTypeface(Typeface.DEFAULT_BOLD);
                if (listener != null) {
                    TabDelegate.this.listener.selected(index);
                }
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                setTypeface(Typeface.DEFAULT);
            }
        };
        pagerTitleView.setNormalColor(Color.parseColor("#7B858F"));
        pagerTitleView.setSelectedColor(Color.BLACK);
        pagerTitleView.setText(titles.get(index));
        pagerTitleView.setTextSize(textSize);
        // With a pager, setting its item triggers the page-change listener, which updates the
        // indicator; without one, select routes the change through the fragment container helper.
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                } else {
                    select(index);
                }
            }
        });
        // Index 0 starts a fresh build, so views from the previous build are dropped; add(index,
        // ...) then works only while indices arrive in ascending order from 0.
        if (index == 0) {
            titleViewList.clear();
        }
        titleViewList.add(index, pagerTitleView);
        return pagerTitleView;
    }


    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 20 dp width set below rather than at the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        // Separate interpolators for the start and end move the line's two ends at different rates
        // during a swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#D6303F"));
        // This offset is passed as a plain number, not through dip2px like the sizes above.
        indicator.setYOffset(10);
        return indicator;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        return super.getTitleWeight(context, index);
    }


    /**
     * 设置标题显示/隐藏
     *
     * @param position
     * @param visibility
     */
    public void setTitleVisibility(int position, int visibility) {
        // Views exist only after the navigator has built them, so earlier calls are ignored, and
        // positions past the end are ignored too.
        if (CheckUtils.isEmptyList(titleViewList)) {
            return;
        }
        if (position < titleViewList.size()) {
            titleViewList.get(position).setVisibility(visibility);
            // Asks the navigator to lay out again so the visibility change affects the row's
            // spacing.
            commonNavigator.requestLayout();
        }
    }

    public void setOnTabListener(OnTabListener listener) {
        // The field is read each time a title is selected, so views already built use the new
        // listener.
        this.listener = listener;
    }

}
