/*
 * Registers a routed screen whose content comes entirely from its layout, activity_my_lvb. The
 * view, toolbar, data and component hooks are all empty, so nothing is bound, loaded or injected.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.news.R;

/**
 * 我的直播
 */
@Route(path = "/news/my_lvb")
public class MyLvbActivity extends BaseToolBarActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_lvb;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {


    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {


    }

    /**
     * Because no component is built here, there is no presenter to use in this screen.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
