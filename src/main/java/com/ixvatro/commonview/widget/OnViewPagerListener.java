package com.ixvatro.commonview.widget;

/**
 * ViewPagerLayoutManager 的翻页回调
 */
public interface OnViewPagerListener {

    /**
     * 第一页已显示
     */
    void onInitComplete();

    /**
     * 页面离开屏幕；isNext 为 true 表示向后翻
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 翻页停止后选中的页面；isBottom 表示是否为最后一页
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 横向滑动中，offset 为本次滑动距离
     */
    void onScrollLeft(int offset);

    void onScrollRight(int offset);
}
