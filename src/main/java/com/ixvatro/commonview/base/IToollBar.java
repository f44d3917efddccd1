package com.ixvatro.commonview.base;

import android.support.annotation.Nullable;

/**
 * Pages with the common toolbar: useToolBar picks the toolbar path, initToolbar receives the
 * delegate once the layout is attached.
 */
public interface IToollBar {

    boolean useToolBar();

    void initToolbar(@Nullable ToolBarDelegate toolBarDelegate);
}
