/*
 * Dagger implementation of ChangeRealIdComponent that wires the real-id fragment's presenter. The
 * builder collects a view and AppComponent, and build checks that both were given. initialize then
 * links the providers in dependency order: the repository manager and the Application from
 * AppComponent, a cached model, the bound view, and finally a cached presenter built from the
 * model, view and Application. inject hands that presenter to the fragment through the base
 * fragment's member injector.
 */
package com.ralrobex.message.di.component;

import android.app.Application;

import com.ralrobex.message.ui.real_id.MucChangeRealIdContract;
import com.ralrobex.message.ui.real_id.MucChangeRealIdFragment;
import com.ralrobex.message.ui.real_id.MucChangeRealIdModel;
import com.ralrobex.message.ui.real_id.MucChangeRealIdModel_Factory;
import com.ralrobex.message.ui.real_id.MucChangeRealIdPresenter;
import com.ralrobex.message.ui.real_id.MucChangeRealIdPresenter_Factory;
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
public final class DaggerChangeRealIdComponent implements ChangeRealIdComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<MucChangeRealIdModel> mucChangeRealIdModelProvider;

  private Provider<MucChangeRealIdContract.View> viewProvider;

  private ApplicationProvider applicationProvider;

  private Provider<MucChangeRealIdPresenter> mucChangeRealIdPresenterProvider;

  private DaggerChangeRealIdComponent(Builder builder) {
    initialize(builder);
  }

  public static ChangeRealIdComponent.Builder builder() {
    return new Builder();
  }

  // Each provider must exist before any provider that takes it, so the model provider is created
  // before the presenter provider.
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    // DoubleCheck builds the model on the first get and returns that same instance for the life of
    // this component.
    this.mucChangeRealIdModelProvider =
        DoubleCheck.provider(MucChangeRealIdModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Also cached, so every inject call on this component hands out the same presenter, built at
    // the first inject; the raw Provider cast is covered by the class's unchecked and rawtypes
    // suppression.
    this.mucChangeRealIdPresenterProvider =
        DoubleCheck.provider(MucChangeRealIdPresenter_Factory.create((Provider) mucChangeRealIdModelProvider, viewProvider, applicationProvider));
  }

  @Override
  public void inject(MucChangeRealIdFragment fragment) {
    injectMucChangeRealIdFragment(fragment);
  }

  private MucChangeRealIdFragment injectMucChangeRealIdFragment(MucChangeRealIdFragment instance) {
    // Only mPresenter is set on the fragment here.
    BaseFragment_MembersInjector.injectMPresenter(instance, mucChangeRealIdPresenterProvider.get());
    return instance;
  }

  // Each setter rejects null at once through checkNotNull, and build reports whichever required
  // value was never set.
  private static final class Builder implements ChangeRealIdComponent.Builder {
    private MucChangeRealIdContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(MucChangeRealIdContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public ChangeRealIdComponent build() {
      // AppComponent is checked before the view, so when both are missing the message names
      // AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(MucChangeRealIdContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangeRealIdComponent(this);
    }
  }

  // Asks AppComponent for its repository manager on every get and throws NullPointerException if
  // that call returns null.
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

  // Same adapter for the Application, also rejecting a null result.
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
