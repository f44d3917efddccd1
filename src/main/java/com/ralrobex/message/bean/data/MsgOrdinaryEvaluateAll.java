/*
 * Pairs one MsgOrdinaryEvaluate with an uploadFiles string, the outer object for submitting an
 * ordinary message evaluation.
 */
package com.ralrobex.message.bean.data;

/**
 * @description: 对外提交的普通留言评价实体类
 */
public class MsgOrdinaryEvaluateAll {

    private MsgOrdinaryEvaluate feedback;
    private String uploadFiles;

    /**
     * Stores the feedback reference as given.
     */
    public MsgOrdinaryEvaluateAll(MsgOrdinaryEvaluate feedback, String uploadFiles) {
        this.feedback = feedback;
        this.uploadFiles = uploadFiles;
    }

    public MsgOrdinaryEvaluate getFeedback() {
        return feedback;
    }

    public String getUploadFiles() {
        return uploadFiles;
    }

    public void setFeedback(MsgOrdinaryEvaluate feedback) {
        this.feedback = feedback;
    }

    public void setUploadFiles(String uploadFiles) {
        this.uploadFiles = uploadFiles;
    }
}
