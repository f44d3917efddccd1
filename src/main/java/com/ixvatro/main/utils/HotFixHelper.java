/*
 * Starts any installed hot-fix patch, then asks the server for a patch and installs, removes or
 * skips it. A 4-second timer races the request. One AtomicBoolean, shared by onNext, onError and
 * the timer, lets only the first of them act. Every failure path ends in onFailed(null), so the
 * caller can go on starting the app.
 */
package com.ixvatro.main.utils;

import android.content.Context;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.main.app.ApiService;
import com.ixvatro.main.bean.PatchResult;
import com.ixvatro.patch_core.Callback;
import com.ixvatro.patch_core.HotFixExecutor;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class HotFixHelper {

    public static void fetch(final Context context, final Callback callBack) {
        // The executor is initialised before the other HotFixExecutor calls in this method.
        HotFixExecutor.init("hospxhpfjnv", DeviceParameter.getUUID(context));

        // 请求返回前视为超时，4秒后仍未返回则走失败回调；每次拉取各用一个标记
        final AtomicBoolean flagTimeout = new AtomicBoolean(true);

        checkInstalledPatch(context);

        Api.getDefault(ApiService.class).fetchPatch().compose(RxSchedulers.<PatchResult>io_Main()).subscribe(new RxObserver<PatchResult>() {
            @Override
            public void onNext(PatchResult result) {
                // compareAndSet turns true into false only once, so the first of response, error
                // or timer wins and the rest return. For example, a response at 5 seconds arrives
                // after the 4-second timer has already failed the callback, and it is ignored.
                if (!flagTimeout.compareAndSet(true, false)) {
                    return;
                }
                // 先判断是否是请求成功，拉取到修复版本，进入后续操作
                if (ResultUtil.isOK(result)) {
                    String url = result.getPatch();
                    // A patch value of "remove" uninstalls the current patch and then reports
                    // failure, so the caller goes on as if no patch had been fetched.
                    if ("remove".equals(url)) {
                        HotFixExecutor.removeInstalledPatch(context);
                        failCallback(callBack);
                        return;
                    }
                    try {
                        // On this path the caller's callback is handed to the executor, which
                        // reports the result; this method calls no callback of its own unless an
                        // exception is thrown.
                        HotFixExecutor.downloadAndInstallPatch(context, url, callBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                        failCallback(callBack);
                    }
                } else {
                    // 不是正常信息，进入下一步
                    failCallback(callBack);
                }
            }

            @Override
            public void onError(int code) {
                if (!flagTimeout.compareAndSet(true, false)) {
                    return;
                }
                failCallback(callBack);
            }
        });

        // 如果服务器或者其它异常时，继续运行APP
        Observable.timer(4, TimeUnit.SECONDS).compose(RxSchedulers.<Long>io_Main()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // This fires only if neither a response nor an error has claimed the flag within 4
                // seconds.
                if (flagTimeout.compareAndSet(true, false)) {
                    failCallback(callBack);
                }
            }
        });
    }

    /**
     * The failure is always reported with a null argument, and a null callback is ignored.
     */
    private static void failCallback(Callback callback) {
        if (callback != null) {
            callback.onFailed(null);
        }
    }

    private static void checkInstalledPatch(Context context) {
        HotFixExecutor.startInstalledPatchDirect(context);
    }
}
