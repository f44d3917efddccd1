/*
 * Builds ChangeNickNameActivity's presenter from an AppComponent and a
 * ChangeNickNameContract.View, which are handed to a Builder. initialize links providers into a
 * chain: the repository manager feeds the model, and the model, view and Application feed the
 * presenter. Nothing is created until inject() first asks for the presenter.
 */
package com.ixvatro.usercenter.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.usercenter.mvp.contract.ChangeNickNameContract;
import com.ixvatro.usercenter.mvp.model.ChangeNickNameModel;
import com.ixvatro.usercenter.mvp.model.ChangeNickNameModel_Factory;
import com.ixvatro.usercenter.mvp.presenter.ChangeNickNamePresenter;
import com.ixvatro.usercenter.mvp.presenter.ChangeNickNamePresenter_Factory;
import com.ixvatro.usercenter.mvp.ui.activity.ChangeNickNameActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the 修改昵称 activity. The model and presenter are each created once per component, on first
 * use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerChangeNickNameComponent implements ChangeNickNameComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  // Wrapped in DoubleCheck, so every get() on this component returns the model built by the first
  // call.
  private Provider<ChangeNickNameModel> changeNickNameModelProvider;

  private Provider<ChangeNickNameContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  // Also cached by DoubleCheck. Two injections through one component share a presenter, and a new
  // component builds a new one.
  private Provider<ChangeNickNamePresenter> changeNickNamePresenterProvider;

  private DaggerChangeNickNameComponent(Builder builder) {
    initialize(builder);
  }

  // The private constructor makes this the only entry point. The returned Builder needs both
  // inputs before build().
  public static ChangeNickNameComponent.Builder builder() {
    return new Builder();
  }

  // Each provider must be assigned before a later line captures it. If the presenter line ran
  // first, it would capture a null model provider.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.changeNickNameModelProvider =
        DoubleCheck.provider(ChangeNickNameModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The model provider is passed as a raw Provider, which the class-level unchecked/rawtypes
    // suppression covers.
    this.changeNickNamePresenterProvider =
        DoubleCheck.provider(ChangeNickNamePresenter_Factory.create((Provider) changeNickNameModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(ChangeNickNameActivity activity) {
    injectChangeNickNameActivity(activity);
  }

  // Stores the presenter on the activity through BaseActivity_MembersInjector and returns the same
  // activity.
  private ChangeNickNameActivity injectChangeNickNameActivity(ChangeNickNameActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, changeNickNamePresenterProvider.get());
    return instance;
  }

  // Setters can be called in any order and repeated, and the last value wins. Each build() call
  // makes a separate component with its own cached model and presenter.
  private static final class Builder implements ChangeNickNameComponent.Builder {
    private ChangeNickNameContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(ChangeNickNameContract.View view) {
      // A null view fails here with NullPointerException, not later in build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public ChangeNickNameComponent build() {
      // appComponent is checked first, so if neither input is set the message names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(ChangeNickNameContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangeNickNameComponent(this);
    }
  }

  // Not cached: each get() asks the AppComponent again, and a null answer throws
  // NullPointerException.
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

  // Delegates the same way, reading the Application from the AppComponent on every get().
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
