/*
 * Builds the graph for the phone-binding screen. The repository manager and the Application come
 * from the AppComponent on demand, and the view is the builder's instance. These feed the model
 * and then the presenter. inject passes the presenter to the activity through
 * BaseActivity_MembersInjector.injectMPresenter. build requires both inputs and checks the
 * AppComponent before the view.
 */
package com.ixvatro.usercenter.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.usercenter.mvp.contract.BindPhoneContract;
import com.ixvatro.usercenter.mvp.model.BindPhoneModel;
import com.ixvatro.usercenter.mvp.model.BindPhoneModel_Factory;
import com.ixvatro.usercenter.mvp.presenter.BindPhonePresenter;
import com.ixvatro.usercenter.mvp.presenter.BindPhonePresenter_Factory;
import com.ixvatro.usercenter.mvp.ui.activity.BindPhoneActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the 绑定手机号码 activity. The model and presenter are each created once per component, on first
 * use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBindPhoneComponent implements BindPhoneComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<BindPhoneModel> bindPhoneModelProvider;

  private Provider<BindPhoneContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  private Provider<BindPhonePresenter> bindPhonePresenterProvider;

  private DaggerBindPhoneComponent(Builder builder) {
    initialize(builder);
  }

  public static BindPhoneComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // This wraps the AppComponent instead of querying it now, so the repository manager is fetched
    // only when the model is first built.
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // This must exist before the presenter provider, which takes it as its first argument.
    this.bindPhoneModelProvider =
        DoubleCheck.provider(BindPhoneModel_Factory.create(repositoryManagerProvider));
    // InstanceFactory always returns the view supplied to the builder, which build has already
    // checked for null.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The model provider is passed as a raw Provider, which is why the class suppresses unchecked
    // and raw-type warnings.
    this.bindPhonePresenterProvider =
        DoubleCheck.provider(BindPhonePresenter_Factory.create((Provider) bindPhoneModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(BindPhoneActivity activity) {
    injectBindPhoneActivity(activity);
  }

  private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
    // Each inject call asks the double-checked provider, so every activity injected by one
    // component receives the same presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, bindPhonePresenterProvider.get());
    return instance;
  }

  private static final class Builder implements BindPhoneComponent.Builder {
    private BindPhoneContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(BindPhoneContract.View view) {
      // checkNotNull makes a null view fail here at once, before build.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public BindPhoneComponent build() {
      // Checking both inputs before construction turns a missing one into a named
      // IllegalStateException instead of a null found later.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(BindPhoneContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindPhoneComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null repository manager is rejected at the moment it is requested, with this message,
      // instead of reaching the model.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
