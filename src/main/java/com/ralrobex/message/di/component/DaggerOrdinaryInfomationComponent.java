/*
 * Wires the OrdinaryInformation model, view and presenter, and injects the presenter into
 * OrdinaryInformationFragment. Callers get a builder from builder(), set the AppComponent and the
 * view, and call build(); the build fails if either is unset. initialize() then links a
 * repository-manager provider to a cached model, and the model and view to a cached presenter.
 * Because of that caching, one component instance yields exactly one model and one presenter,
 * however many times it injects.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.ui.information.OrdinaryInformationContract;
import com.ralrobex.message.ui.information.OrdinaryInformationFragment;
import com.ralrobex.message.ui.information.OrdinaryInformationModel;
import com.ralrobex.message.ui.information.OrdinaryInformationModel_Factory;
import com.ralrobex.message.ui.information.OrdinaryInformationPresenter;
import com.ralrobex.message.ui.information.OrdinaryInformationPresenter_Factory;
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
public final class DaggerOrdinaryInfomationComponent implements OrdinaryInfomationComponent {
  private Provider<OrdinaryInformationModel> ordinaryInformationModelProvider;

  private Provider<OrdinaryInformationContract.View> viewProvider;

  private Provider<OrdinaryInformationPresenter> ordinaryInformationPresenterProvider;

  // This is assigned before the model provider because the model factory is handed this very
  // reference.
  private RepositoryManagerProvider repositoryManagerProvider;

  private DaggerOrdinaryInfomationComponent(Builder builder) {
    initialize(builder);
  }

  public static OrdinaryInfomationComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    // The first model built is kept and returned for every later request within this component.
    this.ordinaryInformationModelProvider = DoubleCheck.provider(OrdinaryInformationModel_Factory.create(repositoryManagerProvider));
    this.viewProvider = InstanceFactory.create(builder.view);
    // The model and view providers must be non-null by now, since the factory stores the
    // references it receives. The raw cast relies on the unchecked/rawtypes suppression on the
    // class.
    this.ordinaryInformationPresenterProvider = DoubleCheck.provider(OrdinaryInformationPresenter_Factory.create((Provider) ordinaryInformationModelProvider, viewProvider));
  }

  @Override
  public void inject(OrdinaryInformationFragment ordinaryInformationFragment) {
    injectOrdinaryInformationFragment(ordinaryInformationFragment);
  }

  private OrdinaryInformationFragment injectOrdinaryInformationFragment(
      OrdinaryInformationFragment instance) {
    // get() creates the presenter on the first injection and returns the cached one afterwards.
    BaseFragment_MembersInjector.injectMPresenter(instance, ordinaryInformationPresenterProvider.get());
    return instance;
  }

  private static final class Builder implements OrdinaryInfomationComponent.Builder {
    private AppComponent appComponent;

    private OrdinaryInformationContract.View view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Passing null here throws NullPointerException at once instead of failing later in build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder view(OrdinaryInformationContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public OrdinaryInfomationComponent build() {
      // Both fields are required; with neither set, the AppComponent check runs first and is the
      // one reported.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(OrdinaryInformationContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrdinaryInfomationComponent(this);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Each call asks the AppComponent again; a null result is turned into a NullPointerException
      // with this message.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
