/*
 * Receives share outcomes by platform name; onCopySuccess gets the copied URL instead.
 */
package com.ixvatro.share;

public interface ShareCallBack {

    void onSuccess(String platform, IShare params);
    void onCancel(String platform, IShare params);
    void onError(String platform, String description, IShare params);
    void onCopySuccess(String url);
}
