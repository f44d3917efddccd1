/*
 * Wires the splash screen's dependencies. The builder takes the view and the AppComponent, and
 * initialize chains providers so the model gets the repository manager and the presenter gets
 * model, view and Application. inject then puts the presenter into the activity. Because of the
 * DoubleCheck wrappers, each component instance creates at most one model and one presenter.
 */
package com.ixvatro.main.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.main.mvp.contract.SplashContract;
import com.ixvatro.main.mvp.model.SplashModel;
import com.ixvatro.main.mvp.model.SplashModel_Factory;
import com.ixvatro.main.mvp.presenter.SplashPresenter;
import com.ixvatro.main.mvp.presenter.SplashPresenter_Factory;
import com.ixvatro.main.mvp.ui.activity.SplashActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DaggerSplashComponent implements SplashComponent {
  // Asks the AppComponent for the repository manager only when get() is called, not when it is
  // built.
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<SplashModel> splashModelProvider;

  private Provider<SplashContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  private Provider<SplashPresenter> splashPresenterProvider;

  private DaggerSplashComponent(Builder builder) {
    initialize(builder);
  }

  public static SplashComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // DoubleCheck caches the first SplashModel, so later gets on this component return that same
    // object.
    this.splashModelProvider =
        DoubleCheck.provider(SplashModel_Factory.create(repositoryManagerProvider));
    // Always returns the exact view object passed to the builder.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The raw cast lets the Provider<SplashModel> serve where Provider<SplashContract.Model> is
    // expected; SplashModule binds that interface to SplashModel.
    this.splashPresenterProvider =
        DoubleCheck.provider(
            SplashPresenter_Factory.create(
                (Provider) splashModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  // The first call creates the presenter and later calls reuse it; the activity's mPresenter field
  // is written directly.
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, splashPresenterProvider.get());
    return instance;
  }

  // Both setters reject null right away with a NullPointerException, and build() fails with
  // IllegalStateException naming whichever dependency was never set.
  private static final class Builder implements SplashComponent.Builder {
    private SplashContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(SplashContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SplashComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            SplashContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null repository manager from the AppComponent fails here with NullPointerException
      // rather than later inside the model.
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
      // Same null check as the repository manager, applied to the Application.
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
