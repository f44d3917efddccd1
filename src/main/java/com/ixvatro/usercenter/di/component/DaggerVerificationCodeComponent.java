/*
 * Builds VerificationCodeActivity's presenter from an AppComponent and a
 * VerificationCodeContract.View handed to the Builder. initialize chains providers: the repository
 * manager feeds the model, and the model, view and Application feed the presenter. Creation waits
 * until the first inject() call, and the model and presenter are then kept for the life of this
 * component.
 */
package com.ixvatro.usercenter.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.usercenter.mvp.contract.VerificationCodeContract;
import com.ixvatro.usercenter.mvp.model.VerificationCodeModel;
import com.ixvatro.usercenter.mvp.model.VerificationCodeModel_Factory;
import com.ixvatro.usercenter.mvp.presenter.VerificationCodePresenter;
import com.ixvatro.usercenter.mvp.presenter.VerificationCodePresenter_Factory;
import com.ixvatro.usercenter.mvp.ui.activity.VerificationCodeActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the 验证码登录 activity. The model and presenter are each created once per component, on first
 * use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerVerificationCodeComponent implements VerificationCodeComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  // DoubleCheck ensures the model is built once per component, on first request.
  private Provider<VerificationCodeModel> verificationCodeModelProvider;

  private Provider<VerificationCodeContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  // Cached as well, so every activity injected through one component gets the same presenter, and
  // a new component makes a new one.
  private Provider<VerificationCodePresenter> verificationCodePresenterProvider;

  private DaggerVerificationCodeComponent(Builder builder) {
    initialize(builder);
  }

  // The constructor is private, so components are only obtained through this Builder.
  public static VerificationCodeComponent.Builder builder() {
    return new Builder();
  }

  // Dependencies are assigned before their users. The presenter factory captures the model, view
  // and application provider fields, which would be null if assigned after it.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.verificationCodeModelProvider =
        DoubleCheck.provider(VerificationCodeModel_Factory.create(repositoryManagerProvider));
    // Supplies exactly the view object given to the builder.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.verificationCodePresenterProvider =
        DoubleCheck.provider(VerificationCodePresenter_Factory.create((Provider) verificationCodeModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(VerificationCodeActivity activity) {
    injectVerificationCodeActivity(activity);
  }

  // Writes the presenter into the activity with BaseActivity_MembersInjector and returns that same
  // activity.
  private VerificationCodeActivity injectVerificationCodeActivity(VerificationCodeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, verificationCodePresenterProvider.get());
    return instance;
  }

  // Setters may be called repeatedly in any order, and the last value wins. Each build() returns a
  // new, independent component.
  private static final class Builder implements VerificationCodeComponent.Builder {
    private VerificationCodeContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(VerificationCodeContract.View view) {
      // Null is rejected here with NullPointerException instead of at build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public VerificationCodeComponent build() {
      // appComponent is tested before view, so with neither set the IllegalStateException names
      // AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(VerificationCodeContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerVerificationCodeComponent(this);
    }
  }

  // Delegates to the AppComponent on every get() with no caching, and throws NullPointerException
  // on a null result.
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

  // Same uncached, null-checked delegation for the Application.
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
