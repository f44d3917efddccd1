/*
 * Receives the result of a patch install; failures may pass null.
 */
package com.ixvatro.patch_core;

public interface Callback {
    void onSuccess(String message);
    void onFailed(Throwable t);
}
