/*
 * Hosts one MineFragment in a generic container layout, with the toolbar and the event bus turned
 * on. It listens for the "nightMode" event to apply the night-mode configuration again. When a
 * screen started with request code 1000 returns successfully, it opens the route path carried in
 * that result.
 */
package com.ixvatro.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.mine.R;
import com.ixvatro.mine.mvp.ui.MineFragment;
import com.ixvatro.router.RouterHelper;

import org.simple.eventbus.Subscriber;

@Route(path = "/mine/mine_activity")
public class MineActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean useToolBar() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        // Returning true is what lets the nightMode subscriber below receive events.
        return true;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate delegate) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.busi_act_wrap_fg;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Swiping is disabled for this host before the root fragment is attached to the container.
        setSwipeEnabled(false);
        loadRootFragment(R.id.busi_act_wrap_fg_container, new MineFragment());
    }

    /**
     * Only the tag matters for delivery; the message payload is ignored.
     */
    @Subscriber(tag = "nightMode")
    public void nightMode(Object msg) {
        nightModeConfig();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. For example, RESULT_OK with code 1000 and a "path" extra
        // of "/mine/read_mode" opens that route. A missing intent, another code, or an empty or
        // absent path does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            String action = data.getStringExtra("path");
            if (!TextUtils.isEmpty(action)) {
                RouterHelper.open(mContext, action);
            }
        }
    }
}
