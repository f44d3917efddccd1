/*
 * Dagger members injector for MessageRankListFragment: it keeps a presenter provider and, on each
 * injectMembers call, takes a presenter from it and passes it to the base fragment's presenter
 * injection.
 */
package com.ralrobex.message.ui.message_rank.fragment;

import com.ralrobex.message.ui.message_rank.MessageRankPresenter;
import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageRankListFragment_MembersInjector implements MembersInjector<MessageRankListFragment> {
  private final Provider<MessageRankPresenter> mPresenterProvider;

  public MessageRankListFragment_MembersInjector(Provider<MessageRankPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageRankListFragment> create(
      Provider<MessageRankPresenter> mPresenterProvider) {
    return new MessageRankListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MessageRankListFragment instance) {
    // Calls get on the provider once per injection.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
