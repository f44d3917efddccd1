/*
 * Injects the presenter into a MessageSearchFragment. The constructor or create stores a presenter
 * provider, and each injectMembers call takes one presenter from it and hands it to
 * BaseFragment_MembersInjector.injectMPresenter with the fragment.
 */
package com.ralrobex.message.ui.message_search;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSearchFragment_MembersInjector
    implements MembersInjector<MessageSearchFragment> {
  private final Provider<MessageSearchPresenter> mPresenterProvider;

  public MessageSearchFragment_MembersInjector(
      Provider<MessageSearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageSearchFragment> create(
      Provider<MessageSearchPresenter> mPresenterProvider) {
    return new MessageSearchFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageSearchFragment instance) {
    BaseFragment_MembersInjector.<MessageSearchPresenter>injectMPresenter(instance, mPresenterProvider.get());
  }
}
