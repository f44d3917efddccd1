/*
 * Gson target for a comment-detail response, adding a nested data object to the fields BaseResult
 * carries.
 */
package com.ixvatro.comment.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.List;

/**
 * 评论详情：data.commentsVO 为评论本身，data.list 为第一页回复，data.count 为回复总数
 */
public class CommentDetailResult extends BaseResult {

    private DetailData data;

    public DetailData getData() {
        return data;
    }

    public static class DetailData {

        private CommentData commentsVO;
        private List<CommentData> list;
        /**
         * The server's total reply count, which can exceed the size of list, since list holds only
         * the first page.
         */
        private int count;

        public CommentData getCommentsVO() {
            return commentsVO;
        }

        public List<CommentData> getList() {
            return list;
        }

        public int getCount() {
            return count;
        }
    }
}
