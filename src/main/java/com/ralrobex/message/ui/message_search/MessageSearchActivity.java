/*
 * Screen reached through the ARouter path "/message/search" that only hosts MessageSearchFragment.
 * It hides the toolbar, turns swiping off and loads the search fragment as root into the wrapper
 * layout's container.
 */
package com.ralrobex.message.ui.message_search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;

/**
 * ARouter navigation must use this exact path string to open the screen.
 */
@Route(path = "/message/search")
public class MessageSearchActivity extends BaseToolBarActivity implements View.OnClickListener{

    @Override
    public int getLayoutId() {
        return R.layout.busi_act_wrap_fg;
    }


    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setSwipeEnabled(false);
        // The fragment is created fresh through newInstance and placed as the root fragment of the
        // wrapper container.
        loadRootFragment(R.id.busi_act_wrap_fg_container, MessageSearchFragment.newInstance());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }
}
