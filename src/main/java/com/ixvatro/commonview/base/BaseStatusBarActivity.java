/*
 * Colours the status bar with the theme colour and applies StatusBarUtil's dark mode right after
 * the base onCreate, for every subclass activity; a subclass can call setStatusBarColor again with
 * another colour resource, which reapplies dark mode too.
 */
package com.ixvatro.commonview.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixvatro.arms.mvp.IPresenter;
import com.ixvatro.commonsdk.utils.StatusBarUtil;
import com.ixvatro.commonview.R;

/**
 * 设置沉浸式状态栏
 */
public abstract  class BaseStatusBarActivity<P extends IPresenter> extends BaseViewActivity<P> {



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.theme_color);
    }


    public void setStatusBarColor(int colorId){
        StatusBarUtil.setColor(this, colorId);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
