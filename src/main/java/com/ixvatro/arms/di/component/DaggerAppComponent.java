/*
 * Implements AppComponent by chaining providers: initialize creates one lazily evaluated provider
 * per object, each reading the GlobalConfigModule captured from the Builder and pulling its
 * dependencies from the other providers. Nothing is built when the component is created; the first
 * accessor call resolves the chain, for example okHttpClient builds the request interceptor and
 * then the client, and later calls return the cached objects. The Builder checks that both inputs
 * are present before construction.
 */
package com.ixvatro.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.ixvatro.arms.di.module.AppModule;
import com.ixvatro.arms.di.module.ClientModule;
import com.ixvatro.arms.di.module.GlobalConfigModule;
import com.ixvatro.arms.http.imageloader.ImageLoader;
import com.ixvatro.arms.integration.AppManager;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.integration.RepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Wires the app-wide singletons from AppModule, ClientModule and GlobalConfigModule; every provider
 * is cached, so each object is built once, on first use.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Interceptor> requestInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<File> cacheFileProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Captured in a final local so the anonymous providers below can read it after initialize
    // returns.
    final GlobalConfigModule config = builder.globalConfigModule;
    // The Application is returned as given, with no caching needed.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck caches the first result and shares it across threads, so each provider body
    // below runs at most once.
    this.appManagerProvider = DoubleCheck.provider(new Provider<AppManager>() {
      @Override
      public AppManager get() {
        return AppModule.provideAppManager();
      }
    });
    this.gsonProvider = DoubleCheck.provider(new Provider<Gson>() {
      @Override
      public Gson get() {
        return AppModule.provideGson(applicationProvider.get(), config.provideGsonConfiguration());
      }
    });
    this.requestInterceptorProvider = DoubleCheck.provider(new Provider<Interceptor>() {
      @Override
      public Interceptor get() {
        return ClientModule.provideInterceptor(config.provideGlobalHttpHandler(), config.providePrintHttpLogLevel());
      }
    });
    this.okHttpClientProvider = DoubleCheck.provider(new Provider<OkHttpClient>() {
      @Override
      public OkHttpClient get() {
        // Builds the client from the cached request interceptor plus the module's interceptor
        // list, handler and okhttp configuration; the handler is read here separately from the
        // interceptor's copy, but both come from the same config field.
        return ClientModule.provideClient(applicationProvider.get(), config.provideOkhttpConfiguration(),
            requestInterceptorProvider.get(), config.provideInterceptors(), config.provideGlobalHttpHandler());
      }
    });
    this.retrofitProvider = DoubleCheck.provider(new Provider<Retrofit>() {
      @Override
      public Retrofit get() {
        // provideBaseUrl falls back to a fixed local URL, so Retrofit always gets a non-null base
        // even when no module set one.
        return ClientModule.provideRetrofit(okHttpClientProvider.get(), config.provideBaseUrl(), gsonProvider.get());
      }
    });
    this.repositoryManagerProvider = DoubleCheck.provider(new Provider<RepositoryManager>() {
      @Override
      public RepositoryManager get() {
        // Retrofit is handed over as a Lazy, so creating the repository manager does not build
        // Gson, the client or Retrofit; they are built when that Lazy is first read.
        return new RepositoryManager(DoubleCheck.lazy(retrofitProvider), applicationProvider.get());
      }
    });
    this.imageLoaderProvider = DoubleCheck.provider(new Provider<ImageLoader>() {
      @Override
      public ImageLoader get() {
        // The strategy may be null when no module set one; it is passed through unchecked.
        return new ImageLoader(config.provideImageLoaderStrategy());
      }
    });
    this.cacheFileProvider = DoubleCheck.provider(new Provider<File>() {
      @Override
      public File get() {
        return config.provideCacheFile(applicationProvider.get());
      }
    });
  }

  @Override
  public Application application() {
    return applicationProvider.get();
  }

  @Override
  public AppManager appManager() {
    return appManagerProvider.get();
  }

  @Override
  public IRepositoryManager repositoryManager() {
    return repositoryManagerProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {
    return imageLoaderProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public Gson gson() {
    return gsonProvider.get();
  }

  @Override
  public File cacheFile() {
    return cacheFileProvider.get();
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private GlobalConfigModule globalConfigModule;

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder globalConfigModule(GlobalConfigModule globalConfigModule) {
      this.globalConfigModule = Preconditions.checkNotNull(globalConfigModule);
      return this;
    }

    @Override
    public AppComponent build() {
      // Each setter already rejects null, so these checks catch a setter that was never called.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      if (globalConfigModule == null) {
        throw new IllegalStateException(GlobalConfigModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
