/*
 * Creates Retrofit service proxies on demand and caches one per interface. It also delegates
 * response caching to RxCacheUtil and exposes the Application as the context. Retrofit arrives
 * through a dagger Lazy, so it is only built on the first service request.
 */
package com.ixvatro.arms.integration;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ixvatro.arms.rxcache.RxCacheUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;
import io.reactivex.Observable;
import retrofit2.Retrofit;

/**
 * 用来管理网络请求层, 以及数据缓存层; 所有 service 都由同一个 {@link Retrofit} 创建, 并按 Class 缓存
 */
@Singleton
public class RepositoryManager implements IRepositoryManager {
    private final Lazy<Retrofit> mRetrofit;
    private final Application mApplication;
    /**
     * Keyed by the interface's canonical name and only accessed inside the synchronized
     * obtainRetrofitService.
     */
    private final Map<String, Object> mRetrofitServiceCache = new HashMap<>();

    @Inject
    public RepositoryManager(Lazy<Retrofit> retrofit, Application application) {
        this.mRetrofit = retrofit;
        this.mApplication = application;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        T retrofitService = (T) mRetrofitServiceCache.get(service.getCanonicalName());
        if (retrofitService == null) {
            retrofitService = mRetrofit.get().create(service);
            mRetrofitServiceCache.put(service.getCanonicalName(), retrofitService);
        }
        return retrofitService;
    }

    @NonNull
    @Override
    public <T> RxCacheUtil.CacheBuilder<T> obtainCacheService(@NonNull Observable<T> observable, int cacheType, @NonNull String key) {
        // Only returns a builder; nothing is read or requested until buildCache is called and its
        // result is subscribed.
        return RxCacheUtil.cache(observable, cacheType, key);
    }

    @NonNull
    @Override
    public Context getContext() {
        return mApplication;
    }
}
