/*
 * Gives MessageVideoListFragment its presenter. injectMembers asks the provider for a
 * MessageVideoPresenter on every call and stores it through the base fragment's injector, so the
 * value lands in the field the base fragment declares.
 */
package com.ralrobex.message.ui.video;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageVideoListFragment_MembersInjector
    implements MembersInjector<MessageVideoListFragment> {
  private final Provider<MessageVideoPresenter> mPresenterProvider;

  public MessageVideoListFragment_MembersInjector(Provider<MessageVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageVideoListFragment> create(
      Provider<MessageVideoPresenter> mPresenterProvider) {
    return new MessageVideoListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageVideoListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
