// Stand-in for LitePal's org.litepal.crud.async.FindExecutor.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindCallback;

public class FindExecutor extends AsyncExecutor {
    private final Object result;

    public FindExecutor(Object result) {
        this.result = result;
    }

    /**
     * Posts only; LitePal's listen starts the worker thread.
     */
    public void listen(final FindCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(result);
            }
        });
    }
}
