/*
 * Hosts the evaluation screen, reached through the route "/message/evaluate_act". It takes the
 * MsgMessageDetailContent passed under the intent key "message" and loads an EvaluateFragment
 * built from it into the wrapper layout's container. The activity turns off the toolbar and leaves
 * data loading, toolbar setup and component setup empty, so the fragment carries the screen's
 * work.
 */
package com.ralrobex.message.ui.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.R;
import com.ralrobex.msglib.bean.data.MsgMessageDetailContent;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;

@Route(path = "/message/evaluate_act")
public class EvaluateActivity extends BaseToolBarActivity {
  @Override
  public int getLayoutId() {
    return R.layout.busi_act_wrap_fg;
  }

  @Override
  public void initView(@Nullable Bundle savedInstanceState) {
    // When the intent has no "message" extra, this is null and the fragment is created with null.
    MsgMessageDetailContent parcelableExtra = getIntent().getParcelableExtra("message");
    loadRootFragment(R.id.busi_act_wrap_fg_container,
        EvaluateFragment.newInstance(parcelableExtra));
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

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
}
