package com.ixvatro.commonview.widget.tablayout.listener;

/**
 * Tab 点击回调：点击未选中的 tab 回调 onTabSelect，点击当前 tab 回调 onTabReselect
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
