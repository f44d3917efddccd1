/*
 * Injects a MyInfomationFragment by passing a presenter from the provider to
 * BaseFragment_MembersInjector.injectMPresenter, which fills the mPresenter field the fragment
 * inherits from its base class. Each injectMembers call asks the provider again.
 */
package com.ixvatro.mine.mvp.ui;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.mine.mvp.presenter.MyInfomationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyInfomationFragment_MembersInjector implements MembersInjector<MyInfomationFragment> {
  private final Provider<MyInfomationPresenter> mPresenterProvider;

  public MyInfomationFragment_MembersInjector(Provider<MyInfomationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyInfomationFragment> create(
      Provider<MyInfomationPresenter> mPresenterProvider) {
    return new MyInfomationFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyInfomationFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
