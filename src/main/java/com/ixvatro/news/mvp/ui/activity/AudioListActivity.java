/*
 * Hosts an AudioListFragment in the content container and hands it the launching intent's extras
 * as its arguments. The fragment is added only on first creation; toolbar, data and injection
 * hooks are empty.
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
import com.ixvatro.news.mvp.ui.fragment.audio.AudioListFragment;

/**
 * 音频更多界面Activity
 */
@Route(path = "/news/NEWS_AUDIO_LIST")
public class AudioListActivity extends BaseToolBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_list;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The fragment is built on every initView call, but it is only attached when no saved
        // state exists.
        AudioListFragment subjectFragment = new AudioListFragment();
        // The extras bundle is passed through as is, so the fragment sees exactly the keys the
        // caller put on the intent, or null if there were none.
        Bundle bundle = getIntent().getExtras();
        subjectFragment.setArguments(bundle);
        // After recreation, the fragment manager restores the fragment that was added before, so
        // adding again would stack a duplicate.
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
}
