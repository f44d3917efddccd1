/*
 * Listener for upload progress, error and finish; onError carries no details about the failure.
 */
package com.ixvatro.commonbusiness.utils;

/**
 * 上传进度回调，见 ProgressRequestBody：onProgressUpdate 在主线程收到百分比（0~100）
 */
public interface UploadCallbacks {

    void onProgressUpdate(float percentage);

    void onError();

    void onFinish();
}
