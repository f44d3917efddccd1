/*
 * Wraps a Message and an upload-files string for submission, first clearing a set of the Message's
 * selection and name fields. If a topic name is present, it is appended to the content as a
 * hashtag. The constructor changes the passed Message itself, so the caller's object loses those
 * fields too.
 */
package com.ralrobex.wantmsg.bean.pojo;

import com.ixvatro.commonsdk.utils.CheckUtils;

/**
 * 信息提交
 */
public class SubmitMessage {
    private Message threads;

    private String uploadFiles;

    public SubmitMessage(Message threads, String uploadFiles) {
        threads.setLeaderName(null);
        threads.setDomainName(null);
        threads.setDomainName(null);
        threads.setSortName(null);
        threads.setSelectSort(null);
        threads.setSelectMedias(null);
        threads.setSelectTopField(null);
        threads.setSelectSubField(null);
        threads.setChangePhoneStatus(null);
        threads.setLocationPosition(null);
        threads.setTopProvinceId(null);
        threads.setTopProvinceName(null);
        // 文章末尾添加话题
        if (threads != null && CheckUtils.isNoEmptyStr(threads.getTopicName())) {
            String content = threads.getContent() + " #" + threads.getTopicName() + "#";
            threads.setContent(content);
        }
        threads.setTopicName(null);

        this.threads = threads;
        this.uploadFiles = uploadFiles;
    }

    @Override
    public String toString() {
        return "SubmitMessage{" +
                "threads=" + threads +
                ", uploadFiles='" + uploadFiles + '\'' +
                '}';
    }
}
