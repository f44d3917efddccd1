/*
 * Injects an EvaluatePresenter into an EvaluateFragment through the base fragment injector,
 * pulling a presenter from the provider each time injectMembers runs.
 */
package com.ralrobex.message.ui.evaluate;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaluateFragment_MembersInjector implements
    MembersInjector<EvaluateFragment> {
  private final Provider<EvaluatePresenter> mPresenterProvider;

  public EvaluateFragment_MembersInjector(Provider<EvaluatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EvaluateFragment> create(
      Provider<EvaluatePresenter> mPresenterProvider) {
    return new EvaluateFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EvaluateFragment instance) {
    // The presenter is fetched here, at injection time, not when the injector is built.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
