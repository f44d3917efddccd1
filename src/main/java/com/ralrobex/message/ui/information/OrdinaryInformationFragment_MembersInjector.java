/*
 * Injects the presenter into OrdinaryInformationFragment: each injectMembers call asks the
 * provider for a presenter and hands it to the BaseFragment injector, which sets mPresenter.
 */
package com.ralrobex.message.ui.information;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrdinaryInformationFragment_MembersInjector
    implements MembersInjector<OrdinaryInformationFragment> {
  private final Provider<OrdinaryInformationPresenter> mPresenterProvider;

  public OrdinaryInformationFragment_MembersInjector(
      Provider<OrdinaryInformationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Only wraps the provider; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<OrdinaryInformationFragment> create(
      Provider<OrdinaryInformationPresenter> mPresenterProvider) {
    return new OrdinaryInformationFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrdinaryInformationFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
