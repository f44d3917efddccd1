/*
 * Builds the graph for the Alipay-binding screen. The repository manager and the Application are
 * fetched from the AppComponent only when needed, and the view is the instance given to the
 * builder. These feed the model and then the presenter. inject hands the presenter to the activity
 * through BaseActivity_MembersInjector.injectMPresenter. build requires both inputs and checks the
 * AppComponent first, then the view.
 */
package com.ixvatro.usercenter.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.usercenter.mvp.contract.BindAlipayContract;
import com.ixvatro.usercenter.mvp.model.BindAlipayModel;
import com.ixvatro.usercenter.mvp.model.BindAlipayModel_Factory;
import com.ixvatro.usercenter.mvp.presenter.BindAlipayPresenter;
import com.ixvatro.usercenter.mvp.presenter.BindAlipayPresenter_Factory;
import com.ixvatro.usercenter.mvp.ui.activity.BindAlipayActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the 绑定支付宝 activity. The model and presenter are each created once per component, on first
 * use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBindAlipayComponent implements BindAlipayComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<BindAlipayModel> bindAlipayModelProvider;

  private Provider<BindAlipayContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  private Provider<BindAlipayPresenter> bindAlipayPresenterProvider;

  private DaggerBindAlipayComponent(Builder builder) {
    initialize(builder);
  }

  public static BindAlipayComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // This wraps the AppComponent instead of asking it now, so the repository manager is fetched
    // only when the model is first built.
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // This must exist before the presenter provider, which takes it as its first argument.
    this.bindAlipayModelProvider =
        DoubleCheck.provider(BindAlipayModel_Factory.create(repositoryManagerProvider));
    // InstanceFactory always returns the view supplied to the builder, which build has already
    // checked for null.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The model provider is passed as a raw Provider, which is why the class suppresses unchecked
    // and raw-type warnings.
    this.bindAlipayPresenterProvider =
        DoubleCheck.provider(BindAlipayPresenter_Factory.create((Provider) bindAlipayModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(BindAlipayActivity activity) {
    injectBindAlipayActivity(activity);
  }

  private BindAlipayActivity injectBindAlipayActivity(BindAlipayActivity instance) {
    // Each inject call asks the double-checked provider, so every activity injected by one
    // component receives the same presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, bindAlipayPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements BindAlipayComponent.Builder {
    private BindAlipayContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(BindAlipayContract.View view) {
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
    public BindAlipayComponent build() {
      // Checking both inputs before construction turns a missing one into a named
      // IllegalStateException instead of a null found later.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(BindAlipayContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindAlipayComponent(this);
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
