/*
 * Wires the news list fragment's dependencies with Dagger. The builder takes the view and the
 * app-wide component, and initialize links the repository manager, model, view and application
 * providers into one presenter provider. inject sets that presenter on the fragment. build refuses
 * to run unless both values were given.
 */
package com.ixvatro.news.di.component;

import android.app.Application;

import com.ixvatro.arms.base.BaseFragment_MembersInjector;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.news.mvp.contract.NewsListContract;
import com.ixvatro.news.mvp.model.NewsListModel;
import com.ixvatro.news.mvp.model.NewsListModel_Factory;
import com.ixvatro.news.mvp.presenter.NewsListPresenter;
import com.ixvatro.news.mvp.presenter.NewsListPresenter_Factory;
import com.ixvatro.news.mvp.ui.fragment.NewsListFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Silences the unchecked and cast warnings that come from the raw Provider cast in initialize.
 */
@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class DaggerNewsListComponent implements NewsListComponent {
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<NewsListModel> newsListModelProvider;
    private Provider<NewsListContract.View> viewProvider;
    private ApplicationProvider applicationProvider;
    private Provider<NewsListPresenter> newsListPresenterProvider;
    private DaggerNewsListComponent(Builder builder) {
        initialize(builder);
    }
    public static NewsListComponent.Builder builder() {
        return new Builder();
    }
    // Providers are created in dependency order; moving the presenter line above the model or view
    // lines would pass it null providers. DoubleCheck caches the model and the presenter, so each
    // is created once per component, on first use.
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.newsListModelProvider = DoubleCheck.provider(NewsListModel_Factory.create(repositoryManagerProvider));
        // Every get on this provider returns exactly the view given to the builder.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.newsListPresenterProvider = DoubleCheck.provider(NewsListPresenter_Factory.create((Provider) newsListModelProvider, viewProvider, applicationProvider));
    }
    @Override
    public void inject(NewsListFragment fragment) {
        injectNewsListFragment(fragment);
    }
    // Calling inject again on this component, even for another fragment, sets the same cached
    // presenter.
    private NewsListFragment injectNewsListFragment(NewsListFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, newsListPresenterProvider.get());
        return instance;
    }
    // view and appComponent reject null when set; build throws IllegalStateException if either was
    // skipped, reporting the app component first when both are missing.
    private static final class Builder implements NewsListComponent.Builder {
        private NewsListContract.View view;
        private AppComponent appComponent;
        @Override
        public NewsListComponent.Builder view(NewsListContract.View view) {
            this .view = Preconditions.checkNotNull(view);
            return this;
        }
        @Override
        public NewsListComponent.Builder appComponent(AppComponent appComponent) {
            this .appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
        @Override
        public NewsListComponent build() {
            if ((appComponent == null)) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if ((view == null)) {
                throw new IllegalStateException(NewsListContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerNewsListComponent(this);
        }
    }
    // Not cached: each get calls repositoryManager again and throws a NullPointerException with a
    // message if that returns null.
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
    // Same shape as above, for the Application instance.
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
