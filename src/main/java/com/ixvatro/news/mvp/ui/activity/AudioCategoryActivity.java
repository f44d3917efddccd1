/*
 * Shows a fixed audio category layout with no toolbar, a dark-mode status bar and the swipe-image
 * flag turned on. All view, data and injection hooks are left empty, so the activity's content
 * comes entirely from its layout file.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.StatusBarUtil;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.news.R;

@Route(path = "/news/NEWS_AUDIO_CATEGORY")
public class AudioCategoryActivity extends BaseToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_category;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's own
        // creation steps run.
        setForSWipeImage(true);
        super.onCreate(savedInstanceState);
    }

    @        Override
    public void setStatusBarColor(int color) {
        // The requested color is ignored; the status bar is always switched to dark mode instead.
        StatusBarUtil.setDarkMode(mContext);
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public boolean useToolBar() {
        // Returning false makes the base class skip its shared toolbar, so initToolbar receives
        // nothing to configure.
        return false;
    }
}
