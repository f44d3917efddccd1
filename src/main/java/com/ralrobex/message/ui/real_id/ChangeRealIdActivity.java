/*
 * Hosts the real-ID editing fragment in a container layout and passes it the previous ID and name,
 * which arrive as intent extras under the fragment's own key constants. It also reapplies the
 * night-mode setup when an event-bus post tagged "nightMode" arrives. It hides the soft keyboard
 * on a touch-down whenever CommonUtils reports that the keyboard should be hidden.
 */
package com.ralrobex.message.ui.real_id;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;

import org.simple.eventbus.Subscriber;

@Route(path = "/message/changerealid")
public class ChangeRealIdActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.busi_act_wrap_fg;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Adjust-pan keeps the layout size fixed and pans the window, so the focused field stays
        // visible while the keyboard is open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        this.setSwipeEnabled(false);
        // Either extra may be absent, and it then reads as null.
        String preRealId = getIntent().getStringExtra(MucChangeRealIdFragment.PRE_REAL_ID);
        String preRealName = getIntent().getStringExtra(MucChangeRealIdFragment.PRE_REAL_NAME);
        loadRootFragment(R.id.busi_act_wrap_fg_container,
                MucChangeRealIdFragment.newInstance(preRealId, preRealName));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {

    }

    /**
     * Called for event-bus posts tagged "nightMode". The posted object is ignored.
     */
    @Subscriber(tag = "nightMode")
    public void nightMode(Object object) {
        nightModeConfig();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public boolean useToolBar() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked. The event is always passed on to super afterwards,
        // so normal dispatch still happens.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (CommonUtils.isShouldHideKeyboard(view, ev)) {
                CommonUtils.hideKeyboard(this, view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
