/*
 * Shows a horizontally scrolling row of text tabs built from a ViewPager adapter's page titles,
 * and keeps the highlighted tab in step with the pager. setViewPager registers this view as the
 * pager's page-change listener and then calls notifyDataSetChanged, which rebuilds one TextView
 * per title and reads the pager's current item. A tab click moves the pager, and the pager's
 * onPageSelected then records mCurrentTab, restyles the tabs and scrolls the chosen tab toward the
 * middle. onDraw reads mCurrentTab to place a short bar under that tab. notifyDataSetChanged and
 * both setCurrentTab methods use mViewPager, so setViewPager must run before them.
 */
package com.ixvatro.commonview.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.commonview.R;
import com.ixvatro.commonview.widget.tablayout.listener.OnTabSelectListener;

/**
 * 与 ViewPager 绑定的可滑动 tab 栏
 * <p>
 * Tabs are the pager adapter's page titles; the current page's tab is bold, in the theme colour,
 * with a line under it. A click on another tab moves the pager and calls onTabSelect; a click on
 * the current one calls onTabReselect. The tab at the link index only calls onTabSelect.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private int mCurrentTab;
    private int mTabCount;
    /**
     * A value of -1 marks no tab as a link, because the click handler returns early for -1 before
     * it compares against this field.
     */
    private int mLinkIndex = -1;
    private OnTabSelectListener mListener;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The bar has a fixed height and width in pixels. It does not follow the tab's width.
     */
    private final int mIndicatorHeight;
    private final int mIndicatorWidth;
    /**
     * Space added on the left and on the right of every tab's text.
     */
    private final int mTabPadding;
    private final int mTextSelectColor;
    private final int mTextUnselectColor;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the wrap-content container to the full width when the tabs are narrower than
        // the view. setTabCenter turns this off again.
        setFillViewport(true);
        // A scroll view is a ViewGroup, so it skips onDraw by default. Without this line the
        // indicator bar would never be drawn.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The sizes are in dp and converted with a cast that truncates. At density 3 they come to
        // 6 px, 60 px and 30 px; at density 1.5 they come to 3 px, 30 px and 15 px.
        float density = context.getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (2 * density);
        mIndicatorWidth = (int) (20 * density);
        mTabPadding = (int) (10 * density);
        mTextSelectColor = ContextCompat.getColor(context, R.color.theme_color);
        mTextUnselectColor = Color.parseColor("#666666");
        mIndicatorPaint.setColor(mTextSelectColor);
    }

    /**
     * Binds the pager and rebuilds the tabs from its adapter's titles.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        // Detaches from the earlier pager so its page changes no longer move this strip.
        if (this.mViewPager != null) {
            this.mViewPager.removeOnPageChangeListener(this);
        }
        this.mViewPager = vp;
        // Removing before adding means this view is registered once on the pager, even when
        // setViewPager is called again with the same pager.
        this.mViewPager.removeOnPageChangeListener(this);
        this.mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // The adapter may have been removed since binding. In that case the strip is left empty
        // instead of failing inside the loop.
        mTabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence pageTitle = adapter.getPageTitle(i);
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(mTabPadding, 0, mTabPadding, 0);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabView.setSingleLine();
            tabView.setText(pageTitle == null ? "" : pageTitle);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up from the view's current place, not captured when the
                    // tab was built. It is -1 for a view that has already been removed from the
                    // container by a rebuild.
                    int position = mTabsContainer.indexOfChild(v);
                    if (position == -1) {
                        return;
                    }
                    // This check comes before the pager comparison, so a link tab reports
                    // onTabSelect even when it matches the pager's current item, and it never
                    // moves the pager.
                    if (position == mLinkIndex) {
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mViewPager.getCurrentItem() != position) {
                        // The handler does not restyle the tabs itself. The pager reports the new
                        // page to onPageSelected, which updates mCurrentTab, the text styles and
                        // the scroll position.
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Tabs take their text's width, so a row of long titles grows wider than the view and
            // becomes scrollable.
            mTabsContainer.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // After a rebuild the selection is taken from the pager, not from the old mCurrentTab, so
        // the strip matches the page actually shown.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection(mCurrentTab);
    }

    /**
     * Lays the tabs out from the centre when they do not fill the width.
     */
    public void setTabCenter() {
        // The cast relies on the FrameLayout.LayoutParams given to the container in the
        // constructor.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTabsContainer.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mTabsContainer.setLayoutParams(lp);
        // The gravity only has an effect once fillViewport is off. Otherwise the container is
        // stretched to the full width and there is nothing left to centre.
        setFillViewport(false);
    }

    /**
     * Shows the tab at position as the selected one, without moving the pager.
     */
    public void updateTabSelection(int position) {
        // Only the first mTabCount children are visited. A position outside that range leaves
        // every tab unselected.
        for (int i = 0; i < mTabCount; ++i) {
            View tabView = mTabsContainer.getChildAt(i);
            final boolean isSelect = i == position;
            tabView.setSelected(isSelect);
            if (tabView instanceof TextView) {
                ((TextView) tabView).setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
                ((TextView) tabView).setTypeface(isSelect ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
        // Redraws the bar. onDraw places it under mCurrentTab, not under position, so a direct
        // call restyles the text but does not move the bar.
        invalidate();
    }

    /**
     * Changes a tab's text; an empty name takes the pager adapter's current title.
     */
    public void updateTabName(int position, String name) {
        // getChildAt returns null for an index out of range, which fails the instanceof check and
        // makes the call do nothing.
        View tabView = mTabsContainer.getChildAt(position);
        if (!(tabView instanceof TextView)) {
            return;
        }
        CharSequence text = name;
        // A null or empty name falls back to the adapter's title only while position is within the
        // adapter's count. For example, updateTabName(2, "") with five pages shows page 2's title.
        if (TextUtils.isEmpty(name) && mViewPager != null && mViewPager.getAdapter() != null
                && position < mViewPager.getAdapter().getCount()) {
            text = mViewPager.getAdapter().getPageTitle(position);
        }
        ((TextView) tabView).setText(text == null ? "" : text);
    }

    public void setCurrentTab(int currentTab) {
        // mCurrentTab is set before the pager call, so the bar's target is updated even if the
        // pager is already on that item.
        this.mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        this.mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab, smoothScroll);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public int getLinkIndex() {
        return mLinkIndex;
    }

    public void setLinkIndex(int linkIndex) {
        mLinkIndex = linkIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // This is the only place where a pager change reaches the strip's selection and the bar's
        // position.
        mCurrentTab = position;
        updateTabSelection(position);
        View tabView = mTabsContainer.getChildAt(position);
        if (tabView != null) {
            // Centres the tab in the view. For a tab at left 600 and width 200 in a view 1000
            // wide, the target is 600 - 400 = 200, so the tab's centre at 700 lands on the visible
            // centre at 500. Math.max stops early tabs from asking for a negative scroll, and
            // smoothScrollTo limits scrolling past the far end.
            smoothScrollTo(Math.max(0, tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar follows mCurrentTab. An index with no child, such as one out of range, draws no
        // bar.
        View tabView = mTabsContainer.getChildAt(mCurrentTab);
        if (tabView == null || isInEditMode()) {
            return;
        }
        // The canvas is in the scroll view's content coordinates, so the scroll offset is not
        // subtracted. The container's left only becomes non-zero after setTabCenter.
        float center = mTabsContainer.getLeft() + tabView.getLeft() + tabView.getWidth() / 2f;
        int bottom = getHeight() - getPaddingBottom();
        // For a tab whose centre is at 140 and a 60 px bar, the bar spans 110 to 170 and sits just
        // above the bottom padding.
        canvas.drawRect(center - mIndicatorWidth / 2f, bottom - mIndicatorHeight, center + mIndicatorWidth / 2f, bottom, mIndicatorPaint);
    }
}
