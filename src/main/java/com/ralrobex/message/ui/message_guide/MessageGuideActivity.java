/*
 * Hosts the guide screen as an activity with its own toolbar turned off. It builds an argument
 * bundle and loads a MessageGuideFragment into the wrapper layout's container, and that fragment
 * draws the guide page and its own title bar. The notice id from the launching intent is passed
 * through, and it defaults to 0 when the extra is absent.
 */
package com.ralrobex.message.ui.message_guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;

@Route(path = "/message/detail_guide_act")
public class MessageGuideActivity extends BaseToolBarActivity {


    @Override
    public int getLayoutId() {
        return R.layout.busi_act_wrap_fg;
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        getIntent();
        // Guide type 3 matches neither GUIDE_TYPE_ASSIGN (2) nor 1, so the fragment's initToolbar
        // passes title resource 0 for this screen.
        bundle.putInt(MessageGuideFragment.GUIDE_TYPE, 3);
        bundle.putInt(MessageGuideFragment.NOTICE_ID, getIntent().getIntExtra(MessageGuideFragment.NOTICE_ID, 0));
        loadRootFragment(R.id.busi_act_wrap_fg_container, MessageGuideFragment.newInstance(bundle));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public boolean useToolBar() {
        return false;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
