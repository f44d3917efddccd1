// Stand-in for LitePal's org.litepal.crud.async.SaveExecutor.
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor extends AsyncExecutor {
    private final boolean success;

    public SaveExecutor(boolean success) {
        this.success = success;
    }

    /**
     * Only posts; LitePal's listen also starts the worker thread.
     */
    public void listen(final SaveCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(success);
            }
        });
    }
}
