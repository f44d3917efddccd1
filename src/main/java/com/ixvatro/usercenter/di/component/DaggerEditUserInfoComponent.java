/*
 * Builds EditUserInfoActivity's presenter from an AppComponent and an EditUserInfoContract.View
 * given to the Builder. Providers are chained in initialize: the repository manager feeds the
 * model, and the model, view and Application feed the presenter. The first inject() call triggers
 * creation, and later calls on the same component reuse the cached objects.
 */
package com.ixvatro.usercenter.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.usercenter.mvp.contract.EditUserInfoContract;
import com.ixvatro.usercenter.mvp.model.EditUserInfoModel;
import com.ixvatro.usercenter.mvp.model.EditUserInfoModel_Factory;
import com.ixvatro.usercenter.mvp.presenter.EditUserInfoPresenter;
import com.ixvatro.usercenter.mvp.presenter.EditUserInfoPresenter_Factory;
import com.ixvatro.usercenter.mvp.ui.activity.EditUserInfoActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the 编辑个人信息 activity. The model and presenter are each created once per component, on first
 * use.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerEditUserInfoComponent implements EditUserInfoComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  // DoubleCheck caches the first model built, so the presenter and any later request get the same
  // instance.
  private Provider<EditUserInfoModel> editUserInfoModelProvider;

  private Provider<EditUserInfoContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  // Cached per component. A second inject() on this component hands the same presenter to the next
  // activity.
  private Provider<EditUserInfoPresenter> editUserInfoPresenterProvider;

  private DaggerEditUserInfoComponent(Builder builder) {
    initialize(builder);
  }

  // The constructor is private, so components are only made through this Builder.
  public static EditUserInfoComponent.Builder builder() {
    return new Builder();
  }

  // Declaration order is required: the presenter factory captures the model, view and application
  // provider fields, which must already be assigned.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.editUserInfoModelProvider =
        DoubleCheck.provider(EditUserInfoModel_Factory.create(repositoryManagerProvider));
    // Every request for the view returns the object given to the builder.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.editUserInfoPresenterProvider =
        DoubleCheck.provider(EditUserInfoPresenter_Factory.create((Provider) editUserInfoModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(EditUserInfoActivity activity) {
    injectEditUserInfoActivity(activity);
  }

  // Writes the presenter into the activity through BaseActivity_MembersInjector and returns the
  // argument.
  private EditUserInfoActivity injectEditUserInfoActivity(EditUserInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, editUserInfoPresenterProvider.get());
    return instance;
  }

  // Holds the two inputs until build(). Repeated setter calls overwrite, and each build() yields
  // an independent component.
  private static final class Builder implements EditUserInfoComponent.Builder {
    private EditUserInfoContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(EditUserInfoContract.View view) {
      // A null view is rejected at once with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public EditUserInfoComponent build() {
      // Missing inputs surface as IllegalStateException. When both are missing, the message names
      // AppComponent because it is checked first.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(EditUserInfoContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditUserInfoComponent(this);
    }
  }

  // Asks the AppComponent on every get() without caching, and throws NullPointerException if it
  // answers null.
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

  // Same pattern for the Application: no caching, and a null answer is rejected.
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
