/*
 * Implements InteractiveComponent for InteractiveListFragment. It pulls the repository manager and
 * Application from AppComponent, builds InteractiveModel from the repository manager, and builds
 * InteractivePresenter from the model, the bound View and the Application. DoubleCheck caches the
 * model and presenter, so one component instance hands the same presenter to every fragment it
 * injects. The only way in is builder(), and build() fails unless both the AppComponent and the
 * View were supplied.
 */
package com.ixvatro.news.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.news.mvp.contract.InteractiveContract;
import com.ixvatro.news.mvp.model.InteractiveModel;
import com.ixvatro.news.mvp.model.InteractiveModel_Factory;
import com.ixvatro.news.mvp.presenter.InteractivePresenter;
import com.ixvatro.news.mvp.presenter.InteractivePresenter_Factory;
import com.ixvatro.news.mvp.ui.fragment.interactive.InteractiveListFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DaggerInteractiveComponent implements InteractiveComponent {
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<InteractiveModel> interactiveModelProvider;
    private Provider<InteractiveContract.View> viewProvider;
    private ApplicationProvider applicationProvider;
    private Provider<InteractivePresenter> interactivePresenterProvider;
    // Reachable only from Builder.build(), which has already checked that both inputs are present.
    private DaggerInteractiveComponent(Builder builder) {
        initialize(builder);
    }
    public static InteractiveComponent.Builder builder() {
        return new Builder();
    }
    // Providers are set up before they are used: the repository manager before the model factory,
    // and the model, view and application before the presenter factory.
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // The factory is wrapped in DoubleCheck, so the model is built lazily on first demand and
        // then reused.
        this.interactiveModelProvider = DoubleCheck.provider(InteractiveModel_Factory.create(repositoryManagerProvider));
        // The View from the builder is returned unchanged by every get().
        this.viewProvider = InstanceFactory.create(builder.view);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.interactivePresenterProvider = DoubleCheck.provider(InteractivePresenter_Factory.create((Provider) interactiveModelProvider, viewProvider, applicationProvider));
    }
    @Override
    public void inject(InteractiveListFragment fragment) {
        injectInteractiveListFragment(fragment);
    }
    private InteractiveListFragment injectInteractiveListFragment(InteractiveListFragment instance) {
        // Fetching the presenter here is what first creates it; later inject calls reuse the
        // cached instance.
        BaseFragment_MembersInjector.injectMPresenter(instance, interactivePresenterProvider.get());
        return instance;
    }
    // Passing null to a setter throws NullPointerException at once. Skipping a setter throws
    // IllegalStateException from build(), reporting the AppComponent first if both were skipped.
    private static final class Builder implements InteractiveComponent.Builder {
        private InteractiveContract.View view;
        private AppComponent appComponent;
        @Override
        public InteractiveComponent.Builder view(InteractiveContract.View view) {
            this .view = Preconditions.checkNotNull(view);
            return this;
        }
        @Override
        public InteractiveComponent.Builder appComponent(AppComponent appComponent) {
            this .appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        @Override
        public InteractiveComponent build() {
            if ((appComponent == null)) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if ((view == null)) {
                throw new IllegalStateException(InteractiveContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerInteractiveComponent(this);
        }
    }
    // No caching here: each get() asks AppComponent again and rejects a null repository manager
    // with NullPointerException.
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
    // Each get() asks AppComponent for the Application and fails with NullPointerException if it
    // returns null.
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
