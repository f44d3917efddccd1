/*
 * Ties each subscription of an Observable to a page object. The transformer from bindToLifecycle
 * records each subscription's Disposable in a per-page CompositeDisposable. onDestroy removes that
 * set and disposes all of it, and a subscription that ends on its own is taken out again. The
 * shared map is keyed weakly and guarded by its own lock, because subscriptions may start and end
 * on any thread.
 */
package com.ixvatro.arms.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.ixvatro.arms.base.BaseActivity;
import com.ixvatro.arms.base.BaseFragment;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 把请求绑定到页面的生命周期: 页面 ({@link BaseActivity} / {@link BaseFragment}) 的 onDestroy 中调用
 * {@link #onDestroy(Object)}, 此后不再回调已绑定的请求
 */
public class RxLifecycleUtils {
    /**
     * With weak keys, a page that is garbage-collected without onDestroy drops its entry.
     */
    private static final Map<Object, CompositeDisposable> BINDINGS = new WeakHashMap<>();

    private RxLifecycleUtils() {
    }

    /**
     * @param view 页面本身 (Activity 或 Fragment, 通常是 Presenter 的 mRootView); 其他对象不绑定, 请求原样执行
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(@NonNull final Object view) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(final Observable<T> upstream) {
                // Objects that are neither an Activity nor a support Fragment get the upstream
                // back untouched, so no entry is made for them.
                if (!(view instanceof Activity) && !(view instanceof Fragment)) {
                    return upstream;
                }
                // defer builds a fresh holder for each subscriber, so two subscriptions to the
                // same result keep their own Disposables.
                return Observable.defer(new Callable<ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> call() {
                        final Disposable[] holder = new Disposable[1];
                        return upstream.doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                holder[0] = disposable;
                                bind(view, disposable);
                            }
                        }).doFinally(new Action() {
                            @Override
                            public void run() {
                                // doFinally runs on completion, error or disposal, so the set
                                // keeps only live subscriptions; unbind skips a null holder.
                                unbind(view, holder[0]);
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * 页面销毁时调用: 取消所有绑定到它的请求
     */
    public static void onDestroy(@NonNull Object view) {
        CompositeDisposable disposables;
        synchronized (BINDINGS) {
            disposables = BINDINGS.remove(view);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private static void bind(Object view, Disposable disposable) {
        // A subscription started after the Activity is already destroyed is disposed at once
        // instead of being stored; no such check is made for a Fragment.
        if (view instanceof Activity && ((Activity) view).isDestroyed()) {
            disposable.dispose();
            return;
        }
        synchronized (BINDINGS) {
            CompositeDisposable disposables = BINDINGS.get(view);
            if (disposables == null) {
                disposables = new CompositeDisposable();
                BINDINGS.put(view, disposables);
            }
            disposables.add(disposable);
        }
    }

    private static void unbind(Object view, Disposable disposable) {
        synchronized (BINDINGS) {
            CompositeDisposable disposables = BINDINGS.get(view);
            if (disposables != null && disposable != null) {
                // delete takes the Disposable out without disposing it, because the subscription
                // has already ended.
                disposables.delete(disposable);
            }
        }
    }
}
