package com.ixvatro.commonview.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.commonview.R;
import com.ixvatro.commonview.widget.tablayout.listener.CustomTabEntity;
import com.ixvatro.commonview.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 不依赖 ViewPager 的 tab 栏（如首页底部导航）
 * <p>
 * Each tab is inflated from the tab layout (layout_tab_top, or the one given to setTopRes) and
 * uses the views iv_tab_icon, tv_tab_title, tab_thumb (unread badge) and tab_overlay where the
 * layout has them. A click on another tab selects it and calls onTabSelect; a click on the
 * current tab calls onTabReselect. The tab at the link index only calls onTabSelect and is never
 * selected. setCurrentTab selects without calling the listener.
 */
public class CommonTabLayout extends FrameLayout {

    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mCurrentTab;
    private int mTabCount;
    private int mLinkIndex = -1;
    @LayoutRes
    private int mTabLayoutRes = R.layout.layout_tab_top;
    private boolean[] mRecordOverlay = new boolean[0];
    private OnTabSelectListener mListener;
    private final int mTextSelectColor;
    private final int mTextUnselectColor;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTextSelectColor = ContextCompat.getColor(context, R.color.theme_color);
        mTextUnselectColor = Color.parseColor("#666666");
    }

    /**
     * Layout used for the tabs built by the next setTabData.
     */
    public void setTopRes(@LayoutRes int layoutRes) {
        mTabLayoutRes = layoutRes;
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mTabCount = mTabEntitys.size();
        boolean[] record = new boolean[mTabCount];
        System.arraycopy(mRecordOverlay, 0, record, 0, Math.min(mRecordOverlay.length, mTabCount));
        mRecordOverlay = record;
        for (int i = 0; i < mTabCount; i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(mTabLayoutRes, mTabsContainer, false);
            tabView.setTag(i);
            TextView title = tabView.findViewById(R.id.tv_tab_title);
            if (title != null) {
                title.setText(mTabEntitys.get(i).getTabTitle());
            }
            View thumb = tabView.findViewById(R.id.tab_thumb);
            if (thumb != null) {
                thumb.setVisibility(GONE);
            }
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    if (position == mLinkIndex) {
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
        if (mCurrentTab >= mTabCount) {
            mCurrentTab = 0;
        }
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabCount; ++i) {
            View tabView = mTabsContainer.getChildAt(i);
            final boolean isSelect = i == position;
            tabView.setSelected(isSelect);
            TextView title = tabView.findViewById(R.id.tv_tab_title);
            if (title != null) {
                title.setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
            }
            ImageView icon = tabView.findViewById(R.id.iv_tab_icon);
            if (icon != null) {
                CustomTabEntity entity = mTabEntitys.get(i);
                icon.setImageResource(isSelect ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            }
            View overlay = tabView.findViewById(R.id.tab_overlay);
            if (overlay != null) {
                overlay.setVisibility(mRecordOverlay[i] ? VISIBLE : GONE);
            }
        }
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= mTabCount) {
            mCurrentTab = currentTab;
            return;
        }
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabCount;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Unread badge of the tab (the layout's tab_thumb view).
     */
    public View getThumbView(int position) {
        View tabView = mTabsContainer.getChildAt(position);
        return tabView == null ? null : tabView.findViewById(R.id.tab_thumb);
    }

    /**
     * Cover over the tab (the layout's tab_overlay view), or null when the layout has none.
     */
    public View getTabOverlay(int position) {
        View tabView = mTabsContainer.getChildAt(position);
        return tabView == null ? null : tabView.findViewById(R.id.tab_overlay);
    }

    /**
     * Remembers whether the tab's cover is shown, so a rebuilt or reselected tab shows it again.
     */
    public void setRecordOverlay(int position, boolean show) {
        if (position >= 0 && position < mRecordOverlay.length) {
            mRecordOverlay[position] = show;
        }
    }

    public int getLinkIndex() {
        return mLinkIndex;
    }

    /**
     * The tab at this index opens a link: clicking it reports onTabSelect without selecting it.
     */
    public void setLinkIndex(int linkIndex) {
        mLinkIndex = linkIndex;
    }
}
