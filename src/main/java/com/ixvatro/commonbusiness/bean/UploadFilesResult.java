/*
 * Response for a multi-file upload: the common envelope plus a list of UploadFile entries taken
 * from the single-upload type. The list stays null when it is never set.
 */
package com.ixvatro.commonbusiness.bean;

import java.util.List;

/**
 * 多个文件上传结果，按上传顺序
 */
public class UploadFilesResult extends BaseResult {

    private List<UploadFileResult.UploadFile> data;

    public List<UploadFileResult.UploadFile> getData() {
        return data;
    }

    public void setData(List<UploadFileResult.UploadFile> data) {
        this.data = data;
    }
}
