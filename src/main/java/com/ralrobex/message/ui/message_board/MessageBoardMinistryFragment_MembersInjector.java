/*
 * Injects the fragment's presenter. Each injectMembers call takes a value from the provider and
 * stores it through the base fragment injector, which fills the mPresenter that getRequestData
 * uses.
 */
package com.ralrobex.message.ui.message_board;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageBoardMinistryFragment_MembersInjector
        implements MembersInjector<MessageBoardMinistryFragment> {
  private final Provider<MessageBoardPresenter> mPresenterProvider;

  public MessageBoardMinistryFragment_MembersInjector(
      Provider<MessageBoardPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageBoardMinistryFragment> create(
      Provider<MessageBoardPresenter> mPresenterProvider) {
    return new MessageBoardMinistryFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageBoardMinistryFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
