/*
 * Dagger members injector for MessageBoardLocalFragment. On each injectMembers call it asks the
 * stored provider for a MessageBoardPresenter. It then sets that presenter on the fragment through
 * BaseFragment_MembersInjector.injectMPresenter, which fills the mPresenter that getRequestData
 * checks.
 */
package com.ralrobex.message.ui.message_board;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageBoardLocalFragment_MembersInjector
    implements MembersInjector<MessageBoardLocalFragment> {
  private final Provider<MessageBoardPresenter> mPresenterProvider;

  public MessageBoardLocalFragment_MembersInjector(
      Provider<MessageBoardPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * A factory that wraps the provider so a component can create the injector without calling the
   * constructor directly.
   */
  public static MembersInjector<MessageBoardLocalFragment> create(
      Provider<MessageBoardPresenter> mPresenterProvider) {
    return new MessageBoardLocalFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageBoardLocalFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
