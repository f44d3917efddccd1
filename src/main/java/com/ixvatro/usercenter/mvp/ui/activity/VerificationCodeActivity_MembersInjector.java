/*
 * Dagger members injector for VerificationCodeActivity. It holds a Provider for the presenter, and
 * on injectMembers it takes an instance from it and passes that to the base activity's injector,
 * which sets mPresenter.
 */
package com.ixvatro.usercenter.mvp.ui.activity;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.usercenter.mvp.presenter.VerificationCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationCodeActivity_MembersInjector
    implements MembersInjector<VerificationCodeActivity> {
  private final Provider<VerificationCodePresenter> mPresenterProvider;

  public VerificationCodeActivity_MembersInjector(
      Provider<VerificationCodePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VerificationCodeActivity> create(
      Provider<VerificationCodePresenter> mPresenterProvider) {
    return new VerificationCodeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VerificationCodeActivity instance) {
    // get() is called on every injection; whether it yields a new or a shared presenter depends on
    // the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
