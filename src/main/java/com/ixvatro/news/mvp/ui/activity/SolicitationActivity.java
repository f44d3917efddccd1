/*
 * A toolbar screen with a fixed title that hosts a fragment obtained from the router path
 * "/news/solicitation_fragment" inside the wrapper container. The result is cast to Fragment, so
 * that route must resolve to one. Because it registers for events, each "nightMode" event
 * reapplies the night-mode configuration.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.news.R;
import com.ixvatro.router.RouterHelper;

import org.simple.eventbus.Subscriber;

@Route(path = "/news/solicitation")
public class SolicitationActivity extends BaseToolBarActivity {

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutId() {
    return R.layout.busi_act_wrap_fg;
  }

  @Override
  public void initToolbar(@Nullable ToolBarDelegate delegate) {
    delegate.setTitleText("意见征集");
  }

  @Override
  public boolean useToolBar() {
    return true;
  }

  @Override
  public void initView(@Nullable Bundle savedInstanceState) {

    loadRootFragment(R.id.busi_act_wrap_fg_container,
        (Fragment) RouterHelper
            .open(mContext, "/news/solicitation_fragment"));
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {

  }

  /**
   * The payload is ignored; any event on this tag just reapplies the current night-mode settings.
   */
  @Subscriber(tag = "nightMode")
  public void nightMode(Object object) {
    nightModeConfig();
  }

}
