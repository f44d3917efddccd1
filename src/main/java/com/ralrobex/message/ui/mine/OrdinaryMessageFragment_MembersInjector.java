/*
 * Supplies the presenter to an OrdinaryMessageFragment. injectMembers takes one presenter from the
 * provider and passes it with the fragment to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.ralrobex.message.ui.mine;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrdinaryMessageFragment_MembersInjector implements MembersInjector<OrdinaryMessageFragment> {
  private final Provider<OrdinaryMessagePresenter> mPresenterProvider;

  public OrdinaryMessageFragment_MembersInjector(
      Provider<OrdinaryMessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrdinaryMessageFragment> create(
      Provider<OrdinaryMessagePresenter> mPresenterProvider) {
    return new OrdinaryMessageFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrdinaryMessageFragment instance) {
    // The provider is asked for a value on each call. The fragment's getRequestData skips its
    // request while mPresenter is null.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
