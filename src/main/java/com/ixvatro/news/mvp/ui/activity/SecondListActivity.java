/*
 * Shows the news list for one card. It reads categoryId, cardId and cardName from the intent and
 * hosts a NewsListFragment given those ids. It also titles the toolbar with the card name and
 * records a "card" history entry through the router's "saveHistory" method. initView uses the
 * delegate stored by initToolbar, so initToolbar must run first. Pausing asks the video module to
 * pause list playback.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.news.R;
import com.ixvatro.news.common.ReadStatusCommon;
import com.ixvatro.news.mvp.ui.fragment.NewsListFragment;
import com.ixvatro.router.RouterDataManager;

import java.util.HashMap;

@Route(path = "/news/second_list")
public class SecondListActivity extends BaseToolBarActivity {

  private ToolBarDelegate delegate;

  @Override
  public int getLayoutId() {
    return R.layout.activity_channelnews;
  }

  @Override
  public void initToolbar(@Nullable ToolBarDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean useToolBar() {
    return super.useToolBar();
  }

  @Override
  public void initView(@Nullable Bundle savedInstanceState) {
    Intent intent = getIntent();
    String categoryId = intent.getStringExtra("categoryId");
    String cardId = intent.getStringExtra("cardId");
    String cardName = getIntent().getStringExtra("cardName");
    NewsListFragment fragment = new NewsListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("cardId", cardId);
    bundle.putString("categoryId", categoryId);
    // The fragment is marked as belonging to a news card only when a non-empty cardId was passed.
    if (CheckUtils.isNoEmptyStr(cardId)) {
      bundle.putString(ReadStatusCommon.KEY_BELONG, ReadStatusCommon.NEWS_CARD);
    }
    fragment.setArguments(bundle);
    // The fragment is added only on first creation. After a restore the fragment manager brings
    // back the earlier one, which prevents a duplicate, though the new instance is still built.
    // Allowing state loss keeps the commit from throwing if state was already saved.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.channelcontainer, fragment)
          .commitAllowingStateLoss();
    }

    delegate.setTitleText(cardName);
    HashMap<String, Object> hisParams = new HashMap<>();
    // The card id stands in the articleId slot, with "card" used for both type and sysCode.
    hisParams.put("articleId", cardId);
    hisParams.put("type", "card");
    hisParams.put("sysCode", "card");
    hisParams.put("title", cardName);
    RouterDataManager.doMineMethod(mContext, "saveHistory", hisParams);
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {

  }

  @Override
  protected void onPause() {
    super.onPause();
    RouterDataManager.doVideoMethod(mContext, "pauseVideoList", null);
  }
}
