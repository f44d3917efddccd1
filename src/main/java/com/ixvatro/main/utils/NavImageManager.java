/*
 * Process-wide holder for navigation image data. A lazily created singleton fetches the data and
 * keeps the last successful result for later reads, and passes each outcome to an optional
 * callback. The static Application is separate from the instance: initApp stores it, and
 * getApplication returns null until initApp has run.
 */
package com.ixvatro.main.utils;

import android.app.Application;

import com.ixvatro.commonbusiness.bean.NavImageResult;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.main.app.ApiService;

/**
 * 导航页（开屏底部）图片
 */
public class NavImageManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile NavImageManager instance;
    private static Application mApplication;

    /**
     * 最近一次获取到的导航页图片数据
     */
    private NavImageResult navImageResult;

    private NavImageManager() {
    }

    public static void initApp(Application application) {
        mApplication = application;
    }

    public static NavImageManager getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (NavImageManager.class) {
                if (instance == null) {
                    instance = new NavImageManager();
                }
            }
        }
        return instance;
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Returns null until a fetch has succeeded; a failed fetch keeps the previous value.
     */
    public NavImageResult getNavImageResult() {
        return navImageResult;
    }

    /**
     * Fetches the image info from the server; the callback runs on the main thread.
     */
    public void fetchNavImageData(final NavImageCallBack<NavImageResult> callBack) {
        // Uses Api.getDefault rather than the stored Application, so fetching works even if
        // initApp was never called.
        Api.getDefault(ApiService.class)
                .getNavImage()
                .compose(RxSchedulers.<NavImageResult>io_Main())
                .subscribe(new RxObserver<NavImageResult>() {
                    @Override
                    public void onNext(NavImageResult result) {
                        // Cached before the callback runs, so getNavImageResult already returns
                        // the new data inside onSuccess.
                        navImageResult = result;
                        if (callBack != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's own error handling runs first, and then the
                        // callback, if any, gets onFailed.
                        super.onError(e);
                        if (callBack != null) {
                            callBack.onFailed(e);
                        }
                    }

                    @Override
                    public void onError(int code) {
                    }
                });
    }

    public interface NavImageCallBack<T> {
        void onSuccess(T result);

        void onFailed(Throwable e);
    }
}
