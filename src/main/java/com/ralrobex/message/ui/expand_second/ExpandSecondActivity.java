/*
 * Hosts one ExpandSecondFragment in a toolbar screen opened through its router path. The caller's
 * "type" extra is passed on as the fragment argument, and the "title" extra becomes the toolbar
 * title.
 */
package com.ralrobex.message.ui.expand_second;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;

@Route(path = "/message/expand_second")
public class ExpandSecondActivity extends BaseToolBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.expand_second_act;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // On recreation the fragment manager restores the earlier fragment itself, so adding a new
        // one here would stack a second fragment in the container.
        if (savedInstanceState != null) {
            return;
        }
        ExpandSecondFragment secondFragment = new ExpandSecondFragment();
        Bundle bundle = new Bundle();
        // A missing "type" extra defaults to 0, which the fragment handles like every value other
        // than 1, through the getHotMessage request.
        bundle.putInt("type", getIntent().getIntExtra("type", 0));
        secondFragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.channelcontainer, secondFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolbar) {
        toolbar.setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
