// Stand-in for LitePal's org.litepal.crud.async.AsyncExecutor (LitePal is not served on Maven Central).
// The operation has already run against the in-memory tables when the executor is returned; listen
// hands its result to the callback on the main thread, as LitePal does.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

public abstract class AsyncExecutor {
    private static Handler sHandler;

    static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    protected void post(Runnable runnable) {
        getHandler().post(runnable);
    }
}
