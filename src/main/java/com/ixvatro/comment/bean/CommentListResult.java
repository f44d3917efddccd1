/*
 * Gson target for one page of comments; count is the overall total, so it can be larger than
 * data's size.
 */
package com.ixvatro.comment.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.List;

/**
 * 评论列表：data 为本页评论，count 为评论总数，下一页见 page.next
 */
public class CommentListResult extends BaseResult {

    private List<CommentData> data;
    private int count;

    public List<CommentData> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
