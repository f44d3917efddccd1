/*
 * Dagger implementation of MsgDetailOrdinaryComponent that supplies the ordinary message detail
 * fragment with its presenter. The builder takes the view and AppComponent. initialize then chains
 * a repository-manager adapter, a cached model, the bound view, and a cached presenter built from
 * the model and view. inject sets that presenter on the fragment, so repeated injections through
 * one component reuse the same presenter.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryContract;
import com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryFragment;
import com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryModel;
import com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryModel_Factory;
import com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryPresenter;
import com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryPresenter_Factory;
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
public final class DaggerMsgDetailOrdinaryComponent implements MsgDetailOrdinaryComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<MsgDetailOrdinaryModel> msgDetailOrdinaryModelProvider;

  private Provider<MsgDetailOrdinaryContract.View> viewProvider;

  private Provider<MsgDetailOrdinaryPresenter> msgDetailOrdinaryPresenterProvider;

  private DaggerMsgDetailOrdinaryComponent(Builder builder) {
    initialize(builder);
  }

  // Each call returns a new builder, and each built component keeps its own cached model and
  // presenter.
  public static MsgDetailOrdinaryComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    // The model is created once on the first get and shared by later requests made through this
    // component.
    this.msgDetailOrdinaryModelProvider =
        DoubleCheck.provider(MsgDetailOrdinaryModel_Factory.create(repositoryManagerProvider));
    // The view given to the builder is wrapped as it is; InstanceFactory returns that same object
    // on every get.
    this.viewProvider = InstanceFactory.create(builder.view);
    // The presenter is built when inject first calls get; the raw Provider cast is covered by the
    // class-level suppression.
    this.msgDetailOrdinaryPresenterProvider =
        DoubleCheck.provider(MsgDetailOrdinaryPresenter_Factory.create((Provider) msgDetailOrdinaryModelProvider, viewProvider));
  }

  @Override
  public void inject(MsgDetailOrdinaryFragment fragment) {
    injectMsgDetailOrdinaryFragment(fragment);
  }

  private MsgDetailOrdinaryFragment injectMsgDetailOrdinaryFragment(
      MsgDetailOrdinaryFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, msgDetailOrdinaryPresenterProvider.get());
    return instance;
  }

  // Setters fail fast with NullPointerException on null; build checks AppComponent and then the
  // view, throwing IllegalStateException for the first one missing.
  private static final class Builder implements MsgDetailOrdinaryComponent.Builder {
    private MsgDetailOrdinaryContract.View view;

    private AppComponent appComponent;

    @Override
    public Builder view(MsgDetailOrdinaryContract.View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public MsgDetailOrdinaryComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(MsgDetailOrdinaryContract.View.class.getCanonicalName() + " must be set");
      }
      return new DaggerMsgDetailOrdinaryComponent(this);
    }
  }

  // Reads the repository manager from AppComponent at each get and rejects a null result with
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
}
