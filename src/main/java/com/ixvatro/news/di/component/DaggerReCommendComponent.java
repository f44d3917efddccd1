/*
 * Wires the recommendation fragment's dependencies with Dagger. The builder needs the view and the
 * app-wide component before build. initialize then chains repository manager, model, view and
 * application providers into a presenter provider, and inject gives the fragment that presenter.
 */
package com.ixvatro.news.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.news.mvp.contract.ReCommendContract;
import com.ixvatro.news.mvp.model.ReCommendModel;
import com.ixvatro.news.mvp.model.ReCommendModel_Factory;
import com.ixvatro.news.mvp.presenter.ReCommendPresenter;
import com.ixvatro.news.mvp.presenter.ReCommendPresenter_Factory;
import com.ixvatro.news.mvp.ui.fragment.ReCommendFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Suppresses unchecked and cast warnings from the raw Provider cast used when creating the
 * presenter provider.
 */
@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DaggerReCommendComponent implements ReCommendComponent {
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<ReCommendModel> reCommendModelProvider;
    private Provider<ReCommendContract.View> viewProvider;
    private ApplicationProvider applicationProvider;
    private Provider<ReCommendPresenter> reCommendPresenterProvider;
    private DaggerReCommendComponent(Builder builder) {
        initialize(builder);
    }
    public static ReCommendComponent.Builder builder() {
        return new Builder();
    }
    // Each line relies on providers set on the lines above it, so the order cannot change. The
    // model and presenter are wrapped in DoubleCheck, making each a single lazily built instance
    // per component.
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.reCommendModelProvider = DoubleCheck.provider(ReCommendModel_Factory.create(repositoryManagerProvider));
        // The returned provider always yields the very view object passed to the builder.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.reCommendPresenterProvider = DoubleCheck.provider(ReCommendPresenter_Factory.create((Provider) reCommendModelProvider, viewProvider, applicationProvider));
    }
    @Override
    public void inject(ReCommendFragment fragment) {
        injectReCommendFragment(fragment);
    }
    // The first get builds the model, then the presenter; any later inject on this component
    // receives the same presenter.
    private ReCommendFragment injectReCommendFragment(ReCommendFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, reCommendPresenterProvider.get());
        return instance;
    }
    // Setters throw NullPointerException on null right away; build throws IllegalStateException
    // when a value was never set, checking appComponent before view.
    private static final class Builder implements ReCommendComponent.Builder {
        private ReCommendContract.View view;
        private AppComponent appComponent;
        @Override
        public ReCommendComponent.Builder view(ReCommendContract.View view) {
            this .view = Preconditions.checkNotNull(view);
            return this;
        }
        @Override
        public ReCommendComponent.Builder appComponent(AppComponent appComponent) {
            this .appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        @Override
        public ReCommendComponent build() {
            if ((appComponent == null)) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if ((view == null)) {
                throw new IllegalStateException(ReCommendContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerReCommendComponent(this);
        }
    }
    // Fetches the repository manager from the app component on every get, rejecting null with a
    // NullPointerException; only the model's DoubleCheck keeps the result.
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
    // Same as above for the Application: looked up on each get, null rejected.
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
