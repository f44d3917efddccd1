/*
 * Holds the framework options that ConfigModules set through the Builder during
 * Application.onCreate, and serves them to the component as individual providers. Most options
 * pass through unchanged and may be null; only the base URL and the HTTP log level have defaults,
 * and the cache directory is always taken from the Application. build hands over the Builder's
 * field values by reference, so the interceptor list this module holds is the Builder's own list.
 */
package com.ixvatro.arms.di.module;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixvatro.arms.http.GlobalHttpHandler;
import com.ixvatro.arms.http.ResponseErrorListener;
import com.ixvatro.arms.http.imageloader.BaseImageLoaderStrategy;
import com.ixvatro.arms.http.log.RequestInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * 框架的全局配置, 由各 ConfigModule 在 applyOptions 中通过 {@link Builder} 设置
 */
@Module
public class GlobalConfigModule {
    /**
     * Null when baseurl was never called; provideBaseUrl then substitutes a default.
     */
    private final HttpUrl mApiUrl;
    private final BaseImageLoaderStrategy mLoaderStrategy;
    private final GlobalHttpHandler mHandler;
    private final List<Interceptor> mInterceptors;
    private final ResponseErrorListener mErrorListener;
    private final AppModule.GsonConfiguration mGsonConfiguration;
    private final ClientModule.OkhttpConfiguration mOkhttpConfiguration;
    private final RequestInterceptor.Level mPrintHttpLogLevel;

    private GlobalConfigModule(Builder builder) {
        this.mApiUrl = builder.apiUrl;
        this.mLoaderStrategy = builder.loaderStrategy;
        this.mHandler = builder.handler;
        // The list itself is shared, not copied; adding to the Builder after build also changes
        // what this module returns.
        this.mInterceptors = builder.interceptors;
        this.mErrorListener = builder.responseErrorListener;
        this.mGsonConfiguration = builder.gsonConfiguration;
        this.mOkhttpConfiguration = builder.okhttpConfiguration;
        this.mPrintHttpLogLevel = builder.printHttpLogLevel;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 全局 BaseUrl; 没有设置时使用 https://127.0.0.1/ (相对 path 的请求才会用到)
     */
    @Singleton
    @Provides
    @NonNull
    public HttpUrl provideBaseUrl() {
        return mApiUrl == null ? HttpUrl.parse("https://127.0.0.1/") : mApiUrl;
    }

    @Singleton
    @Provides
    @Nullable
    public BaseImageLoaderStrategy provideImageLoaderStrategy() {
        return mLoaderStrategy;
    }

    @Singleton
    @Provides
    @Nullable
    public GlobalHttpHandler provideGlobalHttpHandler() {
        return mHandler;
    }

    /**
     * 通过 {@link Builder#addInterceptor(Interceptor)} 加入的拦截器, 按加入顺序
     */
    @Singleton
    @Provides
    @Nullable
    public List<Interceptor> provideInterceptors() {
        // Null rather than empty when no interceptor was added; provideClient skips a null list.
        return mInterceptors;
    }

    @Singleton
    @Provides
    @Nullable
    public ResponseErrorListener provideResponseErrorListener() {
        return mErrorListener;
    }

    /**
     * 缓存目录: Application 的 cache 目录
     */
    @Singleton
    @Provides
    @NonNull
    public File provideCacheFile(Application application) {
        // Ignores every Builder option; the directory depends only on the Application passed in.
        return application.getCacheDir();
    }

    @Singleton
    @Provides
    @Nullable
    public AppModule.GsonConfiguration provideGsonConfiguration() {
        return mGsonConfiguration;
    }

    @Singleton
    @Provides
    @Nullable
    public ClientModule.OkhttpConfiguration provideOkhttpConfiguration() {
        return mOkhttpConfiguration;
    }

    @Singleton
    @Provides
    @NonNull
    public RequestInterceptor.Level providePrintHttpLogLevel() {
        // ALL is the default when printHttpLogLevel was never called; the setter itself refuses
        // null, so null here always means unset.
        return mPrintHttpLogLevel == null ? RequestInterceptor.Level.ALL : mPrintHttpLogLevel;
    }

    public static final class Builder {
        private HttpUrl apiUrl;
        private BaseImageLoaderStrategy loaderStrategy;
        private GlobalHttpHandler handler;
        private List<Interceptor> interceptors;
        private ResponseErrorListener responseErrorListener;
        private AppModule.GsonConfiguration gsonConfiguration;
        private ClientModule.OkhttpConfiguration okhttpConfiguration;
        private RequestInterceptor.Level printHttpLogLevel;

        private Builder() {
        }

        /**
         * Parses eagerly so a bad URL fails during applyOptions rather than at the first request;
         * both null input and a string HttpUrl cannot parse, such as one without an http or https
         * scheme, throw IllegalArgumentException.
         */
        public Builder baseurl(String baseUrl) {
            HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl);
            if (url == null) {
                throw new IllegalArgumentException("BaseUrl is invalid: " + baseUrl);
            }
            this.apiUrl = url;
            return this;
        }

        /**
         * 用来请求网络图片
         */
        public Builder imageLoaderStrategy(BaseImageLoaderStrategy loaderStrategy) {
            this.loaderStrategy = loaderStrategy;
            return this;
        }

        /**
         * 用来处理 Http 响应结果
         */
        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * 动态添加任意个 interceptor; 它们排在 OkhttpConfiguration 中加入的拦截器之前
         */
        public Builder addInterceptor(Interceptor interceptor) {
            // Created on first add, so the list stays null until some module adds an interceptor;
            // the order of calls across modules is the order the client adds them.
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            this.interceptors.add(interceptor);
            return this;
        }

        /**
         * 处理所有 Rx 中的 onError 的错误
         */
        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        /**
         * Setting again replaces the earlier value, so only the last ConfigModule to call this
         * takes effect.
         */
        public Builder gsonConfiguration(AppModule.GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        /**
         * 是否让框架打印 Http 的请求和响应信息
         */
        public Builder printHttpLogLevel(RequestInterceptor.Level printHttpLogLevel) {
            if (printHttpLogLevel == null) {
                throw new NullPointerException("The printHttpLogLevel can not be null, use RequestInterceptor.Level.NONE instead.");
            }
            this.printHttpLogLevel = printHttpLogLevel;
            return this;
        }

        /**
         * Each call builds a new module from the current values; later Builder changes to
         * single-value options do not affect an already-built module.
         */
        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
