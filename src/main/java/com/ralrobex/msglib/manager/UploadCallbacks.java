/*
 * Callbacks that ProgressRequestBody invokes while it writes a file upload.
 */
package com.ralrobex.msglib.manager;

public interface UploadCallbacks {

    void onProgressUpdate(double uploaded, double total);
    void onError();
    void onFinish();

}
