/*
 * Creates LoginActivity's presenter from an AppComponent and a LoginContract.View supplied through
 * the Builder. initialize chains providers: the repository manager feeds the model, and the model,
 * view and Application feed the presenter. Objects are built lazily on the first inject() and then
 * reused for the life of this component.
 */
package com.ixvatro.usercenter.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.usercenter.mvp.contract.LoginContract;
import com.ixvatro.usercenter.mvp.model.LoginModel;
import com.ixvatro.usercenter.mvp.model.LoginModel_Factory;
import com.ixvatro.usercenter.mvp.presenter.LoginPresenter;
import com.ixvatro.usercenter.mvp.presenter.LoginPresenter_Factory;
import com.ixvatro.usercenter.mvp.ui.activity.LoginActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the 登录 activity. The model and presenter are each created once per component, on first
 * use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLoginComponent implements LoginComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  // DoubleCheck keeps the first model built, so it is created at most once per component.
  private Provider<LoginModel> loginModelProvider;

  private Provider<LoginContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  // Cached the same way. Every inject() on one component receives a single presenter, and a new
  // component gets a new one.
  private Provider<LoginPresenter> loginPresenterProvider;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  // The only public way in, because the constructor is private.
  public static LoginComponent.Builder builder() {
    return new Builder();
  }

  // Providers are assigned in dependency order. The presenter factory captures the fields above
  // it, which would still be null if the order were swapped.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.loginModelProvider =
        DoubleCheck.provider(LoginModel_Factory.create(repositoryManagerProvider));
    // Always returns the exact view object given to the builder.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.loginPresenterProvider =
        DoubleCheck.provider(LoginPresenter_Factory.create((Provider) loginModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  // Sets the activity's presenter via BaseActivity_MembersInjector and returns the same activity.
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  // Setters may be repeated in any order, and the last value wins. Each build() makes a separate
  // component.
  private static final class Builder implements LoginComponent.Builder {
    private LoginContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(LoginContract.View view) {
      // Null is refused immediately with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public LoginComponent build() {
      // AppComponent is checked before the view, so with both missing the error names
      // AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(LoginContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }
  }

  // Queries the AppComponent on every get(), and a null result throws NullPointerException.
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

  // Same uncached delegation for the Application.
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
