/*
 * Supplies a reusable RxJava transformer that moves an Observable's subscription work onto the io
 * scheduler and delivers its emissions on the Android main thread.
 */
package com.ixvatro.commonsdk.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxSchedulers {

    /**
     * 在 io 线程订阅 (发请求), 在主线程接收结果
     */
    public static <T> ObservableTransformer<T, T> io_Main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn picks where the upstream work starts, and observeOn picks where
                // downstream callbacks run, so both are needed.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
