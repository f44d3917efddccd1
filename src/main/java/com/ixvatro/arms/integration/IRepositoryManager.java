package com.ixvatro.arms.integration;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixvatro.arms.rxcache.RxCacheUtil;

import io.reactivex.Observable;

/**
 * 用来管理网络请求层, 以及数据缓存层
 */
public interface IRepositoryManager {

    /**
     * 根据传入的 Class 获取对应的 Retrofit service
     */
    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);

    /**
     * 给网络请求加上缓存策略, 之后调用 buildCache(Class) 得到最终的 {@link Observable}
     *
     * @param cacheType {@link RxCacheUtil#ONLY_NET} 等
     * @param key       缓存的 key
     */
    @NonNull
    <T> RxCacheUtil.CacheBuilder<T> obtainCacheService(@NonNull Observable<T> observable, int cacheType, @NonNull String key);

    @NonNull
    Context getContext();
}
