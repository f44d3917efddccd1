/*
 * Base Observer for network calls. onError(Throwable) logs the exception, converts it with
 * getErrorCode and passes the int to the abstract onError(int) that subclasses implement.
 * onSubscribe ignores the Disposable, and onComplete does nothing, so subclasses only need to
 * handle onNext and the coded error.
 */
package com.ixvatro.commonsdk.http;

import com.google.gson.JsonParseException;
import com.ixvatro.arms.utils.MLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 网络请求的统一观察者: 子类只需处理 onNext(T) 和 onError(int code)。
 * 传输层的异常在 onError(Throwable) 中换算成错误码: HttpException 给出它的 HTTP 状态码,
 * 超时和其它 IO 异常给出网络错误码, 解析异常给出解析错误码, 其它给出未知错误码。
 */
public abstract class RxObserver<T> implements Observer<T> {

    /** 未知错误 */
    public static final int UNKNOWN_ERROR = 1000;
    /** 数据解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误 (连接失败、断网等) */
    public static final int NETWORK_ERROR = 1002;
    /** 请求超时 */
    public static final int TIMEOUT_ERROR = 1003;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        MLog.e("RxObserver", "onError: " + e);
        onError(getErrorCode(e));
    }

    /**
     * @param code 错误码, 见 {@link #getErrorCode(Throwable)}
     */
    public abstract void onError(int code);

    @Override
    public void onComplete() {
    }

    /**
     * 把异常换算成错误码
     */
    public static int getErrorCode(Throwable e) {
        // HTTP failures pass their status through, e.g. 404. Statuses fall in 100–599, so they
        // never clash with the 1000–1003 codes below.
        if (e instanceof HttpException) {
            return ((HttpException) e).code();
        } else if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return TIMEOUT_ERROR;
        } else if (e instanceof IOException) {
            return NETWORK_ERROR;
        } else if (e instanceof JsonParseException || e instanceof ParseException) {
            return PARSE_ERROR;
        }
        return UNKNOWN_ERROR;
    }
}
