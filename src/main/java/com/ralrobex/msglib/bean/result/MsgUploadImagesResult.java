/*
 * Upload reply that adds to BaseMsgResult the list of saved attachments; the list stays null until
 * set.
 */
package com.ralrobex.msglib.bean.result;

import com.ralrobex.msglib.bean.data.AttachData;

import java.util.List;

/**
 * 上传图片的结果：resultData 为服务器保存后的附件列表
 */
public class MsgUploadImagesResult extends BaseMsgResult {

    private List<AttachData> resultData;

    public List<AttachData> getResultData() {
        return resultData;
    }

    public void setResultData(List<AttachData> resultData) {
        this.resultData = resultData;
    }
}
