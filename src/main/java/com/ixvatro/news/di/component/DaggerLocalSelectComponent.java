/*
 * Wires the city-select screen's dependencies with Dagger. The builder collects the view and the
 * app-wide component, and initialize chains providers from the repository manager through the
 * model to the presenter. inject then hands that presenter to the activity. Both builder setters
 * must be called before build.
 */
package com.ixvatro.news.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.news.mvp.contract.LocalSelectContract;
import com.ixvatro.news.mvp.model.LocalSelectModel;
import com.ixvatro.news.mvp.model.LocalSelectModel_Factory;
import com.ixvatro.news.mvp.presenter.LocalSelectPresenter;
import com.ixvatro.news.mvp.presenter.LocalSelectPresenter_Factory;
import com.ixvatro.news.mvp.ui.activity.LocalSelectActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Suppresses the unchecked and cast warnings raised by the raw Provider cast in initialize.
 */
@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DaggerLocalSelectComponent implements LocalSelectComponent {
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<LocalSelectModel> localSelectModelProvider;
    private Provider<LocalSelectContract.View> viewProvider;
    private ApplicationProvider applicationProvider;
    private Provider<LocalSelectPresenter> localSelectPresenterProvider;
    private DaggerLocalSelectComponent(Builder builder) {
        initialize(builder);
    }
    public static LocalSelectComponent.Builder builder() {
        return new Builder();
    }
    // Order matters because each provider is built from ones made above it: the model needs the
    // repository manager provider, and the presenter needs the model, view and application
    // providers. DoubleCheck makes the model and presenter lazy and created at most once per
    // component, so two activities injected by one component get the same presenter.
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.localSelectModelProvider = DoubleCheck.provider(LocalSelectModel_Factory.create(repositoryManagerProvider));
        // Wraps the given view so every get returns that same instance.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.localSelectPresenterProvider = DoubleCheck.provider(LocalSelectPresenter_Factory.create((Provider) localSelectModelProvider, viewProvider, applicationProvider));
    }
    @Override
    public void inject(LocalSelectActivity activity) {
        injectLocalSelectActivity(activity);
    }
    // The first get here builds the model and presenter; later calls on this component reuse them.
    private LocalSelectActivity injectLocalSelectActivity(LocalSelectActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, localSelectPresenterProvider.get());
        return instance;
    }
    // Each setter rejects null at once with a NullPointerException; build then throws
    // IllegalStateException naming whichever value was never set, checking the app component
    // first.
    private static final class Builder implements LocalSelectComponent.Builder {
        private LocalSelectContract.View view;
        private AppComponent appComponent;
        @Override
        public LocalSelectComponent.Builder view(LocalSelectContract.View view) {
            this .view = Preconditions.checkNotNull(view);
            return this;
        }
        @Override
        public LocalSelectComponent.Builder appComponent(AppComponent appComponent) {
            this .appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        @Override
        public LocalSelectComponent build() {
            if ((appComponent == null)) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if ((view == null)) {
                throw new IllegalStateException(LocalSelectContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerLocalSelectComponent(this);
        }
    }
    // Asks the app component for its repository manager on every get and fails with a
    // NullPointerException if it returns null; caching comes only from the DoubleCheck around the
    // model.
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;
        RepositoryManagerProvider(AppComponent appComponent) {
            this .appComponent = appComponent;
        }
        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
    // Same pattern for the Application: fetched on each get, null rejected.
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;
        ApplicationProvider(AppComponent appComponent) {
            this .appComponent = appComponent;
        }
        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
