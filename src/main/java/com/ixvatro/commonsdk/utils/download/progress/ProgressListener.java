package com.ixvatro.commonsdk.utils.download.progress;

/**
 * 下载进度监听, 回调在主线程
 */
public interface ProgressListener {
    /**
     * @param currentBytes  已读取的字节数
     * @param contentLength 总字节数, 未知时为 -1
     * @param done          是否读完
     */
    void onProgress(long currentBytes, long contentLength, boolean done);

    void onError(Exception e);
}
