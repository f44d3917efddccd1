/*
 * Response for a single upload: the common envelope plus an UploadFile holding the stored file's
 * URL and a media info id. UploadFilesResult reuses the nested UploadFile type for multi-file
 * uploads, so a change to it affects both responses.
 */
package com.ixvatro.commonbusiness.bean;

/**
 * 单个文件上传结果：data.file_url 为文件地址
 */
public class UploadFileResult extends BaseResult {

    private UploadFile data;

    public UploadFile getData() {
        return data;
    }

    public void setData(UploadFile data) {
        this.data = data;
    }

    public static class UploadFile {

        private String file_url;
        private String mediaInfoId;

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getMediaInfoId() {
            return mediaInfoId;
        }

        public void setMediaInfoId(String mediaInfoId) {
            this.mediaInfoId = mediaInfoId;
        }
    }
}
