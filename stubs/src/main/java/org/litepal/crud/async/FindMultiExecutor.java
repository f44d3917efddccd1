// Stand-in for LitePal's org.litepal.crud.async.FindMultiExecutor.
package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;

public class FindMultiExecutor extends AsyncExecutor {
    private final List<?> result;

    public FindMultiExecutor(List<?> result) {
        this.result = result;
    }

    /**
     * Only posts; LitePal's listen also starts the worker thread.
     */
    public void listen(final FindMultiCallback callback) {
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
