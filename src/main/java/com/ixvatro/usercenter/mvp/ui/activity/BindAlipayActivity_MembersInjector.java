/*
 * Puts a BindAlipayPresenter into a BindAlipayActivity. injectMembers takes a presenter from the
 * provider on each call. It passes it to the base activity's injector, which sets the mPresenter
 * field declared on the shared base class.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.usercenter.mvp.presenter.BindAlipayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindAlipayActivity_MembersInjector implements MembersInjector<BindAlipayActivity> {
  private final Provider<BindAlipayPresenter> mPresenterProvider;

  public BindAlipayActivity_MembersInjector(Provider<BindAlipayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindAlipayActivity> create(
      Provider<BindAlipayPresenter> mPresenterProvider) {
    return new BindAlipayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindAlipayActivity instance) {
    // The field lives on the base activity, so the base class's static setter is used here rather
    // than a direct assignment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
