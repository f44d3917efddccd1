/*
 * Routed screen that shows one ordinary message-board thread by hosting MsgDetailOrdinaryFragment
 * in the wrap container layout. initView copies the tid, title, fieldName, fromTrash and fromMine
 * intent extras into the fragment's arguments, and the fragment reads them in its onCreate. The
 * activity keeps no state of its own.
 */
package com.ralrobex.message.ui.detail_ordinary;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;

/**
 * 功能描述 : 留言板块详情
 */
@Route(path = "/message/detail_ordinary_act")
public class MsgDetailOrdinaryActivity extends BaseToolBarActivity {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public boolean useToolBar() {
        // Off here because the hosted fragment returns true from useToolBar and draws the title
        // bar with its more button itself.
        return false;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolbarDelegate) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.busi_act_wrap_fg;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        // A missing int extra becomes 0 and a missing string extra goes in as null; the fragment
        // reads the same keys, so the names must match on both sides.
        bundle.putInt("tid", intent.getIntExtra("tid", 0));
        bundle.putString("title", intent.getStringExtra("title"));
        bundle.putString("fieldName", intent.getStringExtra("fieldName"));
        bundle.putInt("fromTrash", intent.getIntExtra("fromTrash", 0));
        bundle.putInt("fromMine", intent.getIntExtra("fromMine", 0));
        MsgDetailOrdinaryFragment mMsgDetailOrdinaryFragment = new MsgDetailOrdinaryFragment();
        mMsgDetailOrdinaryFragment.setArguments(bundle);
        loadRootFragment(R.id.busi_act_wrap_fg_container, mMsgDetailOrdinaryFragment);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
