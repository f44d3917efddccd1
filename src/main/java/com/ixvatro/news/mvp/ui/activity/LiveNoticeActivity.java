/*
 * Hosts a LiveFragment with the argument isNotice set to true in the content container. The
 * fragment is added only when there is no saved state, because after recreation the fragment
 * manager restores the existing fragment and adding another would duplicate it. The toolbar, data
 * and component hooks are left empty.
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
import com.ixvatro.news.mvp.ui.fragment.LiveFragment;

@Route(path = "/news/NEWS_LIVE_NOTICE")
public class LiveNoticeActivity extends BaseToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_notice;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return;
        }
        LiveFragment liveFragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNotice", true);
        liveFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that this change may be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().add(R.id.content, liveFragment).commitAllowingStateLoss();
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
