/*
 * Wires the message-rank model, view and presenter, and injects the presenter into both
 * MessageRankFragment and MessageRankListFragment. The builder needs an AppComponent and a
 * MessageRankContract.View before build() succeeds. initialize() links the providers in dependency
 * order: repository manager, then model, then view, then presenter. Because the presenter provider
 * caches its result, both fragment types injected through one component share a single presenter,
 * and that presenter is bound to the single view given to the builder.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.ui.message_rank.MessageRankContract;
import com.ralrobex.message.ui.message_rank.MessageRankFragment;
import com.ralrobex.message.ui.message_rank.MessageRankModel;
import com.ralrobex.message.ui.message_rank.MessageRankModel_Factory;
import com.ralrobex.message.ui.message_rank.MessageRankPresenter;
import com.ralrobex.message.ui.message_rank.MessageRankPresenter_Factory;
import com.ralrobex.message.ui.message_rank.fragment.MessageRankListFragment;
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
public final class DaggerMsgRankComponent implements MsgRankComponent {
  private Provider<MessageRankModel> messageRankModelProvider;

  private Provider<MessageRankContract.View> viewProvider;

  private Provider<MessageRankPresenter> messageRankPresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerMsgRankComponent(Builder builder) {
    initialize(builder);
  }

  public static MsgRankComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // The cached model is created at most once per component, on the first presenter build.
    this.messageRankModelProvider = DoubleCheck.provider(MessageRankModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    // The order matters: the factory captures the model and view providers as they are now, so
    // both must already be assigned. The raw cast is why unchecked and rawtypes warnings are
    // suppressed.
    this.messageRankPresenterProvider = DoubleCheck.provider(MessageRankPresenter_Factory.create((Provider) messageRankModelProvider, viewProvider));
  }

  @Override
  public void inject(MessageRankFragment messageRankFragment) {
    injectMessageRankFragment(messageRankFragment);
  }

  @Override
  public void inject(MessageRankListFragment messageRankListFragment) {
    // For example, injecting a MessageRankFragment and then a MessageRankListFragment with the
    // same component gives both the same presenter object.
    injectMessageRankListFragment(messageRankListFragment);
  }

  private MessageRankFragment injectMessageRankFragment(MessageRankFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, messageRankPresenterProvider.get());
    return instance;
  }

  private MessageRankListFragment injectMessageRankListFragment(MessageRankListFragment instance) {
    // This is identical to the other injector and draws from the same cached provider, so it
    // creates no second presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, messageRankPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements MsgRankComponent.Builder {
    private AppComponent appComponent;

    private MessageRankContract.View view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with NullPointerException rather than being deferred to
      // build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(MessageRankContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MsgRankComponent build() {
      // The component is only constructed once both dependencies are present; whichever is missing
      // first is named in the IllegalStateException.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(MessageRankContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMsgRankComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // This is not cached here; any caching comes from the DoubleCheck around the model that
      // consumes this provider.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
