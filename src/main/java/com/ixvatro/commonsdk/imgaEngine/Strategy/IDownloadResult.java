/*
 * Carries the target file path for CommonImageloaderStrategy.downloadImage and receives the saved
 * file's absolute path once the write succeeds.
 */
package com.ixvatro.commonsdk.imgaEngine.Strategy;

/**
 * 图片下载结果: 构造时给出要保存到的文件路径, 保存成功后回调 onResult(文件的绝对路径)
 */
public abstract class IDownloadResult {
    private String filePath;

    public IDownloadResult(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public abstract void onResult(String absolutePath);
}
