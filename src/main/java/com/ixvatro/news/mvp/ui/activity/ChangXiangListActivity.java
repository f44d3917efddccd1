/*
 * Shows a ChangXiangListFragment under the shared toolbar, with the intent extras as its arguments
 * and the "categoryName" extra as the title. Unlike the other hosts here, it uses replace and has
 * no saved-state check, so a new fragment takes the container on every initView.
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
import com.ixvatro.news.mvp.ui.fragment.ChangXiangListFragment;

@Route(path = "/news/NEWS_CHANG_XIANG_LIST")
public class ChangXiangListActivity extends BaseToolBarActivity {

    /**
     * Set by initToolbar and read in initView to set the title, so initToolbar must be called
     * first.
     */
    private ToolBarDelegate toolBarDelegate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chang_xiang_list;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        this.toolBarDelegate = toolBarDelegate;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ChangXiangListFragment subjectFragment = new ChangXiangListFragment();
        Bundle bundle = getIntent().getExtras();
        subjectFragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, including one restored after
        // recreation, so only the new one remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,subjectFragment).commitAllowingStateLoss();
        // Appending "" makes the title a String even if the extra is missing, in which case Java
        // string concatenation yields the text "null".
        toolBarDelegate.setTitleText(getIntent().getStringExtra("categoryName") + "");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
