/*
 * Wires the message-video model, view and presenter, and injects that presenter into both
 * MessageVideoListFragment and MessageTikTokActivity. The builder requires an AppComponent and a
 * MessageVideoContract.View, and build() throws if either was not set. initialize() chains a
 * repository-manager provider into a cached model, then the model and view into a cached
 * presenter. A fragment and an activity injected through the same component therefore share one
 * presenter, which talks to the single view passed to the builder.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.ui.video.MessageTikTokActivity;
import com.ralrobex.message.ui.video.MessageVideoContract;
import com.ralrobex.message.ui.video.MessageVideoListFragment;
import com.ralrobex.message.ui.video.MessageVideoModel;
import com.ralrobex.message.ui.video.MessageVideoModel_Factory;
import com.ralrobex.message.ui.video.MessageVideoPresenter;
import com.ralrobex.message.ui.video.MessageVideoPresenter_Factory;
import com.ixvatro.arms.base.BaseActivity_MembersInjector;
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
public final class DaggerMsgVideoComponent implements MsgVideoComponent {
  private Provider<MessageVideoModel> messageVideoModelProvider;

  private Provider<MessageVideoContract.View> viewProvider;

  private Provider<MessageVideoPresenter> messageVideoPresenterProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerMsgVideoComponent(Builder builder) {
    initialize(builder);
  }

  public static MsgVideoComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // The model is created once per component and is reused by every presenter request.
    this.messageVideoModelProvider = DoubleCheck.provider(MessageVideoModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    // The model and view providers must already be assigned, because the factory stores the
    // references it receives. The raw cast is covered by the class's unchecked/rawtypes
    // suppression.
    this.messageVideoPresenterProvider = DoubleCheck.provider(MessageVideoPresenter_Factory.create((Provider) messageVideoModelProvider, viewProvider));
  }

  @Override
  public void inject(MessageVideoListFragment messageVideoListFragment) {
    injectMessageVideoListFragment(messageVideoListFragment);
  }

  private MessageVideoListFragment injectMessageVideoListFragment(
      MessageVideoListFragment instance) {
    // The fragment goes through the fragment base injector, and the activity below through the
    // activity one; both read the same cached provider.
    BaseFragment_MembersInjector.injectMPresenter(instance, messageVideoPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(MessageTikTokActivity activity) {
    // Injecting the list fragment and then this activity with one component hands both the
    // identical presenter instance.
    injectMessageTikTokActivity(activity);
  }

  private MessageTikTokActivity injectMessageTikTokActivity(MessageTikTokActivity instance) {
    // Only the first get() on this component creates a presenter; this call may instead receive
    // the one already built for the fragment.
    BaseActivity_MembersInjector.injectMPresenter(instance, messageVideoPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements MsgVideoComponent.Builder {
    private AppComponent appComponent;

    private MessageVideoContract.View view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Passing null throws NullPointerException here, so build() sees null only for a setter that
      // was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(MessageVideoContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MsgVideoComponent build() {
      // The checks run in order, so if both inputs are missing, the AppComponent is the one
      // reported.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(MessageVideoContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMsgVideoComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Each call consults the AppComponent afresh and fails with NullPointerException if it
      // returns null.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
