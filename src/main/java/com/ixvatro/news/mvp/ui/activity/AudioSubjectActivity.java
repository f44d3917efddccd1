/*
 * Hosts an AudioSubjectFragment that fills the content container and receives the launching
 * intent's extras as its arguments. Before creation, it turns on the swipe-image flag. It hides
 * the shared toolbar and forces a dark-mode status bar, leaving the other base hooks empty.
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
import com.ixvatro.news.mvp.ui.fragment.audio.AudioSubjectFragment;

/**
 *
 *音频专题界面Activity
 */
@Route(path = "/news/NEWS_AUDIO_SUBJECT")
public class AudioSubjectActivity extends BaseToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_subject;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag must be set before super.onCreate so the base class already sees it during its
        // own onCreate.
        setForSWipeImage(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setStatusBarColor(int color) {
        // Ignores the color argument; the status bar always gets dark mode regardless of what the
        // base class asks for.
        StatusBarUtil.setDarkMode(mContext);
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Caller extras go straight to the fragment, so any keys the router attached to the intent
        // become fragment arguments.
        AudioSubjectFragment subjectFragment = new AudioSubjectFragment();
        Bundle bundle = getIntent().getExtras();
        subjectFragment.setArguments(bundle);
        // The fragment is added only on a fresh start; on recreation the fragment manager brings
        // back the one added earlier.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content,subjectFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public boolean useToolBar() {
        // No shared toolbar is used, so this screen's layout must supply any header itself.
        return false;
    }
}
