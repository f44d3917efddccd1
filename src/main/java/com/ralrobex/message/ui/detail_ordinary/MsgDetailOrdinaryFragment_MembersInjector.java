/*
 * Fills the fragment's presenter: each injectMembers call takes get() from the stored provider and
 * hands the result to the base fragment injector, which sets mPresenter. create is a static
 * factory that matches the constructor, and the provider is fixed when the injector is built.
 */
package com.ralrobex.message.ui.detail_ordinary;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgDetailOrdinaryFragment_MembersInjector
    implements MembersInjector<MsgDetailOrdinaryFragment> {
  private final Provider<MsgDetailOrdinaryPresenter> mPresenterProvider;

  public MsgDetailOrdinaryFragment_MembersInjector(
      Provider<MsgDetailOrdinaryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MsgDetailOrdinaryFragment> create(
      Provider<MsgDetailOrdinaryPresenter> mPresenterProvider) {
    return new MsgDetailOrdinaryFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MsgDetailOrdinaryFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
