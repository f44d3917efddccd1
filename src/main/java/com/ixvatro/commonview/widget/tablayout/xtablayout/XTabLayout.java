/*
 * Shows one equal-width text tab per page title of a ViewPager and keeps tab and page selection in
 * step in both directions. setupWithViewPager swaps any earlier page listener for one that
 * forwards page changes to selectTab, rebuilds the tabs through addTab, and selects the tab for
 * the pager's current item. selectTab is the single path for clicks, swipes and the first pick: it
 * restyles every tab, moves the pager if it shows another page, notifies the listener and redraws.
 * onDraw then places the bar under mSelectedTab. mTabs and mTabStrip's children are built
 * together, so a Tab's position equals its index in both.
 */
package com.ixvatro.commonview.widget.tablayout.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.commonview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 ViewPager 联动的 tab 栏，tab 平分宽度
 * <p>
 * setupWithViewPager builds one tab per page title and keeps tab and page in step both ways.
 * Selection changes (clicks, page swipes and the initial selection) are reported to the
 * OnTabSelectedListener.
 */
public class XTabLayout extends HorizontalScrollView {

    private final LinearLayout mTabStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    /**
     * This is null until the first selectTab. While it is null, onDraw draws no bar and the first
     * selection reports no onTabUnselected.
     */
    private Tab mSelectedTab;
    private OnTabSelectedListener mOnTabSelectedListener;
    private ViewPager mViewPager;
    /**
     * The listener is kept so it can be detached from the old pager when setupWithViewPager runs
     * again.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mIndicatorWidth;
    private final int mTextSelectColor;
    private final int mTextUnselectColor;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        // With fillViewport on and every tab weighted equally at zero width, the tabs split the
        // view's width.
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        float density = context.getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (2 * density);
        mIndicatorWidth = (int) (20 * density);
        mTextSelectColor = ContextCompat.getColor(context, R.color.theme_color);
        mTextUnselectColor = Color.parseColor("#666666");
        mIndicatorPaint.setColor(mTextSelectColor);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mOnTabSelectedListener = onTabSelectedListener;
    }

    public void setupWithViewPager(@NonNull final ViewPager viewPager) {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }
        // Detaching stops the previous pager from selecting tabs in the rebuilt strip.
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The range check covers page indices that have no tab. The identity check stops
                // the echo from selectTab's own setCurrentItem call: mSelectedTab is already set
                // by then, so the echo ends here instead of reporting a reselect.
                if (position >= 0 && position < mTabs.size() && mTabs.get(position) != mSelectedTab) {
                    selectTab(mTabs.get(position));
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);

        mTabs.clear();
        mTabStrip.removeAllViews();
        // Cleared so the first selectTab below does not compare against a Tab from the old list,
        // and it reports onTabSelected without an onTabUnselected.
        mSelectedTab = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(adapter.getPageTitle(i));
        }
        if (adapter.getCount() > 0) {
            // The pager's current item is limited to the last tab. If a listener is already set,
            // it receives this first onTabSelected.
            selectTab(mTabs.get(Math.min(viewPager.getCurrentItem(), mTabs.size() - 1)));
        }
    }

    private void addTab(CharSequence text) {
        // The position is fixed when the tab is created and equals its index in mTabs.
        final Tab tab = new Tab(mTabs.size());
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setSingleLine();
        view.setText(text == null ? "" : text);
        view.setTextColor(mTextUnselectColor);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go through selectTab, so clicking the selected tab reports
                // onTabReselected instead of selecting it again.
                selectTab(tab);
            }
        });
        tab.mView = view;
        mTabs.add(tab);
        mTabStrip.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    void selectTab(Tab tab) {
        // A reselect only notifies the listener. It does not restyle the tabs, move the pager or
        // redraw.
        if (mSelectedTab == tab) {
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(tab);
            }
            return;
        }
        Tab old = mSelectedTab;
        mSelectedTab = tab;
        for (Tab t : mTabs) {
            t.mView.setSelected(t == tab);
            t.mView.setTextColor(t == tab ? mTextSelectColor : mTextUnselectColor);
            t.mView.setTypeface(t == tab ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // The check skips the pager call when the change came from the pager itself. When the call
        // does happen, the page listener returns early because mSelectedTab already equals tab.
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.getPosition()) {
            mViewPager.setCurrentItem(tab.getPosition());
        }
        if (mOnTabSelectedListener != null) {
            // The old tab is reported as unselected before the new one is reported as selected.
            if (old != null) {
                mOnTabSelectedListener.onTabUnselected(old);
            }
            mOnTabSelectedListener.onTabSelected(tab);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelectedTab == null) {
            return;
        }
        View view = mSelectedTab.mView;
        // The same geometry as the sliding strip: the centre of the selected tab in content
        // coordinates, with a bar of fixed width centred on it.
        float center = mTabStrip.getLeft() + view.getLeft() + view.getWidth() / 2f;
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - mIndicatorWidth / 2f, bottom - mIndicatorHeight, center + mIndicatorWidth / 2f, bottom, mIndicatorPaint);
    }

    /**
     * Holds a tab's fixed position and its TextView. addTab assigns mView after construction.
     */
    public static final class Tab {
        private final int mPosition;
        private TextView mView;

        Tab(int position) {
            mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
