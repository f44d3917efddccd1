/*
 * Wires the live room object graph: the Builder collects the AppComponent and the view, initialize
 * links the providers so that the model is built from the repository manager and the presenter
 * from the model and view, and inject places the presenter into LiveRoomActivity. The model and
 * presenter providers are cached, so one component hands out a single model and a single
 * presenter.
 */
package com.ixvatro.live.di.component;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.live.mvp.contract.LiveRoomContract;
import com.ixvatro.live.mvp.model.LiveRoomModel;
import com.ixvatro.live.mvp.model.LiveRoomModel_Factory;
import com.ixvatro.live.mvp.presenter.LiveRoomPresenter;
import com.ixvatro.live.mvp.presenter.LiveRoomPresenter_Factory;
import com.ixvatro.live.mvp.ui.activity.LiveRoomActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLiveRoomComponent implements LiveRoomComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<LiveRoomModel> liveRoomModelProvider;

  private Provider<LiveRoomContract.View> viewProvider;

  private Provider<LiveRoomPresenter> liveRoomPresenterProvider;

  // Reachable only from Builder.build, after both inputs are checked.
  private DaggerLiveRoomComponent(Builder builder) {
    initialize(builder);
  }

  public static LiveRoomComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Asks the AppComponent again on each get; there is no caching at this layer.
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // DoubleCheck keeps the first model, so every later get returns that same instance.
    this.liveRoomModelProvider = DoubleCheck.provider(LiveRoomModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    // The raw cast is needed because the factory expects a Provider of the Model interface, while
    // this provider is typed to LiveRoomModel.
    this.liveRoomPresenterProvider = DoubleCheck.provider(LiveRoomPresenter_Factory.create((Provider) liveRoomModelProvider, viewProvider));
  }

  @Override
  public void inject(LiveRoomActivity activity) {
    injectLiveRoomActivity(activity);
  }

  private LiveRoomActivity injectLiveRoomActivity(LiveRoomActivity instance) {
    // Injecting twice gives the same presenter, because its provider caches.
    BaseActivity_MembersInjector.injectMPresenter(instance, liveRoomPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements LiveRoomComponent.Builder {
    private AppComponent appComponent;

    private LiveRoomContract.View view;

    @Override
    public Builder view(LiveRoomContract.View view) {
      // A null argument fails here with NullPointerException, before build is reached.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public LiveRoomComponent build() {
      // Each unset input fails with IllegalStateException naming the missing type, e.g.
      // "com.ixvatro.arms.di.component.AppComponent must be set".
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(LiveRoomContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveRoomComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null repository manager from the AppComponent throws NullPointerException here instead
      // of reaching the model.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
