/*
 * Injects a MucChangeRealIdFragment for Dagger. Each injectMembers call takes a presenter from the
 * stored provider and hands it to the base fragment injector, which sets it as the fragment's
 * presenter.
 */
package com.ralrobex.message.ui.real_id;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MucChangeRealIdFragment_MembersInjector implements MembersInjector<MucChangeRealIdFragment> {
  private final Provider<MucChangeRealIdPresenter> mPresenterProvider;

  public MucChangeRealIdFragment_MembersInjector(
      Provider<MucChangeRealIdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MucChangeRealIdFragment> create(
      Provider<MucChangeRealIdPresenter> mPresenterProvider) {
    return new MucChangeRealIdFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MucChangeRealIdFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
