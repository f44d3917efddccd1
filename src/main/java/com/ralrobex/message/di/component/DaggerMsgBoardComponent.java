/*
 * Dagger implementation of MsgBoardComponent serving two message board fragments, local and
 * ministry. initialize builds a repository-manager adapter over AppComponent, a cached model, the
 * bound view, and a cached presenter made from the model and view. Both inject methods then set
 * that presenter on their fragment. Because the presenter is cached per component, two fragments
 * injected through the same component instance share one presenter and one view binding.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.ui.message_board.MessageBoardContract;
import com.ralrobex.message.ui.message_board.MessageBoardLocalFragment;
import com.ralrobex.message.ui.message_board.MessageBoardMinistryFragment;
import com.ralrobex.message.ui.message_board.MessageBoardModel;
import com.ralrobex.message.ui.message_board.MessageBoardModel_Factory;
import com.ralrobex.message.ui.message_board.MessageBoardPresenter;
import com.ralrobex.message.ui.message_board.MessageBoardPresenter_Factory;
import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMsgBoardComponent implements MsgBoardComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<MessageBoardModel> messageBoardModelProvider;

  private Provider<MessageBoardContract.View> viewProvider;

  private Provider<MessageBoardPresenter> messageBoardPresenterProvider;

  private DaggerMsgBoardComponent(Builder builder) {
    initialize(builder);
  }

  public static MsgBoardComponent.Builder builder() {
    return new Builder();
  }

  // The model provider has to be created before the presenter provider that takes it.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    // DoubleCheck creates the model on its first request and reuses it afterwards within this
    // component.
    this.messageBoardModelProvider =
        DoubleCheck.provider(MessageBoardModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    // The presenter takes only the model and the view, with no Application; the raw cast is
    // covered by the class-level suppression.
    this.messageBoardPresenterProvider =
        DoubleCheck.provider(MessageBoardPresenter_Factory.create((Provider) messageBoardModelProvider, viewProvider));
  }

  @Override
  public void inject(MessageBoardLocalFragment fragment) {
    injectMessageBoardLocalFragment(fragment);
  }

  @Override
  public void inject(MessageBoardMinistryFragment fragment) {
    injectMessageBoardMinistryFragment(fragment);
  }

  private MessageBoardLocalFragment injectMessageBoardLocalFragment(
      MessageBoardLocalFragment instance) {
    // Both fragment types receive the presenter through the same mPresenter member injector of the
    // base fragment.
    BaseFragment_MembersInjector.injectMPresenter(instance, messageBoardPresenterProvider.get());
    return instance;
  }

  private MessageBoardMinistryFragment injectMessageBoardMinistryFragment(
      MessageBoardMinistryFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, messageBoardPresenterProvider.get());
    return instance;
  }

  // A null view or AppComponent is rejected at the setter; build throws IllegalStateException
  // naming the first unset value, checking AppComponent before the view.
  private static final class Builder implements MsgBoardComponent.Builder {
    private MessageBoardContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(MessageBoardContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public MsgBoardComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(MessageBoardContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMsgBoardComponent(this);
    }
  }

  // Fetches the repository manager from AppComponent on each get and throws NullPointerException
  // when that call yields null.
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
