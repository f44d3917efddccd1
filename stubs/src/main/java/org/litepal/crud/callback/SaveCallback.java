// Stand-in for LitePal's org.litepal.crud.callback.SaveCallback (LitePal is not served on Maven Central).
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
