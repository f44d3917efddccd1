/*
 * Dagger members injector for MessageRankFragment. On each injectMembers call it asks the provider
 * for a presenter and stores it in the fragment through the base fragment's injector. create only
 * wraps a provider in a new injector, and whether the presenter is shared depends on the provider
 * given.
 */
package com.ralrobex.message.ui.message_rank;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MessageRankFragment_MembersInjector
  implements MembersInjector<MessageRankFragment> {
  private final Provider<MessageRankPresenter> mPresenterProvider;

  public MessageRankFragment_MembersInjector(Provider<MessageRankPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MessageRankFragment> create(
      Provider<MessageRankPresenter> mPresenterProvider) {
    return new MessageRankFragment_MembersInjector(mPresenterProvider);}

  @Override
  public void injectMembers(MessageRankFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
