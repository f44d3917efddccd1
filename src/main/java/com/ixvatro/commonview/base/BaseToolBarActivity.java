package com.ixvatro.commonview.base;

import com.ixvatro.arms.mvp.IPresenter;

/**
 * 带公共ToolBar的Activity
 */
public abstract class BaseToolBarActivity<P extends IPresenter> extends BaseSwipeBackActivity<P> implements IToollBar {

    protected ToolBarDelegate toolBarDelegate;

    /**
     * On the toolbar path the delegate wraps the page layout under the toolbar and initToolbar
     * runs at once, so initView already sees a configured toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (useToolBar()) {
            toolBarDelegate = new ToolBarDelegate();
            toolBarDelegate.attachToActivity(this, layoutResID);
            initToolbar(toolBarDelegate);
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * On by default. Subclasses return false to use their layout without the toolbar.
     */
    @Override
    public boolean useToolBar() {
        return true;
    }
}
