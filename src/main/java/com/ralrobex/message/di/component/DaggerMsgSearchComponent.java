/*
 * Wires the message-search model, view and presenter, and injects the presenter into
 * MessageSearchFragment. Callers obtain the builder from builder(), supply the AppComponent and
 * the search view, and call build(), which throws if either was skipped. initialize() runs once in
 * the constructor, creating a repository-manager provider backed by the AppComponent. That feeds a
 * cached model, which together with the view feeds a cached presenter. One component instance
 * therefore always produces the same presenter.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.ui.message_search.MessageSearchContract;
import com.ralrobex.message.ui.message_search.MessageSearchFragment;
import com.ralrobex.message.ui.message_search.MessageSearchModel;
import com.ralrobex.message.ui.message_search.MessageSearchModel_Factory;
import com.ralrobex.message.ui.message_search.MessageSearchPresenter;
import com.ralrobex.message.ui.message_search.MessageSearchPresenter_Factory;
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
public final class DaggerMsgSearchComponent implements MsgSearchComponent {
  private Provider<MessageSearchModel> messageSearchModelProvider;

  private Provider<MessageSearchContract.View> viewProvider;

  private Provider<MessageSearchPresenter> messageSearchPresenterProvider;

  // This field is assigned before the model provider because the model factory is handed this
  // exact reference.
  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerMsgSearchComponent(Builder builder) {
    initialize(builder);
  }

  public static MsgSearchComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // Wrapping in DoubleCheck limits model creation to once for this component.
    this.messageSearchModelProvider = DoubleCheck.provider(MessageSearchModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    // The view and model providers must already be set, since the factory holds onto the
    // references it is given. The raw Provider cast relies on the class-level warning suppression.
    this.messageSearchPresenterProvider = DoubleCheck.provider(MessageSearchPresenter_Factory.create((Provider) messageSearchModelProvider, viewProvider));
  }

  @Override
  public void inject(MessageSearchFragment messageSearchFragment) {
    injectMessageSearchFragment(messageSearchFragment);
  }

  private MessageSearchFragment injectMessageSearchFragment(MessageSearchFragment instance) {
    // get() builds the presenter on first use and afterwards returns the cached one.
    BaseFragment_MembersInjector.injectMPresenter(instance, messageSearchPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements MsgSearchComponent.Builder {
    private AppComponent appComponent;

    private MessageSearchContract.View view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // The null check happens here, so passing null throws NullPointerException immediately.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(MessageSearchContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MsgSearchComponent build() {
      // For example, calling only appComponent(...) before build() throws IllegalStateException
      // naming MessageSearchContract.View.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(MessageSearchContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMsgSearchComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null repository manager from the AppComponent is turned into a NullPointerException with
      // this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
