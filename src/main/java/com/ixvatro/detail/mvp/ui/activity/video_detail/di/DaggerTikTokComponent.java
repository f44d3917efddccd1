/*
 * Wires the video detail screen's objects for one activity. The builder takes the shared
 * AppComponent and the view, initialize builds the providers in dependency order, and inject hands
 * the activity its presenter. The repository manager and the Application are asked of AppComponent
 * on every request. The model and presenter are wrapped in DoubleCheck, so each component instance
 * creates them once, and a new component means a new model and presenter.
 */
package com.ixvatro.detail.mvp.ui.activity.video_detail.di;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.detail.mvp.ui.activity.video_detail.TikTokActivity;
import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokContract;
import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokModel;
import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokModel_Factory;
import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokPresenter;
import com.ixvatro.detail.mvp.ui.activity.video_detail.mvp.TikTokPresenter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTikTokComponent implements TikTokComponent {
  private Provider<TikTokModel> tikTokModelProvider;

  private Provider<TikTokContract.View> viewProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  private ApplicationProvider applicationProvider;

  private Provider<TikTokPresenter> tikTokPresenterProvider;

  private DaggerTikTokComponent(Builder builder) {
    initialize(builder);
  }

  public static TikTokComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is created before the ones that take it, so the model
   * factory receives both AppComponent providers, and the presenter factory receives the model,
   * view and Application providers.
   */
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

    this.applicationProvider = new ApplicationProvider(builder.appComponent);

    this.tikTokModelProvider =
        DoubleCheck.provider(TikTokModel_Factory.create(repositoryManagerProvider, applicationProvider));

    // The view is the instance passed to the builder, returned as it is on every get.
    this.viewProvider = InstanceFactory.create(builder.view);

    this.tikTokPresenterProvider =
        DoubleCheck.provider(
            TikTokPresenter_Factory.create((Provider) tikTokModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(TikTokActivity activity) {
    injectTikTokActivity(activity);
  }

  /**
   * Sets the activity's mPresenter field; the first call creates the presenter and its model, and
   * later calls on the same component reuse them.
   */
  private TikTokActivity injectTikTokActivity(TikTokActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, tikTokPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements TikTokComponent.Builder {
    private TikTokContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(TikTokContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public TikTokComponent build() {
      // Both setters reject null at once through checkNotNull, so these checks only catch a setter
      // that was never called; appComponent is checked first.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(TikTokContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerTikTokComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Asks AppComponent on each call and throws a NullPointerException if it returns null.
     */
    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
