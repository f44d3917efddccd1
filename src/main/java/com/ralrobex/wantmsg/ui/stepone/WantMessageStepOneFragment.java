/*
 * Hosts the first message step as a fragment with no toolbar and empty data, component and
 * lifecycle hooks. initView creates a StepOneMinistryFragment from a null bundle, keeps it in
 * ministryFragment and loads it as the root fragment of the layout's container.
 */
package com.ralrobex.wantmsg.ui.stepone;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralrobex.wantmsg.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarFragment;
import com.ixvatro.commonview.base.ToolBarDelegate;

public class WantMessageStepOneFragment extends BaseToolBarFragment {
    private StepOneMinistryFragment ministryFragment;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public boolean useToolBar() {
        // Opts out of the toolbar; initToolbar is left empty to match.
        return false;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.want_act_step_one;
    }

    @Override
    public void initView(View view) {
        ministryFragment = StepOneMinistryFragment.newInstance(null);
        loadRootFragment(R.id.want_act_step_one_container, ministryFragment);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
