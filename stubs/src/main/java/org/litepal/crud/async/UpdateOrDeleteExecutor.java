// Stand-in for LitePal's org.litepal.crud.async.UpdateOrDeleteExecutor.
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class UpdateOrDeleteExecutor extends AsyncExecutor {
    private final int rowsAffected;

    public UpdateOrDeleteExecutor(int rowsAffected) {
        this.rowsAffected = rowsAffected;
    }

    /**
     * Only posts; LitePal's listen also starts the worker thread.
     */
    public void listen(final UpdateOrDeleteCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(rowsAffected);
            }
        });
    }
}
